/*
 * Passes a finished task's result, type and parameter to its TaskHandler's listener; it does
 * nothing when no listener is set.
 */
package com.tallano.location.toolkit.task;

public class TaskRunnable implements Runnable {
    public final TaskHandler task;
    public final String result;

    public TaskRunnable(TaskHandler task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (TaskHandler.getListener(task) != null)
            TaskHandler.getListener(task).onTaskComplete(TaskHandler.getTaskType(task), TaskHandler.getTaskParam(task), result);
    }
}
