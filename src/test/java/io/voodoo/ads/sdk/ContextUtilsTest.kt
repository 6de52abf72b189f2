/*
 * Tests Context extension functions from service.context under Robolectric. It covers how an
 * external link becomes a started intent, how the active network is named, and which device and
 * app values come from configuration, resources and manifest meta-data. Each check sets platform
 * state through shadows or qualifiers and reads the value back.
 */
package io.voodoo.ads.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.telephony.TelephonyManager
import io.voodoo.ads.sdk.service.context.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ContextUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun opened(link: String): Intent {
        app.openExternalLink(link)
        // nextStartedActivity returns and removes the last started intent.
        return shadowOf(app).nextStartedActivity
    }

    @Test fun externalLinksOpenTheStoreOrAView() {
        // With nothing able to open market links, the link becomes a VIEW of the Play Store web
        // URL with the same query.
        val store = opened("market://details?id=com.game")
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.game", store.action + " " + store.dataString)
        assertEquals("https://example.org/p", opened("https://example.org/p").dataString)
        val market = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { name = "Store"; packageName = "com.android.vending"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.android.vending" } }
        }
        // Once a package resolves the market intent, the link is sent as an explicit intent to
        // that activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game")), market)
        val intent = opened("market://details?id=com.game")
        assertEquals("com.android.vending/Store", intent.component!!.flattenToString())
        assertEquals(Intent.ACTION_VIEW, intent.action)
    }

    @Test fun connectivityNames() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        // The phone state permission lets the network type be read, and LTE is the type used for
        // the mobile case.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        // The type name is set by reflection and decides the result: MOBILE gives the telephony
        // type name, WIFI passes through, and no active network gives UNKNOWN.
        fun network(name: String) = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 0, true, true)
            .also { ReflectionHelpers.setField(it, "mTypeName", name); shadowOf(cm).setActiveNetworkInfo(it) }
        network("MOBILE")
        assertEquals("LTE", app.getConnectivity())
        network("WIFI")
        assertEquals("WIFI", app.getConnectivity())
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("UNKNOWN", app.getConnectivity())
    }

    @Test fun deviceAndAppValues() {
        assertEquals(listOf("portrait", "phone", "Ads", "1.0", "example-api-key"),
            listOf(app.orientationString, app.deviceType, app.appName, app.appVersion, app.getApplicationMetaData("VoodooAdsApiKey")))
        // A missing meta-data key throws rather than returning null.
        assertThrows(RuntimeException::class.java) { app.getApplicationMetaData("Missing") }
    }

    /**
     * French France locale, smallest width 600dp and landscape; under these qualifiers the device
     * type is tablet.
     */
    @Config(qualifiers = "fr-rFR-sw600dp-land")
    @Test fun tabletInLandscape() {
        assertEquals(listOf("fr_FR", "landscape", "tablet"), listOf(app.locale.toString(), app.orientationString, app.deviceType))
    }
}
