/*
 * Holds the SDK's shared services once init has run: one HTTP service over two OkHttp clients, and
 * the ad, tracker and log-event repositories built on it. The tracker repository also gets a local
 * store, SQLite when the database opens and in memory otherwise. getInstance throws until init is
 * called; calling init again replaces the whole container and its services.
 */
package io.voodoo.ads.sdk.service.di

import android.content.Context
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.domain.repository.TrackerRepository
import io.voodoo.ads.sdk.remote.RemoteAdRepository
import io.voodoo.ads.sdk.remote.RemoteLogEventRepository
import io.voodoo.ads.sdk.remote.RemoteTrackerRepository
import io.voodoo.ads.sdk.tracking.api.CacheTrackerApiService
import io.voodoo.ads.sdk.tracking.api.DatabaseTrackerApiService
import io.voodoo.ads.sdk.tracking.api.HttpApiService
import io.voodoo.ads.sdk.tracking.api.LocalApiService
import io.voodoo.ads.sdk.tracking.api.TrackerDatabase
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Wires the repositories to the HTTP service and to the tracker store. */
class ServiceContainer private constructor(val context: Context) {

    /**
     * Both clients wait 10 s to connect; the first allows 10 s of reading, the second 60 s.
     */
    private val httpApiService = HttpApiService(
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build(),
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
    )

    val repository: AdRepository = RemoteAdRepository(httpApiService)
    /**
     * Opening the database happens during construction, so init does disk work on the calling
     * thread.
     */
    val trackerRepository: TrackerRepository = RemoteTrackerRepository(httpApiService, openLocalStore())
    val logEventRepository: LogEventRepository = RemoteLogEventRepository(httpApiService)

    // The SQLite store, or the memory store when the database can't be opened.
    private fun openLocalStore(): LocalApiService = try {
        DatabaseTrackerApiService(TrackerDatabase(context).writableDatabase)
    } catch (e: Exception) {
        CacheTrackerApiService()
    }

    companion object {
        private var instance: ServiceContainer? = null

        fun init(context: Context) {
            // Only the application context is kept, so the container never holds an activity.
            instance = ServiceContainer(context.applicationContext)
        }

        fun getInstance(): ServiceContainer =
            instance ?: throw IllegalStateException("The SDK is not initialised")
    }
}
