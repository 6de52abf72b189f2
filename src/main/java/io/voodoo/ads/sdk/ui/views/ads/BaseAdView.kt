/*
 * Base FrameLayout for ad creatives that holds the controller and its asset and leaves display to
 * subclasses. The start and stop hooks are empty, and release clears child views and drops the
 * listener.
 */
package io.voodoo.ads.sdk.ui.views.ads

import android.content.Context
import android.widget.FrameLayout
import io.voodoo.ads.sdk.service.controller.creative.AdController
import io.voodoo.ads.sdk.service.interfaces.AdEventListener

internal abstract class BaseAdView(context: Context, val controller: AdController) :
    FrameLayout(context) {

    var eventListener: AdEventListener? = null
    val asset = controller.asset()

    open fun onStart() {
    }

    open fun onStop() {
    }

    abstract fun display()

    open fun release() {
        removeAllViews()
        eventListener = null
    }
}
