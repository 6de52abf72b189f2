/*
 * Registers a sensor listener for ExoPlayer code but refuses accelerometer registrations while the
 * accelerometer is disabled for "com.google.android.exoplayer". Every other sensor, and the
 * accelerometer when enabled, goes to SensorManager.registerListener unchanged.
 */
package com.safedk.android.internal.partials;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.safedk.android.utils.Logger;

public class ExoPlayerAccelerometerBridge {
    public static boolean sensorManagerRegisterListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int samplingPeriodUs) {
        Logger.d("ExoPlayerAccelerometer|SafeDK: Partial-Accelerometer> Lcom/safedk/android/internal/partials/ExoPlayerAccelerometerBridge;->sensorManagerRegisterListener(Landroid/hardware/SensorManager;Landroid/hardware/SensorEventListener;Landroid/hardware/Sensor;I)Z");
        // Both conditions must hold to block the call, so a non-accelerometer sensor passes even
        // when the accelerometer is disabled.
        if (!AccelerometerBridge.isAccelerometerEnabled("com.google.android.exoplayer") && AccelerometerBridge.isSensorAccelerometer(sensor)) {
            // False matches what registerListener reports on failure, so callers treat a blocked
            // registration as a failed one.
            return false;
        }
        return sensorManager.registerListener(sensorEventListener, sensor, samplingPeriodUs);
    }
}
