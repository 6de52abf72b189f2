package app

import android.app.Application
import app.ads.AdRequester
import app.di.AppComponent

/**
 * The app's start: shares its context with the components and requests the splash ad, studio image shown.
 */
class SplashAdApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppComponent.getInstance().initAppContext(this)
        AdRequester.get().requestAd(this, packageManager.getPackageInfo(packageName, 0).versionName ?: "", true)
    }
}
