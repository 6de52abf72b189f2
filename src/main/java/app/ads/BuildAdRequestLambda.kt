package app.ads

import app.ads.device.AdLocale
import java.util.Locale

/**
 * Requests the ad parameters for the placement, the device language and the country.
 */
internal class BuildAdRequestLambda(private val request: FetchAdLambda) {
	suspend operator fun invoke() = request.owner.cache.requestAd(
		app.ads.api.params.RequestAdParameters(
			request.context.applicationContext.packageName,
			request.placementId,

			AdLocale.locale(request.context)?.language?.uppercase(Locale.getDefault()) ?: "unknown",
			app.ads.device.AdLocale.country(request.context)
		)
	)
}
