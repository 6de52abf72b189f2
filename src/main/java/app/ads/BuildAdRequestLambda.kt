package app.ads

import android.content.res.Configuration
import app.ads.api.params.RequestAdParametersBuilder
import app.ads.device.AdLocale
import java.util.Locale

/**
 * Requests the ad parameters for the app and its version, the device language and the orientation.
 */
internal class BuildAdRequestLambda(private val request: FetchAdLambda) {
	suspend operator fun invoke() = request.owner.adRequestUseCase.requestAd(
		RequestAdParametersBuilder(
			request.context.applicationContext.packageName,
			request.voodooSauceVersion,

			AdLocale.locale(request.context)?.language?.uppercase(Locale.getDefault()) ?: "unknown",
			if (request.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
		)
	)
}
