// Stand-in for the SafeDK runtime's files gate: an SDK may use files unless it or its files are switched off.
package com.safedk.android.internal.partials;

import com.safedk.android.internal.DexBridge;

public class FilesBridge {
    public static boolean isFilesEnabled(String sdk) {
        return DexBridge.isSDKEnabled(sdk) && !DexBridge.isListed("safedk.files.disabled", sdk);
    }
}
