/*
 * Detects whether the device is turning by deriving an azimuth from accelerometer and magnetometer
 * events and measuring how much that azimuth spreads between processing runs. One eagerly created
 * instance serves as the sensor listener. init must run before startSensor so that the
 * SensorManager and the azimuth list exist. Sensor callbacks append to two parallel lists under
 * the instance lock. The periodic process() call, synchronized on the same lock, turns each batch
 * into the rotating flag and then empties both lists.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RotationSensorController extends BaseController implements SensorEventListener {
    private static final RotationSensorController instance;
    private SensorManager sensorManager;
    private long lastStartTime;


    public List<Float> accelYValues;
    private List<Float> azimuths;

    private int sampleDelay = 500;
    /**
     * These hold the latest reading from each sensor, so an event from either sensor is combined
     * with the most recent reading from the other.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Volatile so that isRotate() sees the value process() last wrote without taking the lock.
     */
    private volatile boolean rotating = false;

    static {
        instance = new RotationSensorController();
    }

    private RotationSensorController() {
        accelYValues = new ArrayList<>();
    }

    public static RotationSensorController getInstance() {

        return instance;
    }

    public void init(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        azimuths = new ArrayList<>();
        super.init(config);
    }

    public boolean isRotate() {
        return rotating;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // Every event from either sensor adds one sample to each list, so the two lists stay the
        // same length. The azimuth is orientation value 0, converted from radians to degrees and
        // negated.
        float[] R = new float[9];
        float[] values = new float[3];
        SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
        SensorManager.getOrientation(R, values);
        Float azimuth = -(float) Math.toDegrees(values[0]);
        // Locking on this means the synchronized process() and resetList() never see a
        // half-appended pair.
        synchronized (this) {
            accelYValues.add(gravity[1]);
            azimuths.add(azimuth);
        }
    }

    @Override
    public synchronized void process() {

        if (azimuths != null && azimuths.size() > 2) {
            float azimuthSum = 0;
            float mean = 0;
            double std;
            // Two samples are trimmed from each end of the batch. For example, with 10 samples
            // len2 is 8, the loops read indices 2 to 7, and count is 6.
            int len2 = azimuths.size() - 2;
            int count = len2 - 2;
            for (int i = 2; i < len2; i++) {
                azimuthSum += azimuths.get(i);
            }
            mean = azimuthSum / count;
            double variableSum = 0;
            for (int i = 2; i < len2; i++) {
                variableSum += Math.pow(azimuths.get(i) - mean, 2);
            }
            double variance = variableSum / count;
            // This is the standard deviation of the trimmed azimuths, in degrees.
            std = Math.sqrt(Math.abs(variance));
            boolean holding = false;
            float accelSum = 0;
            for (int i = 0; i < accelYValues.size(); i++) {
                accelSum += accelYValues.get(i);
            }
            // A mean Y acceleration above 9, close to gravity, means gravity lies mostly along the
            // device's Y axis, and the code treats this as the device being held. In that case the
            // rotation threshold is 3 degrees instead of 1.5.
            if (accelYValues.size() > 0 && accelSum / accelYValues.size() > 9) {
                holding = true;
            }

            if (holding) {
                rotating = std > 3;
            } else {
                rotating = std > 1.5;
            }
            // Clearing happens only when more than two azimuths were present, so a smaller batch
            // keeps accumulating into the next run.
            resetList();
        }
    }

    /**
     * 重置list缓存
     */
    public synchronized void resetList() {
        azimuths.clear();
        accelYValues.clear();
    }

    public void startSensor(int interval, int delay, LocationConfig level) {
        try {

            // Without a config that asks for sensors, no listener is registered and super.start is
            // not called.
            if (level == null || !level.isUsingSensor) {
                return;
            }
            request = level;
            if (level.isUsingSensor) {
                // Both sensors feed the same listener at the game rate. super.start then receives
                // a fixed 1000 and 0 rather than the interval and delay arguments.
                sensorManager.registerListener(instance, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(instance, sensorManager
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);

                lastStartTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // A failure while registering is only logged, and super.start still runs.
            Logger.e("WzException", e.toString());
        }
        super.start(1000, 0, level);
    }

    public void stopSensor() {
        // This relies on the config saved by startSensor, so it mirrors that method's guard and
        // does nothing if sensors were never started.
        if (request == null || !request.isUsingSensor) {
            return;
        }
        try {
            if (request.isUsingSensor) {
                unRegisterListener();
                Logger.e("TAG_SENSOR", "[sensor]stop Sensor");
                lastStartTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.e("WzException", e.toString());
        }
        super.stop();

    }

    public void unRegisterListener() {
        try {
            if (sensorManager != null) {
                // Unregistering by listener alone removes it from every sensor it was registered
                // for, and any exception is swallowed.
                sensorManager.unregisterListener(instance);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeProcess() {

    }


    @Override
    public void onDestroy() {
    }

}
