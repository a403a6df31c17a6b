/*
 * Shows wallpapers as a vertical list of sections. onCreateView inflates the layout, configures
 * the RecyclerView, starts loadWallpapers and attaches a BottomScrollListener with new counter and
 * flag holders. onResume reloads once when RemoveAdsView.adsDisabledBanner is set, then clears the
 * flag. loadWallpapers installs an empty ConcatAdapter and launches the loading coroutine in the
 * view lifecycle scope, so the work is cancelled when the view is destroyed. createSection turns a
 * type number into one GenContent from the given list; unknown types and banner lists that are too
 * short give an empty id-0 section.
 */
package settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.content2.GenContent
import app.main.DateHelper
import app.main.WallpaperUtils
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WallsFragment : Fragment() {

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var emptyView: View? = null
    /**
     * This handler is shared with BottomScrollListener, which posts to it and clears everything
     * pending on it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(2131558512, container, false)
        progressBar = rootView.findViewById(R.id.progressBar)
        emptyView = rootView.findViewById(R.id.emptyView)
        recyclerView = rootView.findViewById(R.id.recyclerView)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }

        loadWallpapers()

        // New holders are created for each view, so the bottom counter and shown flag start over
        // when the view is recreated.
        val shown = Ref.BooleanRef()
        val bottomHits = Ref.IntRef()

        recyclerView?.addOnScrollListener(BottomScrollListener(bottomHits, this, shown))

        return rootView
    }

    override fun onResume() {
        super.onResume()
        if (RemoveAdsView.adsDisabledBanner) {
            emptyView?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            loadWallpapers()
            // Clearing the flag after reloading means later resumes do not reload until something
            // sets it again.
            RemoveAdsView.adsDisabledBanner = false
            Log.d("updateUINative", "" + RemoveAdsView.adsDisabledBanner + " Wallpapers data updated!")
        }
    }

    fun loadWallpapers() {
        // Returns without loading if the fragment has no context.
        val context: Context = context ?: return

        val adapter = ConcatAdapter()
        // Replaces any previous adapter before the new load starts.
        recyclerView?.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { launchWallsCoroutine(context, this@WallsFragment, adapter) }
    }

    companion object {
        @JvmStatic
        fun createSection(
            fragment: WallsFragment, type: Int, recentWallpapers: List<Blog>
        ): GenContent {
            return when (type) {
                1 -> GenContent(
                    id = 1, title = fragment.resources.getString(R.string.popular_wallpapers_title), contentArray = run {
                        // For fewer than 2 wallpapers, skip is 0. With 40 wallpapers, skip is
                        // 0 to 19 and at most 10 items are taken.
                        val skip = Random().nextInt(maxOf(1, recentWallpapers.size / 2))
                        // end is capped at the list size. With 5 wallpapers, skip is 0 or 1 and
                        // end is 5. An empty list gives skip 0 and end 0, so the result is empty.
                        val end = if (recentWallpapers.size > skip + 10) skip + 10 else recentWallpapers.size
                        recentWallpapers.subList(skip, end)
                    }
                )

                2 -> run {
                    val title = fragment.resources.getString(R.string.new_wallpapers_title)
                    // Wallpapers added within the last 90 days
                    val minDay = DateHelper.dateKeyDaysAgo(90)
                    // Up to 9 entries with a nonzero day on or after minDay. If none qualify, the
                    // whole input list is used instead, with no cap.
                    GenContent(id = 2,
                        title = title,
                        contentArray = recentWallpapers.filter {
                            it.day != 0 && it.day >= minDay
                        }.take(9).toMutableList()
                            .let { filtered -> if (filtered.isNotEmpty()) filtered else recentWallpapers })
                }

                3 -> run {
                    // The keywords both drive the filter and are stored space-joined as tags, with
                    // an empty color.
                    val (title, keywords) = WallpaperUtils.getSeasonalTheme(fragment.requireContext())
                    GenContent(
                        id = 3,
                        title = title,
                        contentArray = WallpaperUtils.filterWallpapers(recentWallpapers, keywords, 9),
                        color = "",
                        tags = keywords.joinToString(" ")
                    )
                }

                // Uses the same filter call as the themed sections, but with a fixed keyword list.
                4 -> GenContent(
                    id = 4,
                    title = fragment.resources.getString(R.string.dark_wallpapers_title),
                    contentArray = WallpaperUtils.filterWallpapers(
                        recentWallpapers, listOf("dark", "black", "sombre", "gloomy"), 9
                    )
                )

                5 -> GenContent(
                    id = 5,
                    title = fragment.resources.getString(R.string.light_wallpapers_title),
                    contentArray = WallpaperUtils.filterWallpapers(
                        recentWallpapers, listOf("light", "white", "grey", "silver"), 9
                    )
                )

                7 -> {
                    // Unlike the seasonal section, this one passes the theme's own color through.
                    val (title, color, keywords) = WallpaperUtils.getDailyTheme(fragment.requireContext())
                    GenContent(
                        id = 7,
                        title = title,
                        contentArray = WallpaperUtils.filterWallpapers(recentWallpapers, keywords, 9),
                        color = color,
                        tags = keywords.joinToString(" ")
                    )
                }

                8 -> {
                    WallpaperUtils.filterRecentWallpapers(recentWallpapers, recent = true).let { anyList ->
                        if (anyList.size > 3) {
                            GenContent(id = 8, title = "", contentArray = anyList, category = "banner")
                        } else {
                            GenContent(id = 0, title = "", contentArray = arrayListOf())
                        }
                    }
                }

                9 -> {
                    // Keeps only entries flagged specialWall, in input order.
                    val specialWallpapers = ArrayList<Blog>()
                    recentWallpapers.forEach { wallpaper ->
                        if (wallpaper.specialWall) specialWallpapers.add(wallpaper)
                    }
                    specialWallpapers.toMutableList().let { anyList ->
                        if (anyList.size > 3) {
                            GenContent(id = 9, title = "", contentArray = anyList, category = "banner")
                        } else {
                            GenContent(id = 0, title = "", contentArray = arrayListOf())
                        }
                    }
                }

                // The first 6 entries in input order, without filtering.
                6 -> GenContent(
                    id = 6,
                    title = fragment.resources.getString(R.string.recent_wallpapers_title),
                    contentArray = recentWallpapers.take(6).toMutableList()
                )

                else -> GenContent(id = 0, title = "", contentArray = arrayListOf())
            }
        }
    }

}
