package app.ads

import android.content.Context
import app.ads.api.call.ApiCall
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the ad parameters with retries and passes the returned key and expiration on to the loader.
 */
internal class FetchAdLambda(val owner: AdLoader, val context: Context, val voodooSauceVersion: String, val showStudioImage: Boolean) {
	suspend operator fun invoke(scope: CoroutineScope) {
		val response = owner.retryWithBackoff { BuildAdRequestLambda(this@FetchAdLambda)() }
		if (response is ApiCall.Success) {
			val params = response.data
			owner.downloadAd(params.value?.key, params.value?.expiration, showStudioImage)
		}
	}
}
