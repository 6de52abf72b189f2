/*
 * Passes a campaign and its listener to AdActivity through a static slot that start fills and
 * onCreate empties, since the intent carries only the store-modal flag. The activity builds one ad
 * view from that pair, then forwards its start, stop and destroy callbacks to that view while it
 * lives.
 */
package io.voodoo.ads.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.AssetType
import io.voodoo.ads.sdk.service.context.hideNavigationUI
import io.voodoo.ads.sdk.service.controller.creative.ImageAdController
import io.voodoo.ads.sdk.service.controller.creative.PlayableCreativeController
import io.voodoo.ads.sdk.service.controller.creative.StoreAdController
import io.voodoo.ads.sdk.service.controller.creative.VideoAdController
import io.voodoo.ads.sdk.service.controller.creative.WebAdController
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.ui.views.ads.BaseAdView
import io.voodoo.ads.sdk.ui.views.ads.ImageAdView
import io.voodoo.ads.sdk.ui.views.ads.PlayableAdView
import io.voodoo.ads.sdk.ui.views.ads.StoreAdView
import io.voodoo.ads.sdk.ui.views.ads.VideoAdView
import io.voodoo.ads.sdk.ui.views.ads.WebAdView

/**
 * Shows one campaign full screen: builds the controller and the view that fit the type of the
 * creative's first asset, displays it and hands the view's events to the caller's listener.
 */
class AdActivity : Activity() {

    private var adView: BaseAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no pending pair, as when the system recreates the activity or a second instance
        // starts after the first took the pair, there is nothing to show, so the activity finishes
        // at once and adView stays null.
        val (campaign, listener) = pending ?: return finish()
        // Cleared so the pair is shown only once; a start made before this point replaces the
        // pair, and the activity created first takes the latest one.
        pending = null
        hideNavigationUI()
        val view = createView(campaign, intent.getBooleanExtra(EXTRA_STORE_MODAL, false))
        view.eventListener = listener
        setContentView(view)
        adView = view
        view.display()
    }

    /**
     * first throws NoSuchElementException on an empty asset list; the when has no else, so every
     * AssetType value needs a branch here.
     */
    private fun createView(campaign: Campaign, storeModal: Boolean): BaseAdView =
        when (campaign.creative.creativeAssets.assets.first().type) {
            AssetType.IMAGE -> ImageAdView(this, ImageAdController(campaign, this))
            AssetType.PLAYABLE -> PlayableAdView(this, PlayableCreativeController(campaign, this))
            AssetType.STORE -> StoreAdView(this, StoreAdController(campaign, this), storeModal)
            AssetType.VIDEO -> VideoAdView(this, VideoAdController(campaign, this))
            AssetType.WEB -> WebAdView(this, WebAdController(campaign, this))
        }

    override fun onStart() {
        super.onStart()
        adView?.onStart()
    }

    override fun onStop() {
        adView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        adView?.controller?.removeListeners()
        adView?.release()
        super.onDestroy()
    }

    internal companion object {
        private const val EXTRA_STORE_MODAL = "storeModal"
        private var pending: Pair<Campaign, AdEventListener>? = null

        fun start(context: Context, campaign: Campaign, listener: AdEventListener, storeModal: Boolean) {
            pending = campaign to listener
            val intent = Intent(context, AdActivity::class.java).putExtra(EXTRA_STORE_MODAL, storeModal)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
