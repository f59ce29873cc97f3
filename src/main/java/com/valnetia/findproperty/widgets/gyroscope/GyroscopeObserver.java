/*
 * Integrates each gyroscope reading over the time since the previous one, then divides the two
 * clamped angles by the limit to get the view offsets. One shared instance serves all callers, and
 * register and unRegister start and stop readings and reset the timing.
 */
package com.valnetia.findproperty.widgets.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Gyroscope source for tilt effects. While registered (between a page's onResume and onPause) it
 * adds up the device rotation around X and Y, clamped to +-maxRotateRadian, and hands the views
 * of its list the offsets as -1..1.
 */
public class GyroscopeObserver implements SensorEventListener {
    /**
     * Converts event timestamps, which are in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private static volatile GyroscopeObserver instance;

    private final List<GyroscopeImpl> views = new ArrayList<>();
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateRadianX;
    private double rotateRadianY;
    /**
     * Limit of pi/9 radians, 20 degrees, on each axis.
     */
    private double maxRotateRadian = Math.PI / 9;

    public static GyroscopeObserver getInstance() {
        if (instance == null) {
            synchronized (GyroscopeObserver.class) {
                if (instance == null) {
                    instance = new GyroscopeObserver();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        // Starts each session from level, so offsets begin at 0.
        lastTimestamp = 0;
        rotateRadianX = 0;
        rotateRadianY = 0;
    }

    public void unRegister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Zeroing the timestamp makes the next first reading only set the start time, instead of
        // spanning the paused interval.
        lastTimestamp = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        float dT = (event.timestamp - lastTimestamp) * NS2S;
        lastTimestamp = event.timestamp;
        // Rate times elapsed time: 0.5 rad/s over 0.02 s adds 0.01 rad.
        rotateRadianX = clamp(rotateRadianX + event.values[0] * dT);
        rotateRadianY = clamp(rotateRadianY + event.values[1] * dT);
        // Rotation about Y tilts sideways, so it drives the X offset; 0.01 rad gives 0.01 /
        // (pi/9), about 0.029.
        float offsetX = (float) (rotateRadianY / maxRotateRadian);
        float offsetY = (float) (rotateRadianX / maxRotateRadian);
        // Iterates over a copy, so a view may change the list from its callback.
        for (GyroscopeImpl view : new ArrayList<>(views)) {
            view.updateProgress(offsetX, offsetY);
        }
    }

    private double clamp(double value) {
        return Math.max(-maxRotateRadian, Math.min(maxRotateRadian, value));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
