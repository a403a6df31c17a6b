/*
 * Handles taps on home feed theme items. With click type 0, one action is chosen from the item's
 * fields, checked in order. A non-empty URL opens in a browser tab. The rewarded and
 * rewarded-interstitial flags go through AdManager with a CategoryLauncher. The keys your_theme
 * and your_wallpaper start YourTheme with title, description and data source extras. Any other
 * click type opens the item's section through HomeAdapter.
 */
package app.feed.adapters

import android.content.Intent
import android.view.View
import app.ads3.AdManager
import app.content2.ThemeItem
import app.main.CustomTabsLauncher
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.YourTheme

class ThemeClickListener(val homeAdapter: HomeAdapter, val item: ThemeItem, val typeOfClick: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = homeAdapter.context
        when (typeOfClick) {
            0 -> {
                // Because the URL is tested first, an item with a URL never reaches the ad or key
                // branches, even if its flags are set.
                if (item.url.length > 0) {
                    CustomTabsLauncher.openUrlFallback(context, item.url)
                } else if (item.rewarded) {
                    // Both ad branches pass a CategoryLauncher for the same item; they differ only
                    // in its last argument, 0 here and 1 below.
                    AdManager.showInterstitialAd(context, CategoryLauncher(homeAdapter, item, 0))
                } else if (item.rewardedInterstitial) {
                    AdManager.showInterstitialAd(context, CategoryLauncher(homeAdapter, item, 1))
                } else if (item.key == "your_theme") {
                    val intent = Intent(context, YourTheme::class.java)
                    intent.putExtra("tit", context.getString(R.string.str_theme_title))
                    intent.putExtra("longdesc", context.getString(R.string.str_theme_desc))
                    // The theme list is opened with check_type false, the wallpaper list with
                    // true (and wall_type, which YourTheme reads), each with its own JSON source.
                    intent.putExtra("check_type", false)
                    intent.putExtra("link_for", "https://data.example/theme_data/master/miui_themes_data/miui_themes_all.json")
                    context.startActivity(intent)
                } else if (item.key == "your_wallpaper") {
                    val intent2 = Intent(context, YourTheme::class.java)
                    intent2.putExtra("tit", context.getString(R.string.str_wallpaper_title))
                    intent2.putExtra("longdesc", context.getString(R.string.str_wallpaper_desc))
                    intent2.putExtra("check_type", true)
                    intent2.putExtra("wall_type", true)
                    intent2.putExtra("link_for", "https://data.example/theme_data/master/miui_themes_data/wall_for_miui.json")
                    context.startActivity(intent2)
                }
            }
            // Type 1 and every other value take the same path.
            1 -> homeAdapter.openSection(item.section)
            else -> homeAdapter.openSection(item.section)
        }
    }
}
