/*
 * Records sensor data for a bounded time and uploads it as a trace report. start() marks the run
 * as active and begins recording through the shared SensorRecorder. Before each processing step,
 * the elapsed time is checked against the config's sensorMaxLength, and the run stops once that
 * limit is exceeded. stop() halts recording and, if a run was active, calls process() once more to
 * send what was gathered.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.sensor.SensorRecorder;
import com.tallano.location.toolkit.task.HttpRequestTask;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.util.ReportUrlResolver;
import com.tallano.location.toolkit.util.TrackFactory;

public class SensorTrackController extends BaseController implements
        Controller {
    private SensorRecorder sensorRecorder;
    /**
     * Set when recording starts, and elapsed recording time is measured from here.
     */
    private long lastTraceTime = 0;
    private Context context;

    /**
     * The shared recorder is re-initialised with the given type each time a controller is
     * constructed.
     */
    public SensorTrackController(Context context, int type) {
        this.context = context;

        sensorRecorder = SensorRecorder.getInstance();
        sensorRecorder.init(context, type);
    }

    private boolean isSensorTimedOut() {
        // Reads request, so it relies on start() having set one.
        return System.currentTimeMillis() - lastTraceTime > request.sensorMaxLength;
    }

    private void startRecording() {
        sensorRecorder.registerListener();
        sensorRecorder.startRecord();
        lastTraceTime = System.currentTimeMillis();
    }

    @Override
    public void beforeProcess() {
        if (isSensorTimedOut()) {
            stop();

        }
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public void process() {
        if (sensorRecorder != null) {
            LocationReport report = TrackFactory.getSensorTrack(config,
                    sensorRecorder, "4.2.0");
            Logger.e("DATASET", "Sensor: " + report.toJsonString());
            // The report is uploaded only when its first sensor entry holds at least one value;
            // otherwise it is only logged.
            if (report.sensorDatas != null && report.sensorDatas.size() > 0
                    && report.sensorDatas.get(0).values != null
                    && report.sensorDatas.get(0).values.size() > 0) {
                // POSTs the report JSON to the resolved trace URL, with the API key sent as the
                // access_key query parameter.
                HttpRequestTask task = new HttpRequestTask(
                        request.httpTimeout,
                        config.userAgent,
                        "POST",
                        ReportUrlResolver.getTraceUrl(context, request.traceUrl)
                                + "?access_key=" + config.apiKey, report
                        .toJsonString(), false, null);
                task.execute();
            }
        }
    }

    @Override
    public void start(int interval, int delay, LocationConfig level) {
        Logger.e("CONTROL_SERVICE", "startSensor: ");
        // A repeated start while already running is ignored, so recording is not registered twice.
        if (running) {
            return;
        }
        // A null level still gets a default config for the timeout check, although super.start
        // receives the original argument.
        request = level == null ? new LocationConfig() : level;
        startRecording();
        super.start(interval, delay, level);
        running = true;
    }

    @Override
    public void stop() {
        Logger.e("CONTROL_SERVICE", "stopSensor: ");
        if (sensorRecorder != null) {
            sensorRecorder.stopRecord();
            sensorRecorder.unRegisterListener();
        }
        // The run's data is flushed once before stopping, and the running check keeps a second
        // stop from uploading again.
        if (running) {
            process();
        }
        super.stop();
        running = false;
    }


}
