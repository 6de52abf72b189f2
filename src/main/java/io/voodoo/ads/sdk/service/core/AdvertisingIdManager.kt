package io.voodoo.ads.sdk.service.core

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import io.voodoo.ads.sdk.domain.model.AdvertisingInfo
import io.voodoo.ads.sdk.service.di.ServiceContainer
import java.util.UUID

/**
 * No advertising-id provider is on this host, so no advertising id is given and ad tracking counts
 * as limited; the device keeps a random UUID of its own.
 */
class AdvertisingIdManager private constructor(private val context: Context) {

    val advertisingInfo: AdvertisingInfo
        @SuppressLint("HardwareIds")
        get() {
            val prefs = context.getSharedPreferences("va__device", Context.MODE_PRIVATE)
            val uuid = prefs.getString("uuid", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
            val fingerprint = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            return AdvertisingInfo(null, fingerprint, uuid, true)
        }

    companion object {
        fun create() = AdvertisingIdManager(ServiceContainer.getInstance().context)
    }
}
