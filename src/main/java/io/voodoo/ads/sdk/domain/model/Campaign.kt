package io.voodoo.ads.sdk.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A campaign as the ad server answers it. The type of the creative's first asset tells which view
 * shows it.
 */
data class Campaign(
    val campaignCode: String?,
    val campaignName: String?,
    val placementName: String?,
    val publisherId: String?,
    val advertiserId: String?,
    val format: String?,
    val bid: String?,
    val transactionId: String?,
    val country: String?,
    val creative: Creative,
    val settings: Settings
) {
    data class Creative(val adId: String?, val url: String, val creativeAssets: CreativeAssets)

    data class CreativeAssets(val assets: List<Asset>)

    data class Asset(val name: String?, val type: AssetType, val url: String)

    enum class AssetType(val code: String) {
        @SerializedName("image") IMAGE("image"),
        @SerializedName("playable") PLAYABLE("playable"),
        @SerializedName("store") STORE("store"),
        @SerializedName("video") VIDEO("video"),
        @SerializedName("web") WEB("web")
    }

    data class Settings(val video: VideoSettings)

    /** duration is in seconds. */
    data class VideoSettings(val duration: Int)

    data class TrackingType(val value: String)
}
