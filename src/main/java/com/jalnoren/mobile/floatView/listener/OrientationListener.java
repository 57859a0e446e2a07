/*
 * Watches the accelerometer as a trigger to re-read the display rotation, and reports each change
 * to a single OnOrientationListener. registerListener subscribes at normal delay, and
 * unregisterListener ends it. Each accelerometer event queries the default display through the
 * window manager, and the callback fires only when the rotation differs from the last one seen.
 */
package com.jalnoren.mobile.floatView.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * 屏幕方向变化监听器
 */
public class OrientationListener implements SensorEventListener {
    private Context mContext;
    private OnOrientationListener mOrientationListener;
    private SensorManager mSensorManager;
    private int mRotation;

    public OrientationListener(Context context) {
        this.mContext = context;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerListener() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {
        mSensorManager.unregisterListener(this);
    }

    public void setOrientationListener(OnOrientationListener orientationListener) {
        this.mOrientationListener = orientationListener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Each accelerometer event only prompts a fresh read of the display rotation, which is
            // one of the Surface rotation constants.
            int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            // mRotation starts at 0, so if the display is already at rotation 0 the first event
            // reports nothing and only a later turn fires the callback.
            if (rotation != mRotation) {
                mRotation = rotation;
                if (mOrientationListener != null) {
                    mOrientationListener.onOrientationChanged(mRotation);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public interface OnOrientationListener {

        void onOrientationChanged(int rotation);

    }
}
