/*
 * Builds the screen listing the user's own theme sources: a fixed set of entry items, extended
 * with cached recommendations and shown in a two-column grid. onCreateView inflates the view and
 * adds the fixed items right away. A lifecycle-scoped coroutine then loads recommendations on the
 * IO dispatcher into the shared ThemeCache.pendingThemes and switches to Main to reveal the list.
 * The stored region and ad-free expiry decide whether the grid gets the plain HomeAdapter or a
 * ConcatAdapter that adds banner and feed ads after it.
 */
package feed

import app.feed.adapters.HomeAdapter
import app.ads3.AdManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.BannerAdAdapter
import callbacks.FeedAdCallback
import comparators.ItemComparator
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.yandex.mobile.ads.feed.FeedAdAdapter
import app.content2.ThemeItem
import app.contentsync.ThemeCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyStuffFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_a2_themestuff, c, false)

        // ---- мой контент ----
        val list = ArrayList<ThemeItem>()
        list += ThemeItem(R.drawable.coloricon_edit,     1, resources.getString(R.string.w_downloadbytlink), false)
        list += ThemeItem(R.drawable.coloricon_fromwp,   2, resources.getString(R.string.w_fromwallpapers), false)
        list += ThemeItem(R.drawable.coloricon_fromhome, -5, resources.getString(R.string.w_fromhome), true)
        // The extra mobile-home entry (id -6) is added only when NewDesign.manufacturer is exactly
        // "oppo" or "realme"; the comparison is case-sensitive.
        if (NewDesign.manufacturer == "oppo" || NewDesign.manufacturer == "realme") list += ThemeItem(R.drawable.coloricon_fromhome, -6, resources.getString(R.string.w_fromhome_mobile), true)
        list += ThemeItem(R.drawable.coloricon_fromhome, 3, resources.getString(R.string.w_fromlock), true)
        list += ThemeItem(R.drawable.coloricon_black,    4, resources.getString(R.string.w_fromblack), true)

        // ---- UI ----
        val rv = v.findViewById<RecyclerView>(R.id.a2_theme_recyclerView)
        // Two columns; GridSpanLookup sets how many columns each position spans.
        val gm = GridLayoutManager(context, 2)
        gm.spanSizeLookup = GridSpanLookup()
        rv.layoutManager = gm

        val progress = v.findViewById<ProgressBar>(R.id.progressBar)
        val empty = v.findViewById<View>(R.id.emptyView)

        // ---- load recommendations in the background, then show the list on the main thread ----
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val cr = requireContext()

                // my_recom.json is read only while the shared cache is null, so later fragment
                // instances reuse the cached list. A non-null empty list is never reloaded.
                if (ThemeCache.pendingThemes == null) {
                    val res = ThemeCache.readJsonFile(cr, "my_recom.json")
                    ThemeCache.pendingThemes = com.bumptech.glide.d.x(res)
                }
                Log.d("contentsSizeNow", "Recomentions count: ${ThemeCache.pendingThemes?.size}")
                // A still-null cache becomes an empty list, so nothing is appended and the grid
                // shows only the fixed entries.
                val cachedThemes = ThemeCache.pendingThemes ?: ArrayList()

                if (cachedThemes.isNotEmpty()) {
                    // Recommendations are sorted with ItemComparator(19) and appended after the
                    // fixed entries, which stay at the top.
                    list.addAll(cachedThemes.sortedWith(ItemComparator(19)))
                }

                withContext(Dispatchers.Main) {
                    progress.visibility = View.GONE
                    empty.visibility    = View.GONE
                    rv.visibility       = View.VISIBLE

                    // The fragment may have been detached while the background work ran, and
                    // requireContext would then throw, so the adapter is attached only while
                    // isAdded.
                    if (isAdded) {
                        val c = requireContext()
                        val baseAdapter = HomeAdapter(c, list)

                        val region = NewDesign.prefs?.getString("userRegion", "") ?: ""
                        val isRu = region == "ru"
                        val until = NewDesign.prefs?.getLong("ad_free_valid_until", 0L) ?: 0L
                        val now = System.currentTimeMillis()
                        Log.d("splashAds", "ad_free_valid_until: $until")
                        // A value of 0 means no ad-free time is stored; otherwise ads return once
                        // now passes until. Example: until=0 gives notFree=true.
                        val notFree = (until == 0L || now > until) // no ad-free time left
                        // Ads appear only when the region is "ru" and notFree is true. With region
                        // "ru" and until in the future, !notFree is true, so the plain adapter is
                        // used. A missing region pref yields "", which also skips ads.
                        if (!isRu || !notFree) {     // no feed ads outside RU or while ad-free
                            rv.adapter = baseAdapter // just add common adapter
                            Log.d("yandexFeedAdDone", "MyStuff - this notRU feedAd not requested")
                        } else {    // add the banner and the feed ad adapter
                            val feedAdAdapter: FeedAdAdapter = AdManager.createFeedAdAdapter(requireContext(), 12, rv, FeedAdCallback(19))
                            val adapters = arrayOf(
                                baseAdapter,
                                BannerAdAdapter(requireContext(), 35, false),
                                feedAdAdapter
                            )
                            // ConcatAdapter shows the items in array order: the theme list, then
                            // the banner, then the feed ads.
                            rv.adapter = ConcatAdapter(*adapters)
                            Log.d("yandexFeedAdDone", "MyStuff - this RU feedAd requested")
                        }
                    }
                }
            }
        }
        return v
    }
}
