/*
 * Loads splash ads: requestAd launches FetchAdLambda in a coroutine on the loader's IO scope,
 * while downloadAd fetches an asset through AdLoadLambda inside retryWithBackoff and stores a
 * successful body in SplashAssetCache with its expiration. Both use-case fields share one
 * repository from AppComponent.
 */
package app.ads

import android.content.Context
import app.ads.api.call.ApiCall
import app.di.AppComponent
import app.usecase.AdDownloader
import app.usecase.AdRequestUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class AdLoader : AdRequester {
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    internal val adRequestUseCase: AdRequestUseCase
    internal val adDownloader: AdDownloader

    init {
        adRequestUseCase = AdRequestUseCase(AppComponent.getInstance().getAdRepository())
        adDownloader = AdDownloader(AppComponent.getInstance().getAdRepository())
    }

    // Calls block up to `times` times, waiting longer after each unsuccessful result.
    // After that, or as soon as an exception other than cancellation is thrown, one last call decides the result.
    suspend fun <T> retryWithBackoff(
        times: Int = 3,
        initialDelay: Long = 5000,
        factor: Double = 2.0,
        block: suspend () -> T,
    ): T {
        try {
            // With the defaults, three unsuccessful results wait 5000, 10000 and 20000 ms, so the
            // fourth and last call comes about 35 s after the first.
            var currentDelay = initialDelay
            repeat(times) {
                val result = block()
                if (result is ApiCall.Success<*>) return result
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong()
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it must be rethrown here or the general
            // catch would swallow the cancellation and make another call.
            throw e
        } catch (e: Exception) {
            // fall through to the last attempt
        }
        // Its result is returned whether or not it succeeded, and any exception it throws reaches
        // the caller.
        return block()
    }

    suspend fun downloadAd(url: String?, expiration: Long?, showStudioImage: Boolean) {
        // A missing url or expiration clears the cached asset instead of downloading anything.
        if (url == null || expiration == null) {
            SplashAssetCache.getInstance().clear()
            return
        }
        val result: ApiCall<ResponseBody> = retryWithBackoff {
            AdLoadLambda(this, url)()
        }
        if (result is ApiCall.Success) {
            SplashAssetCache.getInstance().save(url, result.data, expiration, showStudioImage)
        } else if (result is ApiCall.Failure) {
            // nothing is stored for a failed download
        }
    }

    override fun requestAd(context: Context, voodooSauceVersion: String, showStudioImage: Boolean) {
        // Returns at once; the work runs on the IO dispatcher as a child of job.
        scope.launch {
            FetchAdLambda(this@AdLoader, context, voodooSauceVersion, showStudioImage)(this)
        }
    }
}
