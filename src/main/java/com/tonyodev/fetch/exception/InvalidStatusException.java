/*
 * Stores an int error code in a final RuntimeException, with construction and getErrorCode reads
 * logged, timed through StartTimeStats and gated by DexBridge's enabled state for
 * com.tonyodev.fetch. Construction order is fixed by argument evaluation: logInit supplies the
 * StartTimeStats, checkEnabled decides the flag, the innermost constructor sets message and field,
 * and stopMeasure closes the timing last. With the SDK reported off, the message is replaced by
 * the disabled notice and the code reads as 0.
 */
package com.tonyodev.fetch.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class InvalidStatusException extends RuntimeException {

    /**
     * 0 unless construction ran with the enabled flag true.
     */
    private int errorCode;

    private static StartTimeStats logInit() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
        return StartTimeStats.getInstance();
    }

    private static boolean checkEnabled() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
        return DexBridge.startMeasureIfSDKEnabled("com.tonyodev.fetch|Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
    }

    private InvalidStatusException(String detailMessage, int errorCode, StartTimeStats startTimeStats) {
        // checkEnabled runs as an argument, before the delegated constructor, so its result is
        // known before super receives a message.
        this(detailMessage, errorCode, checkEnabled());
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/InvalidStatusException;-><init>(Ljava/lang/String;I)V");
    }

    // When the SDK is disabled, only the disabled message is kept and the error code stays 0
    private InvalidStatusException(String detailMessage, int errorCode, boolean enabled) {
        super(enabled ? detailMessage : "SafeDK: SDK com.tonyodev.fetch has been disabled");
        if (enabled) {
            this.errorCode = errorCode;
        }
    }

    public InvalidStatusException(String detailMessage, int errorCode) {
        this(detailMessage, errorCode, logInit());
    }

    public int getErrorCode() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        // Re-checked on every read: an exception built while enabled with a code of 3 returns 0 if
        // the SDK is disabled by the time of the read, and no timing is recorded for that read.
        if (!DexBridge.isSDKEnabled("com.tonyodev.fetch")) {
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.tonyodev.fetch", "Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        int tempResult = safedk_InvalidStatusException_getErrorCode_ebdb127a29bdafa52dc54ee38c0f8f11();
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/InvalidStatusException;->getErrorCode()I");
        return tempResult;
    }

    /**
     * Returns the field directly, skipping the logging, gate and timing that getErrorCode applies.
     */
    public int safedk_InvalidStatusException_getErrorCode_ebdb127a29bdafa52dc54ee38c0f8f11() {
        return errorCode;
    }
}
