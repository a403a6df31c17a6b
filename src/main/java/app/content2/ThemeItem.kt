package app.content2

import com.google.gson.annotations.SerializedName

/**
 * One row of the "my stuff" list: a fixed entry (icon, kind, title) or a recommendation read
 * from my_recom.json, whose keys Gson fills in below (d.x). [kind] picks the row type and,
 * for the fixed entries, the section that a tap opens.
 */
class ThemeItem(
    @JvmField var iconRes: Int = 0,
    @JvmField var kind: Int = 0,
    @JvmField var title: String = "",
    @JvmField var toggleIcon: Boolean = false,
) {
    @SerializedName("body") @JvmField var rating: String = ""
    @SerializedName("subject") @JvmField var count: String = ""
    @SerializedName("button") @JvmField var date: String = ""
    @SerializedName("small_image") @JvmField var leftImageUrl: String = ""
    @SerializedName("large_image") @JvmField var rightImageUrl: String = ""
    val hasSize: Boolean
        get() = size.isNotEmpty()
    @SerializedName("text_on_image") @JvmField var size: String = ""
    @SerializedName("height_large_image") @JvmField var imageHeight: Int = 0
    @SerializedName("open_link") @JvmField var url: String = ""
    @SerializedName("open_themes") @JvmField var rewarded: Boolean = false
    @SerializedName("open_wallpapers") @JvmField var rewardedInterstitial: Boolean = false
    @SerializedName("category") @JvmField var key: String = ""
    @JvmField var tags: String = ""
    @JvmField var firstTag: String = ""
    @JvmField var secondTag: String = ""
    @JvmField var thirdTag: String = ""
    @JvmField var fourthTag: String = ""
    @JvmField var name: String = ""
    @JvmField var limit: Int = 0

    // The section opened for this row.
    val section: Int
        get() = kind
}
