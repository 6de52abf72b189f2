// Stand-in for the MoPub SDK's ClientMetadata: app package, active network type, advertising info (system properties).
package com.mopub.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class ClientMetadata {
    private static ClientMetadata instance;
    private final Context context;
    private final Identifier identifier = new Identifier();

    public enum MoPubNetworkType { UNKNOWN, WIFI, MOBILE, GG, GGG, GGGG }

    private ClientMetadata(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientMetadata getInstance(Context context) {
        if (instance == null) {
            instance = new ClientMetadata(context);
        }
        return instance;
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public MoPubNetworkType getActiveNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return MoPubNetworkType.UNKNOWN;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getType() == ConnectivityManager.TYPE_WIFI ? MoPubNetworkType.WIFI : MoPubNetworkType.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return MoPubNetworkType.MOBILE;
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MoPubNetworkType.GG;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MoPubNetworkType.GGGG;
            default:
                return MoPubNetworkType.GGG;
        }
    }

    public Identifier getMoPubIdentifier() {
        return identifier;
    }

    public static class Identifier {
        public AdvertisingInfo getAdvertisingInfo() {
            // This stub reads both values from JVM system properties on every call, so a test sets
            // them with System.setProperty; the real MoPub identifier takes them from the device's
            // Google Play advertising id instead.
            return new AdvertisingInfo(System.getProperty("mopub.advertising.id"), Boolean.getBoolean("mopub.do.not.track"));
        }
    }

    /** The advertising id (system property mopub.advertising.id; unset, a random one kept for the run) and whether
     *  the user limits ad tracking (mopub.do.not.track). */
    public static class AdvertisingInfo {
        private static final String RANDOM_ID = UUID.randomUUID().toString();
        private final String id;
        private final boolean doNotTrack;

        AdvertisingInfo(String id, boolean doNotTrack) {
            this.id = id != null ? id : RANDOM_ID;
            this.doNotTrack = doNotTrack;
        }

        public boolean isDoNotTrack() {
            return doNotTrack;
        }

        /** The id; the all-zero id where aware of "do not track" and the user asks for it. */
        public String getIdentifier(boolean doNotTrackAware) {
            return doNotTrackAware && doNotTrack ? new UUID(0, 0).toString() : id;
        }
    }
}
