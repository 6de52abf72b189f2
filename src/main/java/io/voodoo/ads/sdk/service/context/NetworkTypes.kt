package io.voodoo.ads.sdk.service.context

/** Names of the TelephonyManager network types, by their value; [0] is the unknown type. */
object NetworkTypes {
    fun types() = arrayOf(
        "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA",
        "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN", "LTE_CA", "NR"
    )
}
