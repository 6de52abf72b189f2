/*
 * Defines the ad request entry point; get() creates one shared AdLoader under a lock on first call
 * and returns it afterwards.
 */
package app.ads

import android.content.Context
import app.di.AppComponent

interface AdRequester {
    companion object {
        @Volatile private var instance: AdRequester? = null

        @Synchronized fun get(): AdRequester {
            return instance ?: AdLoader().also { instance = it }
        }
    }

    fun requestAd(
        context: Context = AppComponent.getInstance().appContext,
        voodooSauceVersion: String,
        showStudioImage: Boolean
    )
}
