// Stand-in for the MoPub SDK's AdResponse: the fields of a served ad that the metrics read.
package com.mopub.network;

import com.mopub.common.AdFormat;

public class AdResponse {
    private final String customEventClassName;
    private final String adGroupId;
    private final ImpressionData impressionData;
    private final Integer adTimeoutMillis;

    public AdResponse(String customEventClassName, String adGroupId, ImpressionData impressionData, Integer adTimeoutMillis) {
        this.customEventClassName = customEventClassName;
        this.adGroupId = adGroupId;
        this.impressionData = impressionData;
        this.adTimeoutMillis = adTimeoutMillis;
    }

    public String getCustomEventClassName() {
        return customEventClassName;
    }

    public String getAdGroupId() {
        return adGroupId;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }

    /** The ad's timeout, one for the format it is served in. */
    public Integer getAdTimeoutMillis(AdFormat adFormat) {
        return adTimeoutMillis;
    }
}
