/*
 * Keeps an int error code in a RuntimeException whose construction and getErrorCode reads are
 * timed through StartTimeStats and depend on DexBridge's answer for the com.tonyodev.fetch SDK.
 * The public constructor chains through two private ones so that logInit runs first as an
 * argument, checkEnabled runs next as the inner argument, and stopMeasure runs only after the
 * superclass and field are set. When DexBridge reports the SDK as off, the message is replaced and
 * reads return 0.
 */
package com.tonyodev.fetch.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class DownloadInterruptedException extends RuntimeException {

    /**
     * Holds 0 unless the enabled flag was true at construction.
     */
    private int errorCode;

    private static StartTimeStats logInit() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/DownloadInterruptedException;-><init>(Ljava/lang/String;I)V");
        return StartTimeStats.getInstance();
    }

    private static boolean checkEnabled() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/DownloadInterruptedException;-><init>(Ljava/lang/String;I)V");
        return DexBridge.startMeasureIfSDKEnabled("com.tonyodev.fetch|Lcom/tonyodev/fetch/exception/DownloadInterruptedException;-><init>(Ljava/lang/String;I)V");
    }

    private DownloadInterruptedException(String detailMessage, int errorCode, StartTimeStats startTimeStats) {
        // Java evaluates checkEnabled before this() runs, so the DexBridge check and its logging
        // happen before the message is chosen.
        this(detailMessage, errorCode, checkEnabled());
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/DownloadInterruptedException;-><init>(Ljava/lang/String;I)V");
    }

    // When the SDK is disabled, only the disabled message is kept and the error code stays 0
    private DownloadInterruptedException(String detailMessage, int errorCode, boolean enabled) {
        super(enabled ? detailMessage : "SafeDK: SDK com.tonyodev.fetch has been disabled");
        if (enabled) {
            this.errorCode = errorCode;
        }
    }

    public DownloadInterruptedException(String detailMessage, int errorCode) {
        this(detailMessage, errorCode, logInit());
    }

    public int getErrorCode() {
        Logger.d("Fetch|SafeDK: Execution> Lcom/tonyodev/fetch/exception/DownloadInterruptedException;->getErrorCode()I");
        // Checked at read time, apart from construction: an exception built while enabled but read
        // after the SDK is disabled returns 0 even though a code is stored, and the read is not
        // measured.
        if (!DexBridge.isSDKEnabled("com.tonyodev.fetch")) {
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.tonyodev.fetch", "Lcom/tonyodev/fetch/exception/DownloadInterruptedException;->getErrorCode()I");
        int tempResult = safedk_DownloadInterruptedException_getErrorCode_ecb904585e4fc2ea1d1c7b241c6ff8e4();
        startTimeStats.stopMeasure("Lcom/tonyodev/fetch/exception/DownloadInterruptedException;->getErrorCode()I");
        return tempResult;
    }

    /**
     * Returns the raw field with no logging, gating or timing, so callers that use it directly
     * bypass the check in getErrorCode.
     */
    public int safedk_DownloadInterruptedException_getErrorCode_ecb904585e4fc2ea1d1c7b241c6ff8e4() {
        return errorCode;
    }
}
