// Stand-in for the MoPub SDK's ImpressionData: the line item fields of an impression.
package com.mopub.network;

/**
 * Keeps only six impression fields, fixed at construction; the MoPub class also carries ad unit
 * and network fields.
 */
public class ImpressionData {
    private final String adGroupId;
    private final String adGroupName;
    private final Integer adGroupPriority;
    private final Double publisherRevenue;
    private final String currency;
    private final String country;

    public ImpressionData(String adGroupId, String adGroupName, Integer adGroupPriority, Double publisherRevenue,
                          String currency, String country) {
        this.adGroupId = adGroupId;
        this.adGroupName = adGroupName;
        this.adGroupPriority = adGroupPriority;
        this.publisherRevenue = publisherRevenue;
        this.currency = currency;
        this.country = country;
    }

    public String getAdGroupId() {
        return adGroupId;
    }

    public String getAdGroupName() {
        return adGroupName;
    }

    public Integer getAdGroupPriority() {
        return adGroupPriority;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }
}
