package app.ads

import app.ads.device.AdLocale
import java.util.Locale

/**
 * Requests the ad parameters for the placement, the device language and the orientation.
 */
internal class BuildAdRequestLambda(private val request: FetchAdLambda) {
	suspend operator fun invoke() = request.owner.cache.requestAd(
		app.ads.api.params.RequestAdParametersBuilder(
			request.context.applicationContext.packageName,
			request.placementId,

			AdLocale.locale(request.context)?.language?.uppercase(Locale.getDefault()) ?: "unknown",
			if (request.context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
		)
	)
}
