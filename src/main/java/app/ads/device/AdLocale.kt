/*
 * Gives the device's primary locale, the first of the configured locales on Android N and later.
 */
package app.ads.device

import android.content.Context
import android.os.Build
import java.util.Locale

object AdLocale {
    @Suppress("DEPRECATION")
    fun locale(context: Context): Locale? = context.resources.configuration.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.locales[0] else it.locale
    }
}
