/*
 * An activity that searches the shared wallpaper list in new_design.wallpaperList as the user
 * types, showing matches in a grid. onCreate binds the views, picks 3 or 5 columns by orientation,
 * fills the grid with a slice of suggestions through a WallpaperAdapter, and then attaches the
 * text watcher. Each non-empty edit filters the list by the file name in each wallpaper's url and
 * puts the SearchResultAdapter back on the grid. Clearing the text swaps the suggestions back in.
 * The search field reference lives in the companion object, so it is shared by all instances, and
 * onDestroy releases it only when it still points at this activity's view.
 */
package com.renbera.miuithemes.activities

import adapters.SearchResultAdapter
import adapters.WallpaperAdapter
import admob.NativeAdHandler
import ads.YandexNativeAds
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.zzbls
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.wallviewer
import com.renbera.miuithemes.new_design
import com.yandex.mobile.ads.nativeads.template.NativeBannerView
import e8.y50
import listeners.AdsInitListener
import listeners.SearchActionListener
import models.Wallpaper
import java.util.Locale
import java.util.Random

class Search_wallpaper : AppCompatActivity() {
    private var populateLabel: TextView? = null
    private var progressBar: ProgressBar? = null
    private var searchButton: ImageButton? = null
    private var resultList: RecyclerView? = null
     var adapter: SearchResultAdapter? = null
    /**
     * Set once in onCreate and read both for the first suggestions and whenever the text is
     * cleared.
     */
    private var startOffset = 0
    private var templateView: TemplateView?=null
    private var adView: AdView? = null
    private var adViewContainer: LinearLayout? = null
    private var emptyResultText: TextView? = null

    companion object {
        /**
         * Being in the companion object, this reference outlives any single activity instance,
         * which is why onDestroy checks it before nulling.
         */
        private var searchField: EditText? = null
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // Non-empty text shows results or the empty message and hides the label and ad container;
        // empty text reverses this.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (charSequence.toString().length != 0) {
                resultList!!.visibility = View.VISIBLE
                searchButton!!.visibility = View.VISIBLE
                populateLabel!!.visibility = View.GONE
                adViewContainer!!.visibility = View.GONE
                val filteredList: ArrayList<Wallpaper?> = filterWallpapers(
                    charSequence.toString(),
                    new_design.wallpaperList
                )
                // No match hides the grid and shows the empty message instead of an empty grid.
                if (filteredList.isEmpty()) {
                    emptyResultText!!.visibility = View.VISIBLE
                    resultList!!.visibility = View.GONE
                } else {
                    emptyResultText!!.visibility = View.GONE
                    resultList!!.visibility = View.VISIBLE
                }
                // The adapter receives a new list, which is then filled and announced with
                // notifyDataSetChanged.
                val searchAdapter = adapter!!
                val results = ArrayList<Wallpaper?>()
                searchAdapter.wallpapers = results
                results.addAll(filteredList)
                searchAdapter.notifyDataSetChanged()
                // Reattaching is needed because clearing the text may have left a WallpaperAdapter
                // on the grid.
                resultList!!.adapter = adapter
            } else {
                populateLabel!!.visibility = View.VISIBLE
                adViewContainer!!.visibility = View.VISIBLE
                searchButton!!.visibility = View.GONE

                // Clearing the text brings back the same suggestions, up to 13, because startOffset
                // is chosen once in onCreate.
                resultList!!.adapter = WallpaperAdapter(new_design.wallpaperList.slice(startOffset..minOf(startOffset + 12, new_design.wallpaperList.size - 1)).toMutableList() as MutableList<Wallpaper?>)

            }

        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Matching is a case-insensitive substring test on the name. For example, "…/blue_sky.jpg"
     * becomes "blue sky.jpg", so the query "Sky" matches it. A null wallpaper or url throws
     * through the !! operator.
     */
    private fun filterWallpapers(
        query: String,
        wallpapers: List<Wallpaper?>
    ): ArrayList<Wallpaper?> {
        val filteredList = ArrayList<Wallpaper?>()
        for (wallpaper in wallpapers) {
            // Name of the wallpaper is the last path segment of its link
            val wallpaperName =
                wallpaper!!.url!!.substring(wallpaper.url!!.lastIndexOf("/") + 1)
            val name = wallpaperName.replace("_", " ").lowercase(Locale.ROOT)

            if (name.contains(query.lowercase(Locale.ROOT))) {
                filteredList.add(wallpaper)
            }
        }

        return filteredList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)

