// Stand-in for the MoPub SDK's PersonalInfoManager: whether GDPR applies, from a system property.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    /** System property mopub.gdpr.applies: "true" or "false"; unset, it is unknown (null). */
    public Boolean gdprApplies() {
        String applies = System.getProperty("mopub.gdpr.applies");
        return applies == null ? null : Boolean.valueOf(applies);
    }
}
