/*
 * Extension helpers on Context and Activity that read manifest meta-data, app and device
 * descriptors, and network state, and that open links outside the app. Link opening goes down one
 * path: openExternalLink sends store links that carry an id to openAppOnStore, and both end in
 * startExternalIntent, which adds the launch flags and swallows any failure. The getters share no
 * state and read the current Context each time they are called.
 */
package io.voodoo.ads.sdk.service.context

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import io.voodoo.ads.sdk.R
import java.util.Locale

// Runs the block only when both values are non-null.
fun <T1, T2, T3> letBoth(first: T1?, second: T2?, block: (T1, T2) -> T3): T3? =
    if (first == null || second == null) null else block(first, second)

/**
 * Meta-data of any type is turned into text with toString, so an integer entry 42 returns "42". A
 * missing or empty value throws inside the try, is caught below and is rethrown wrapped, so
 * callers always get a RuntimeException.
 */
fun Context.getApplicationMetaData(key: String): String {
    try {
        val value: String? =
            this.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                ?.let { it.metaData?.get(key)?.toString() }
        if (value.isNullOrEmpty())
            throw RuntimeException("Missing required VoodooAdsPublisherId")
        return value
    } catch (exception: Exception) {
        throw RuntimeException("Missing required VoodooAdsPublisherId", exception)
    }
}

fun Activity.hideNavigationUI() {
    // One assignment sets the whole flag set, replacing any visibility flags set earlier rather
    // than adding to them.
    window.decorView.systemUiVisibility = (
        View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
}

fun Context.startExternalIntent(intent: Intent) {
    try {
        // NEW_TASK is required to start an activity from a Context that is not an Activity. The
        // flags are added to the caller's own Intent object, so that object is changed by this
        // call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // If no activity can handle the intent, the exception is caught below and the call does
        // nothing.
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Context.isConnected(): Boolean {
    // Returns false when the service is unavailable or there is no active network.
    return (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected ?: false
}

val Context.orientation: Int
    get() = this.resources.configuration.orientation

fun Context.openExternalLink(link: String) {
    try {
        val uri = Uri.parse(link)
        val packageName = uri.getQueryParameter("id")
        // A link counts as a store link only if it has an id and also a store host or the market
        // scheme. A store URL without an id opens as a plain ACTION_VIEW link.
        if (null != packageName &&
            (uri.host == "play.google.com" || uri.host == "market.android.com" || uri.scheme == "market")
        ) openAppOnStore(packageName) else startExternalIntent(
            Intent(
                Intent.ACTION_VIEW,
                uri
            )
        )
    } catch (e: Exception) {
    }
}

val Context.orientationString: String
    get() = if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

fun Context.openAppOnStore(appId: String) {
    try {
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")
        )
        var found = false
        for (ri in packageManager.queryIntentActivities(intent, 0)) {
            if (ri.activityInfo.applicationInfo.packageName == "com.android.vending"
            ) {
                intent.component = ComponentName(
                    ri.activityInfo.applicationInfo.packageName,
                    ri.activityInfo.name
                )
                found = true
                break
            }
        }
        startExternalIntent(
            if (found) intent else Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=$appId"
                )
            )
        )
    } catch (e: Exception) {
    }
}

val Context.locale: Locale?
    get() {
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale; older versions expose a single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.resources.configuration.locales[0]
        } else {
            this.resources.configuration.locale
        }
    }

/**
 * A label written as literal text instead of a resource has labelRes 0, so it yields the package
 * name, as does an empty label string.
 */
val Context.appName: String
    get() = if (applicationInfo.labelRes == 0) packageName else
        if (getString(applicationInfo.labelRes).isNotEmpty())
            getString(applicationInfo.labelRes) else packageName

/**
 * Any failure from the package lookup yields the text unknown instead of an exception.
 */
val Context.appVersion
    get() = try {
        this.packageManager.getPackageInfo(this.packageName, 0).versionName
    } catch (ex: Exception) {
        "unknown"
    }

val Context.deviceType: String
    get() = getString(R.string.va__device_type)

// Returns "WIFI" on wifi, otherwise the name of the telephony network type; the first entry as fallback.
fun Context.getConnectivity() = try {
    // Every null on the way falls through to types[0]: no connectivity service, no active network,
    // a blank type name, no telephony service, or a network type beyond the list. For example, a
    // networkType of 3 returns types[3] only if the list holds at least four entries.
    NetworkTypes.types().let { types ->
        (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { connManager ->
            connManager.activeNetworkInfo?.let { netInfo ->
                netInfo.typeName?.takeIf { it.isNotBlank() }?.let { typeName ->
                    when {
                        typeName == "WIFI" -> typeName
                        else -> this.getSystemService(Context.TELEPHONY_SERVICE).let { telManager ->
                            (telManager as? TelephonyManager)
                                ?.let { telephony -> if (telephony.networkType < types.size) types[telephony.networkType] else null }
                        }
                    }
                }
            } ?: types[0]
        } ?: types[0]
    }
} catch (e: Exception) {
    // Any exception ends here as well, for instance a SecurityException from a missing permission.
    NetworkTypes.types()[0]
}
