package app.di

import android.content.Context
import app.network.AdRepositoryProvider

interface AppComponent : AdRepositoryProvider {

    /**
     * Android application context shared by all Components and modules.
     */
    var appContext: Context

    fun initAppContext(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * To declare Components Singleton Object without Kotlin Object Declaration
     */
    companion object AppComponentSingleton {

        private val lock = Any()

        private var instance: AppComponent? = null

        fun getInstance(): AppComponent = synchronized(lock) {
            if (instance == null) {
                instance = AppModule()
            }
            return@synchronized instance!!
        }
    }
}