         val backButton = findViewById<View>(R.id.imageView6)

        searchButton = findViewById(R.id.search_btn)
        emptyResultText = findViewById(R.id.textView16)
        resultList = findViewById(R.id.result_list)
        populateLabel = findViewById(R.id.populea)
        adViewContainer = findViewById(R.id.adviewwers)
 resultList!!.setHasFixedSize(true)
        progressBar  = findViewById(R.id.progressBar7)
        searchField = findViewById(R.id.search_field)
        WallpaperAdapter.isSearch = true
        wallviewer.running =  false


        val orientation = resources.configuration.orientation
        val layoutManager =  if (orientation ==Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager(this, 3)
        } else {
            // Landscape orientation
            GridLayoutManager(this, 5)
        }
        // Positions 39, 79, 119 and so on span 3 columns, and every other item takes 1.
        layoutManager.spanSizeLookup = Span_lookup()
        resultList!!.layoutManager = layoutManager


        templateView = findViewById(R.id.temp44)
        adView = findViewById(R.id.adred3)


        // With an empty list the bar stays visible. The slice below then becomes 0..-1, an empty
        // range, so no suggestions show.
        if (new_design.wallpaperList.isNotEmpty()) {
            progressBar!!.visibility = View.GONE

        }


            // This adapter holds the full list and is the one the search button filters.
            adapter = SearchResultAdapter(this, new_design.wallpaperList)

           // Picks a start in 0 until size - 30, or 0 for a list of 30 or fewer wallpapers.
           // With 100 wallpapers the start falls in 0..69.
           startOffset = if (new_design.wallpaperList.size > 30) Random().nextInt(new_design.wallpaperList.size - 30) else 0

            // The range is inclusive, so this shows up to 13 wallpapers, e.g. indices 5..17 for a
            // start of 5.
            resultList!!.adapter = WallpaperAdapter(new_design.wallpaperList.slice(startOffset..minOf(startOffset + 12, new_design.wallpaperList.size - 1)).toMutableList() as MutableList<Wallpaper?>)


        backButton.setOnClickListener {
            finish()
        }
        searchButton!!.setOnClickListener {
            // The search button filters with the field's current text through the adapter's own
            // filter.
            adapter!!.filter.filter(searchField!!.text.toString())

        }
        searchField!!.setOnEditorActionListener(SearchActionListener(this))
        // The watcher is attached only after adapter exists, since onTextChanged dereferences it
        // with !!.
        searchField!!.addTextChangedListener(searchTextWatcher)


                    MobileAds.initialize(this, AdsInitListener())
                    val mainView: NativeBannerView = findViewById(R.id.ya_nativeyu)
                    val nativeAdLoader = AdLoader.Builder(
                        this,
                        resources.getString(R.string.nativeAD)
                    )
                    nativeAdLoader.b(NativeAdHandler(this))
                    // When the native ad fails, a Yandex native ad is tried in mainView. If show
                    // returns true, the banner adView is made visible and loaded.
                    nativeAdLoader.withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            YandexNativeAds.show(this@Search_wallpaper, mainView)
                            if (YandexNativeAds.show(this@Search_wallpaper, mainView)) {
                                val adRequest = AdRequest.Builder().build()
                                adView!!.visibility = View.VISIBLE
                                adView!!.loadAd(adRequest)
                            }
                        }

                    })

                    // A RemoteException here is caught, so the ad load below still runs.
                    try {
                        nativeAdLoader.b.E0(zzbls(4, false, -1, false, 1, null, false, 0))
                    } catch (e: RemoteException) {
                        y50.h("Failed to specify native ad options", e)
                    }
                    val adLoader = nativeAdLoader.build()
                    adLoader.loadAd(AdRequest.Builder().build())

    }

    override fun onDestroy() {
        // The identity check keeps a newer instance's field if that instance has already replaced
        // the shared reference.
        if (searchField === findViewById<EditText>(R.id.search_field)) {
            searchField = null
        }
        super.onDestroy()
    }

    /**
     * In portrait the wide item fills a whole row of 3. In landscape it takes 3 of the 5 columns.
     */
    class Span_lookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position != 0 && (position + 1) % 40 == 0) {
                return 3
            }
            return 1
        }



    }
}
