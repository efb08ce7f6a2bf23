/*
 * Samples device motion sensors into per-sensor batches of integers at a fixed rate. The single
 * shared instance is set up once by init, which lists the sensors, works out the sampling interval
 * and builds one SensorData batch for each sensor type it tracks. registerListener then routes
 * sensor events into small latest-value arrays through onSensorChanged. startRecord runs
 * RecordTask on a thread pool; each interval, the task scales the latest readings to integers and
 * appends them to the enabled batches until stopRecord. getSensorData stamps end times and hands
 * the batches out, resetList opens the next window, and the class lock guards the batch lists
 * between these threads.
 */
package com.tallano.location.toolkit.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.tallano.location.toolkit.model.SensorData;
import com.tallano.location.toolkit.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorRecorder implements SensorEventListener {

    /**
     * Created eagerly when the class loads; the private constructor only builds the RecordTask, so
     * no Android service is touched until init.
     */
    private static final SensorRecorder INSTANCE = new SensorRecorder();

    public static SensorRecorder getInstance() {
        return INSTANCE;
    }

    private SensorManager sensorManager;
    /**
     * Full device sensor list from init. It is null before init or when there is no SensorManager,
     * and then the public recording methods return early; getSensorData returns null in that case.
     */
    private List<Sensor> sensors;

    // 3: linear acceleration only, 2: significant motion, 1: trust mode, other: accelerometer only
    private int sensorMode = 3;

    /**
     * Each sensor group below has four parts: an enabled flag set by initSensorData when the
     * device lists that type, a three-axis array overwritten with the latest event, a power-of-ten
     * scale from initScales, and the batch it is sampled into. Batches stay null for absent types,
     * so the enabled flag must be checked before a batch is touched.
     */
    private boolean accelEnabled = false;
    private float[] accelValues = new float[3];
    private int accelScale;
    private volatile SensorData accelData = null;

    private boolean magEnabled = false;
    private float[] magValues = new float[3];
    private int magScale;
    private volatile SensorData magData = null;

    private boolean gyroEnabled = false;
    private float[] gyroValues = new float[3];
    private int gyroScale;
    private volatile SensorData gyroData = null;

    private boolean motionEnabled = false;
    private float[] motionValues = new float[3];
    private int motionScale;
    private volatile SensorData motionData = null;

    private int spareCounterA;
    private int spareCounterB;

    /**
     * Milliseconds between samples, from integer division 1000 / sampleRate; a rate of 20 gives 50
     * and a rate of 3 gives 333.
     */
    private int intervalMs;
    /**
     * One task object, reused by every startRecord call.
     */
    private RecordTask recordTask;

    /**
     * Samples per second. init replaces the default of 20, and the value is copied into each
     * batch's frequency.
     */
    private int sampleRate = 20;

    private ExecutorService executor;

    /**
     * Read by RecordTask's loop after each sample; because it is volatile, a value set by
     * stopRecord on another thread is seen there.
     */
    private volatile boolean stopped = false;
    /**
     * Lets init run only once; later calls are ignored, even with a different rate.
     */
    private volatile boolean initialized = false;

    /**
     * Sampling loop. It does not wait for new events; each tick it repeats whatever reading is
     * stored, so one event can give several equal samples, and samples taken before any event are
     * zeros.
     */
    public class RecordTask implements Runnable {

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // Sleeping comes first, so the first sample lands one interval after start; an
                    // interrupt only prints the trace, and the loop goes on to sample at once.
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Takes the same class lock as getSensorData and resetList, so a batch is never
                // read or cleared halfway through an append; each enabled sensor gets three values
                // per tick, in x, y, z order.
                synchronized (SensorRecorder.class) {
                    if (accelEnabled) {
                        // Acceleration is divided by 9.81 to express it in g, scaled by 10^4 and
                        // truncated toward zero; a reading of 9.81 m/s² is 1 g and is stored as
                        // about 10000.
                        accelData.values.add((int)(accelValues[0] * accelScale / 9.81f));
                        accelData.values.add((int) (accelValues[1] * accelScale / 9.81f));
                        accelData.values.add((int)(accelValues[2] * accelScale / 9.81f));
                    }
                    if (magEnabled) {
                        // Scaled by 10^3 and truncated toward zero, which keeps three decimals:
                        // 25.4567 becomes 25456 and -1.5 becomes -1500.
                        magData.values.add((int)(magValues[0] * magScale));
                        magData.values.add((int)(magValues[1] * magScale));
                        magData.values.add((int)(magValues[2] * magScale));
                    }
                    if (gyroEnabled) {
                        gyroData.values.add((int)(gyroValues[0] * gyroScale));
                        gyroData.values.add((int) (gyroValues[1] * gyroScale));
                        gyroData.values.add((int) (gyroValues[2] * gyroScale));
                    }
                    if (motionEnabled) {
                        motionData.values.add((int)(motionValues[0] * motionScale));
                        motionData.values.add((int)(motionValues[1] * motionScale));
                        motionData.values.add((int)(motionValues[2] * motionScale));
                    }
                }
            }
        }

    }

    private SensorRecorder() {
        recordTask = new RecordTask();
    }

    /**
     * sampleRate must be above zero, since zero makes 1000 / sampleRate throw before initialized
     * is set. Rates above 1000 give a zero interval, so the loop never sleeps.
     */
    public void init(Context context, int sampleRate) {
        if (!initialized) {
            this.sampleRate = sampleRate;

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Lists every sensor on the device; whether this list exists, not what it holds,
            // decides if the public methods do anything.
            sensors = sensorManager != null ? sensorManager.getSensorList(Sensor.TYPE_ALL) : null;

            //calc milliseconds interval
            intervalMs = 1000 / sampleRate;

            // A cached pool hands each submitted task an idle thread or a new one.
            executor = Executors.newCachedThreadPool();

            // Scales and batches must exist before recording starts. initialized is set last, so
            // if an earlier step throws, a later init call runs everything again.
            initScales();
            initSensorData();
            initialized = true;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies the first three event values into the latest-value array for the event's sensor type
     * and ignores other types. Linear acceleration and the plain accelerometer share one array, so
     * whichever is registered feeds the accelerometer batch. Nothing is stored here; RecordTask
     * samples these arrays.
     */
    public void onSensorChanged(SensorEvent event) {
        if(sensors == null) return;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
            case Sensor.TYPE_ACCELEROMETER:
                accelValues[0] = event.values[0];
                accelValues[1] = event.values[1];
                accelValues[2] = event.values[2];
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues[0] = event.values[0];
                magValues[1] = event.values[1];
                magValues[2] = event.values[2];
                break;

            case Sensor.TYPE_GYROSCOPE:
                gyroValues[0] = event.values[0];
                gyroValues[1] = event.values[1];
                gyroValues[2] = event.values[2];
                break;

            case Sensor.TYPE_SIGNIFICANT_MOTION:
                motionValues[0] = event.values[0];
                motionValues[1] = event.values[1];
                motionValues[2] = event.values[2];
                break;

            default:
                break;
        }
    }

    /**
     * Subscribes this listener at the normal delay according to sensorMode. It must follow init,
     * because sensorManager is null before that and nothing is registered. Readings land in a
     * batch only if initSensorData found the matching type: mode 3 uses the linear acceleration
     * sensor but fills the accelerometer batch, which exists only when a plain accelerometer is
     * listed.
     */
    public void registerListener() {
        if (sensorManager != null) {
            if (sensorMode == 3) {
                Logger.e("TAG_DETECTOR", "仅加速度模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
            } else if (sensorMode == 2) {
                Logger.e("TAG_DETECTOR", "SIGNIFICANT模式");
                // Registers only on API 18 and above (JELLY_BEAN_MR2).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION), SensorManager.SENSOR_DELAY_NORMAL);
                }
            } else if (sensorMode == 1) {
                // Trust mode is the only mode whose events reach the magnetic and gyroscope
                // batches.
                Logger.e("TAG_DETECTOR", "TRUST模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                Logger.e("TAG_DETECTOR", "仅加速度模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }


    /**
     * Stamps every enabled batch with the same end time and returns the batch objects themselves,
     * not copies, so their value lists keep growing while recording runs. With no tracked sensor
     * type, the list is empty.
     */
    public List<SensorData> getSensorData(){
        if(sensors == null) return null;
        List<SensorData> data = new ArrayList<>();
        long endTime = System.currentTimeMillis();
        synchronized (SensorRecorder.class) {
            if (accelEnabled) {
                accelData.endTime = endTime;
                data.add(accelData);
            }
            if (magEnabled) {
                magData.endTime = endTime;
                data.add(magData);
            }
            if (gyroEnabled) {
                gyroData.endTime = endTime;
                data.add(gyroData);
            }
            if (motionEnabled) {
                motionData.endTime = endTime;
                data.add(motionData);
            }

        }
        return data;
    }

    /**
     * Opens the next window: each enabled batch's start time becomes its last end time and its
     * values are cleared. Windows chain end to start only when getSensorData was called just
     * before.
     */
    public void resetList(){
        if(sensors == null) return;
        synchronized (SensorRecorder.class) {
            if (accelEnabled) {
                accelData.startTime = accelData.endTime;
                accelData.values.clear();
            }
            if (magEnabled) {
                magData.startTime = magData.endTime;
                magData.values.clear();
            }
            if (gyroEnabled) {
                gyroData.startTime = gyroData.endTime;
                gyroData.values.clear();
            }
            if (motionEnabled) {
                motionData.startTime = motionData.endTime;
                motionData.values.clear();
            }
        }
    }

    /**
     * Read only by registerListener, so a change takes effect on the next registration.
     */
    public void setRecordType (int sensorMode){
        this.sensorMode = sensorMode;
    }

    /**
     * Does nothing before init. It clears stopped and submits the shared task; each call starts
     * one more loop on the pool.
     */
    public void startRecord(){
        if(sensors == null) return;
        this.stopped = false;
        executor.submit(recordTask);
    }

    /**
     * Only sets the flag. The loop is not interrupted; it finishes its sleep, takes one more
     * sample and then exits.
     */
    public void stopRecord() {
        if(sensors == null) return;
        this.stopped = true;
    }

    /**
     * Removes this listener from every sensor it was registered for; any exception is swallowed.
     */
    public void unRegisterListener() {
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            }catch (Exception e){

            }

        }
    }


    /**
     * Fixed decimal precisions: four digits for acceleration in g and three for the others,
     * matching the precision written into each batch by initSensorData.
     */
    private void initScales() {
        accelScale = pow10(4);
        magScale = pow10(3);
        gyroScale = pow10(3);
        motionScale = pow10(3);
    }

    /**
     * Integer 10^p by repeated multiplication; pow10(3) is 1000, and a p of 0 or less gives 1.
     */
    private int pow10(int p) {
        int ret = 1;
        for (int i = 0; i < p; ++i) {
            ret *= 10;
        }
        return ret;
    }

    /**
     * For each tracked sensor type present in the device list, this enables a batch and builds it
     * with the rate, a precision and a start time of now. A type listed more than once is rebuilt
     * each time, and a type that is not listed stays disabled with a null batch.
     */
    private void initSensorData() {
        if(sensors != null && sensors.size()>0){
            for (Sensor sensor :sensors){
                //check accelerometer
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelEnabled = true;
                    accelData = new SensorData();
                    accelData.name = "accelerometer";
                    accelData.frequency = sampleRate;
                    accelData.precision = 4;
                    accelData.startTime = System.currentTimeMillis();
                    accelData.values = new ArrayList<>();
                }
                if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    //check magnetic sensor
                    magEnabled = true;
                    magData = new SensorData();
                    magData.name = "magnetic_field";
                    magData.frequency = sampleRate;
                    magData.precision = 3;
                    magData.startTime = System.currentTimeMillis();
                    magData.values = new ArrayList<>();
                }
                if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    //check gyroscope
                    gyroEnabled = true;
                    gyroData = new SensorData();
                    gyroData.name = "gyroscope";
                    gyroData.frequency = sampleRate;
                    gyroData.precision = 3;
                    gyroData.startTime = System.currentTimeMillis();
                    gyroData.values = new ArrayList<>();
                }
                if (sensor.getType() == Sensor.TYPE_SIGNIFICANT_MOTION) {
                    //check significant motion sensor
                    motionEnabled = true;
                    motionData = new SensorData();
                    motionData.name = "gyroscope";
                    motionData.frequency = sampleRate;
                    motionData.precision = 3;
                    motionData.startTime = System.currentTimeMillis();
                    motionData.values = new ArrayList<>();
                }
            }
        }

    }

}
