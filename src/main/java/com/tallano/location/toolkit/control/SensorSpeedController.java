package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.model.LocationConfig;

/**
 * 用线性加速度传感器判断是否在移动：一分钟内有明显加速度即为活跃
 */
public class SensorSpeedController implements BatterySavingManager, SensorEventListener {
    private static final SensorSpeedController INSTANCE = new SensorSpeedController();
    private SensorManager sensorManager;
    private volatile long lastMoveTime;

    public static SensorSpeedController getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
    }

    @Override
    public boolean isActive() {
        return System.currentTimeMillis() - lastMoveTime < 60000;
    }

    @Override
    public void startProfile(int interval, int delay, LocationConfig request) {
        lastMoveTime = System.currentTimeMillis();
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void stopProfile() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (Math.sqrt(x * x + y * y + z * z) > 0.5) {
            lastMoveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
