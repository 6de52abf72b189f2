// Stand-in for the MoPub SDK's MoPub entry point: the consent state, read from system properties on every call.
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /** Whether the user lets personal data be collected: system property mopub.consent ("true"). */
    public static boolean canCollectPersonalInformation() {
        return Boolean.getBoolean("mopub.consent");
    }
}
