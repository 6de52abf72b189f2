// Stand-in for the SafeDK runtime's accelerometer gate: an SDK may use it unless it or its accelerometer is switched off.
package com.safedk.android.internal.partials;

import android.hardware.Sensor;

import com.safedk.android.internal.DexBridge;

public class AccelerometerBridge {
    public static boolean isAccelerometerEnabled(String sdk) {
        return DexBridge.isSDKEnabled(sdk) && !DexBridge.isListed("safedk.accelerometer.disabled", sdk);
    }

    public static boolean isSensorAccelerometer(Sensor sensor) {
        return sensor != null && sensor.getType() == Sensor.TYPE_ACCELEROMETER;
    }
}
