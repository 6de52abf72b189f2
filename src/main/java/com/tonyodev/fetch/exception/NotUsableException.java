/*
 * Holds an int error code in a final RuntimeException whose construction and getErrorCode reads
 * pass through logging, StartTimeStats timing and a DexBridge check on whether com.tonyodev.fetch
 * is enabled. The public constructor passes logInit's result into a private constructor that
 * evaluates checkEnabled, delegates to the constructor that chooses the message and sets the
 * field, then calls stopMeasure. When the SDK is reported disabled, callers get the disabled
 * notice as the message and 0 as the code.
 */
package com.tonyodev.fetch.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class NotUsableException extends RuntimeException {

    /**
     * Left at 0 when construction saw the SDK as disabled.
     */
    private int errorCode;

    private static StartTimeStats logInit() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
        return StartTimeStats.getInstance();
    }

    private static boolean checkEnabled() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
        return DexBridge.startMeasureIfSDKEnabled("com.tonyodev.fetch|Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
    }

    private NotUsableException(String detailMessage, int errorCode, StartTimeStats startTimeStats) {
        // checkEnabled is evaluated as an argument before the delegated constructor runs, which
        // fixes the order: log, check, super, field, stopMeasure.
        this(detailMessage, errorCode, checkEnabled());
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/NotUsableException;-><init>(Ljava/lang/String;I)V");
    }

    // When the SDK is disabled, only the disabled message is kept and the error code stays 0
    private NotUsableException(String detailMessage, int errorCode, boolean enabled) {
        super(enabled ? detailMessage : "SafeDK: SDK com.tonyodev.fetch has been disabled");
        if (enabled) {
            this.errorCode = errorCode;
        }
    }

    public NotUsableException(String detailMessage, int errorCode) {
        this(detailMessage, errorCode, logInit());
    }

    public int getErrorCode() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        // Evaluated per read, separate from construction; a code of 7 set while enabled reads as 0
        // after the SDK is disabled, and that read is not timed.
        if (!DexBridge.isSDKEnabled("com.tonyodev.fetch")) {
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.tonyodev.fetch", "Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        int tempResult = safedk_NotUsableException_getErrorCode_a3c75a675a48eccdba29f44bfefad8c6();
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/NotUsableException;->getErrorCode()I");
        return tempResult;
    }

    /**
     * Direct field access with no logging, gate or timing, unlike getErrorCode.
     */
    public int safedk_NotUsableException_getErrorCode_a3c75a675a48eccdba29f44bfefad8c6() {
        return errorCode;
    }
}
