// Stand-in for the Millennial Media SDK's MMSDK: keeps whether consent is required and the consent data it is given.
package com.millennialmedia;

import java.util.HashMap;
import java.util.Map;

public class MMSDK {
    private static final Map<String, String> consentData = new HashMap<>();
    private static Boolean consentRequired;

    public static void setConsentRequired(boolean consentRequired) {
        MMSDK.consentRequired = consentRequired;
    }

    public static void setConsentData(String key, String value) {
        consentData.put(key, value);
    }

    public static Boolean isConsentRequired() {
        return consentRequired;
    }

    public static Map<String, String> getConsentData() {
        return new HashMap<>(consentData);
    }
}
