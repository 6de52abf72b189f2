/*
 * Robolectric tests of how consent settings, read from the "mopub.gdpr.applies" and
 * "mopub.consent" system properties, reach two other SDKs' managers. InneractiveUtils.Initialize
 * passes consent and the app ID only on its first call, so freshInitialize resets its private
 * static flag by reflection before each case. MillennialGDPR is checked through MMSDK state and
 * through StartTimeStats measures of setConsentData. All three properties are saved when the test
 * is built and restored after it.
 */
package com.mopub.mobileads

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.millennialmedia.MMSDK
import com.safedk.android.analytics.StartTimeStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GdprConsentTest {
    private val saved = listOf("mopub.gdpr.applies", "mopub.consent", "safedk.disabled").associateWith { System.getProperty(it) }

    @After
    fun restoreSettings() = saved.forEach { (key, value) ->
        if (value == null) System.clearProperty(key) else System.setProperty(key, value)
    }

    private fun consent(gdprApplies: Boolean?, canCollect: Boolean) {
        // Null clears the property, leaving the GDPR status unknown.
        if (gdprApplies == null) System.clearProperty("mopub.gdpr.applies")
        else System.setProperty("mopub.gdpr.applies", gdprApplies.toString())
        System.setProperty("mopub.consent", canCollect.toString())
    }

    private fun freshInitialize(appId: String) {
        InneractiveUtils::class.java.getDeclaredField("_isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        InneractiveUtils.Initialize(RuntimeEnvironment.getApplication(), mapOf("appID" to appId))
    }

    @Test
    fun inneractiveGetsConsentAndAppIdOnce() {
        consent(gdprApplies = true, canCollect = true)
        freshInitialize("app-1")
        assertEquals(true, InneractiveAdManager.getGdprConsent())
        assertEquals("app-1", InneractiveAdManager.getAppId())
        consent(gdprApplies = true, canCollect = false)
        // Without a reset the second Initialize changes nothing: consent stays true and the app ID
        // stays app-1.
        InneractiveUtils.Initialize(RuntimeEnvironment.getApplication(), mapOf("appID" to "app-2"))
        assertEquals(true, InneractiveAdManager.getGdprConsent())
        assertEquals("app-1", InneractiveAdManager.getAppId())
    }

    @Test
    fun inneractiveConsentFollowsGdprAndNothingReachesItSwitchedOff() {
        // GDPR applying without consent gives false, GDPR not applying gives true whatever the
        // consent, and an unknown status gives false even with consent.
        for ((applies, canCollect, expected) in listOf(Triple(true, false, false), Triple(false, false, true), Triple(null, true, false))) {
            consent(applies, canCollect)
            freshInitialize("app-$applies")
            assertEquals(expected, InneractiveAdManager.getGdprConsent())
        }
        System.setProperty("safedk.disabled", "com.inneractive")
        consent(gdprApplies = false, canCollect = true)
        freshInitialize("app-off")
        // Both values are left over from the last loop case, app ID app-null included, so nothing
        // reached the manager.
        assertEquals(false, InneractiveAdManager.getGdprConsent())
        assertEquals("app-null", InneractiveAdManager.getAppId())
    }

    private fun consentDataCalls() = StartTimeStats.getInstance()
        .getMeasures("Lcom/millennialmedia/MMSDK;->setConsentData(Ljava/lang/String;Ljava/lang/String;)V").size

    @Test
    fun millennialGetsConsentFromMopub() {
        consent(gdprApplies = true, canCollect = true)
        val calls = consentDataCalls()
        MillennialGDPR.SetupGdprConsentFromMopub()
        assertEquals(true, MMSDK.isConsentRequired())
        // Consent is passed on as the value "1" under the key "mopub", through exactly one
        // setConsentData call.
        assertEquals(mapOf("mopub" to "1"), MMSDK.getConsentData())
        assertEquals(calls + 1, consentDataCalls())
    }

    @Test
    fun millennialRequiredFollowsGdprAndDataOnlyWithConsent() {
        consent(gdprApplies = true, canCollect = false)
        val calls = consentDataCalls()
        MillennialGDPR.SetupGdprConsentFromMopub()
        assertEquals(true, MMSDK.isConsentRequired())
        assertEquals(calls, consentDataCalls())
        // An unknown status still makes consent required, and with consent the data call is made.
        consent(gdprApplies = null, canCollect = true)
        MillennialGDPR.SetupGdprConsentFromMopub()
        assertEquals(true, MMSDK.isConsentRequired())
        assertEquals(calls + 1, consentDataCalls())
    }
}
