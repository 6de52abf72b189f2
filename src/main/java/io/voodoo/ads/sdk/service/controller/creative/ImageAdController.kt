/*
 * An AdController for image creatives, adding nothing to the base download.
 */
package io.voodoo.ads.sdk.service.controller.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign

internal class ImageAdController(ad: Campaign, context: Context) : AdController(ad, context)
