package com.tallano.location.toolkit.task;

/**
 * 后台任务：类型、参数与完成回调
 */
public class TaskHandler {
    public interface Listener {
        void onTaskComplete(int type, Object param, String result);
    }

    private final int type;
    private final Object param;
    private final Listener listener;

    public TaskHandler(int type, Object param, Listener listener) {
        this.type = type;
        this.param = param;
        this.listener = listener;
    }

    public static Listener getListener(TaskHandler task) {
        return task.listener;
    }

    public static int getTaskType(TaskHandler task) {
        return task.type;
    }

    public static Object getTaskParam(TaskHandler task) {
        return task.param;
    }
}
