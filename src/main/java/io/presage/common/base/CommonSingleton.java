/*
 * Keeps one shared CommonSingleton in a public static field, filled during class initialization
 * only when DexBridge reports the "io.presage" SDK as enabled, with the creation timed by
 * StartTimeStats.
 */
package io.presage.common.base;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class CommonSingleton {

    /**
     * Stays null when the enabled check fails, so readers must handle a missing instance.
     */
    public static CommonSingleton instance = null;

    // SafeDK measures the time spent in static initialization when the SDK is enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/common/if/AbbayedeTimadeuc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/common/if/AbbayedeTimadeuc;-><clinit>()V");
            // Created between start and stop so the measurement covers the construction.
            initInstance();
            stats.stopMeasure("Lio/presage/common/if/AbbayedeTimadeuc;-><clinit>()V");
        }
    }

    private CommonSingleton() {
    }

    static void initInstance() {
        instance = new CommonSingleton();
    }

}
