// Stand-in for the MoPub SDK's AdFormat: the ad formats, each with its id.
package com.mopub.common;

public enum AdFormat {
    BANNER("banner"), INTERSTITIAL("interstitial"), REWARDED_VIDEO("rewarded_video");

    public final String id;

    AdFormat(String id) {
        this.id = id;
    }
}
