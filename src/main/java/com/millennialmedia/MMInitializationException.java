package com.millennialmedia;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * An exception that can be thrown when problems occur with the initialization of the Millennial Media SDK.
 */
public class MMInitializationException extends MMException {

    private MMInitializationException(String message, StartTimeStats startTimeStats) {
        super(messageIfEnabled(message,
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V",
                "com.millennialmedia|Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V"));
        startTimeStats.stopMeasure("Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V");
    }

    public MMInitializationException(String message) {
        this(message, logAndGetInstance(
                "MillennialMedia|SafeDK: Execution> Lcom/millennialmedia/MMInitializationException;-><init>(Ljava/lang/String;)V"));
    }

    // Logs the call and starts measuring it; a disabled SDK replaces the message.
    private static String messageIfEnabled(String message, String logMessage, String measureKey) {
        Logger.d(logMessage);
        if (!DexBridge.startMeasureIfSDKEnabled(measureKey)) {
            return "SafeDK: SDK com.millennialmedia has been disabled";
        }
        return message;
    }

    private static StartTimeStats logAndGetInstance(String logMessage) {
        Logger.d(logMessage);
        return StartTimeStats.getInstance();
    }

}
