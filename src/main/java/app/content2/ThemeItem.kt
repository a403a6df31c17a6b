package app.content2

/**
 * One row of the "my stuff" list: a fixed entry (icon, kind, title) or a recommendation read
 * from my_recom.json, whose keys d.x maps onto the fields below. [kind] picks the row type and,
 * for the fixed entries, the section that a tap opens.
 */
class ThemeItem(
    @JvmField var iconRes: Int = 0,
    @JvmField var kind: Int = 0,
    @JvmField var title: String = "",
    @JvmField var toggleIcon: Boolean = false,
) {
    @JvmField var rating: String = ""
    @JvmField var count: String = ""
    @JvmField var date: String = ""
    @JvmField var leftImageUrl: String = ""
    @JvmField var rightImageUrl: String = ""
    @JvmField var hasSize: Boolean = false
    @JvmField var size: String = ""
    @JvmField var imageHeight: Int = 0
    @JvmField var url: String = ""
    @JvmField var rewarded: Boolean = false
    @JvmField var rewardedInterstitial: Boolean = false
    @JvmField var key: String = ""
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
