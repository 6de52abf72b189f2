/*
 * Builds SDK exceptions whose construction is logged and timed through the SafeDK hooks. Each
 * public constructor first logs and fetches the shared StartTimeStats. A private constructor then
 * starts a measurement while it computes the superclass arguments, and stops the measurement after
 * the superclass constructor returns. When the SDK is reported disabled, the given message is
 * replaced by a fixed disabled notice, and the two-argument form also drops the cause.
 */
package com.millennialmedia;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * An exception that can be thrown when problems occur with the Millennial Media SDK.
 */
public class MMException extends Exception {

    /**
     * The measurement starts inside the super argument because Java allows no statement before
     * super, so the timing spans the Throwable constructor as well.
     */
    private MMException(String message, StartTimeStats startTimeStats) {
        super(messageIfEnabled(message,
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V",
                "com.millennialmedia|Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V"));
        startTimeStats.stopMeasure("Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V");
    }

    private MMException(String message, Throwable throwable, StartTimeStats startTimeStats) {
        // The enabled flag returned by logAndMeasure is passed into the boolean constructor, which
        // uses it to choose both the message and whether a cause is set.
        this(logAndMeasure(
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V",
                "com.millennialmedia|Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"),
                message, throwable);
        startTimeStats.stopMeasure("Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    // When the SDK is disabled only the fixed message is kept and no cause is set.
    private MMException(boolean enabled, String message, Throwable throwable) {
        super(enabled ? message : "SafeDK: SDK com.millennialmedia has been disabled");
        if (enabled) {
            initCause(throwable);
        }
    }

    public MMException(String message) {
        // The StartTimeStats instance is fetched as a constructor argument, so the log line runs
        // before any constructor body does.
        this(message, logAndGetInstance(
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V"));
    }

    public MMException(String message, Throwable throwable) {
        this(message, throwable, logAndGetInstance(
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
    }

    // Logs the call and starts measuring it; returns whether the SDK is enabled.
    private static boolean logAndMeasure(String logMessage, String measureKey) {
        Logger.d(logMessage);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }

    private static String messageIfEnabled(String message, String logMessage, String measureKey) {
        if (!logAndMeasure(logMessage, measureKey)) {
            return "SafeDK: SDK com.millennialmedia has been disabled";
        }
        return message;
    }

    private static StartTimeStats logAndGetInstance(String logMessage) {
        Logger.d(logMessage);
        return StartTimeStats.getInstance();
    }
}
