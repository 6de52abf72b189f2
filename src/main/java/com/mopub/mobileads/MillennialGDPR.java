/*
 * Copies MoPub's GDPR state into the Millennial Media SDK. It marks consent as required when MoPub
 * knows whether GDPR applies, and sends consent data keyed "mopub" when MoPub allows collecting
 * personal information. Each SDK call goes through a safedk_ wrapper that logs, returns if
 * DexBridge reports "com.millennialmedia" as disabled, and otherwise times the call with
 * StartTimeStats.
 */
package com.mopub.mobileads;

import com.millennialmedia.MMSDK;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MillennialGDPR {

    /**
     * A null manager means nothing is sent. For example, GDPR applies and collection is allowed
     * gives both calls, while gdprApplies() null and no collection allowed gives neither.
     */
    public static void SetupGdprConsentFromMopub () {
        PersonalInfoManager _personalInfoManager = MoPub.getPersonalInformationManager();

        if (_personalInfoManager != null)
        {
            final Boolean gdprApplies = _personalInfoManager.gdprApplies();
            if (gdprApplies != null) {
                // The null check above keeps the unboxing of gdprApplies from throwing.
                safedk_MMSDK_setConsentRequired(gdprApplies);
            }

            if (MoPub.canCollectPersonalInformation()) {
                // Only the positive case is sent; when collection is not allowed, no consent data
                // call is made at all.
                safedk_MMSDK_setConsentData("mopub", "1");
            }
        }
    }

    public static void safedk_MMSDK_setConsentData (String consentKey, String consentValue) {
        Logger.d("MillennialMedia|SafeDK: Call> Lcom/millennialmedia/MMSDK;->setConsentData(Ljava/lang/String;Ljava/lang/String;)V");
        // Disabled path: the key and value never reach MMSDK, and nothing is timed.
        if (!DexBridge.isSDKEnabled("com.millennialmedia")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.millennialmedia", "Lcom/millennialmedia/MMSDK;->setConsentData(Ljava/lang/String;Ljava/lang/String;)V");
        MMSDK.setConsentData(consentKey, consentValue);
        instance.stopMeasure("Lcom/millennialmedia/MMSDK;->setConsentData(Ljava/lang/String;Ljava/lang/String;)V");
    }

    public static void safedk_MMSDK_setConsentRequired (boolean consentRequired) {
        Logger.d("MillennialMedia|SafeDK: Call> Lcom/millennialmedia/MMSDK;->setConsentRequired(Z)V");
        if (!DexBridge.isSDKEnabled("com.millennialmedia")) {
            return;
        }
        // The start key carries the SDK package and the stop key only the signature, matching the
        // other wrappers.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.millennialmedia", "Lcom/millennialmedia/MMSDK;->setConsentRequired(Z)V");
        MMSDK.setConsentRequired(consentRequired);
        instance.stopMeasure("Lcom/millennialmedia/MMSDK;->setConsentRequired(Z)V");
    }
}
