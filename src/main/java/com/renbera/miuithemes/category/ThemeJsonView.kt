/*
 * Builds a screen that shows a grid of theme, wallpaper or preview items for one category, chosen
 * by intent extras. onCreate runs everything once, in a fixed order. It styles the toolbar, sizes
 * the grid by orientation, fills a native or banner ad slot, and may show a promotion card,
 * depending on which theme-store app is installed. It then loads items from an in-memory list or
 * from a cached JSON file in the app's files directory. The "anoth" extra picks the item set and
 * adapter, while "tags", "itsnew", "verylast" and "limite" filter, shuffle or configure it.
 */
package com.renbera.miuithemes.category

import adapters.AdContainerCallback
import adapters.EmptyAdapter
import adapters.PreviewAdapter
import adapters.ThemeAdapter
import adapters.WallAdapter
import ads.AdManager
import ads.NativeAdLoader
import ads.ScreenTracker
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdEvents
import callbacks.ClickListener
import callbacks.NativeAdViewsCallback
import callbacks.ThemeSpanLookup
import coil.load
import com.applovin.mediation.nativeAds.a_2
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.template.NativeBannerView
import filters.ThemeFilter
import java.io.File
import java.util.Collections
import lists.ListUtils
import models.ThemeItem
import parsers.ThemeJsonParser
import storage.readFileAsString

/**
 * The progress bar is hidden once an adapter is attached, and ScreenTracker.report runs last,
 * whichever branch was taken.
 */
class ThemeJsonView : AppCompatActivity() {
 var recyclerView: RecyclerView? = null
 var progressBar: ProgressBar? = null
 var themeAdapter: ThemeAdapter? = null
 /**
  * Set only when NewDesign.firebaseChecked is false, from the Remote Config key; otherwise it
  * stays false and the promotion card keeps its layout visibility.
  */
 var recommendBannerEnabled: Boolean = false
 /**
  * Copied from the "anoth" extra. Values 1 and 2, or 98078 with a matching NewDesign.brand, pick
  * the theme file; 6 and 7 switch to wallpaper and preview lists; any other value uses the default
  * theme list.
  */
 var source = 0

 companion object {
  @JvmField
  val shuffleMode = 0
 }

 public override fun onCreate(saveInstance: Bundle?) {
  super.onCreate(saveInstance)
  setContentView(R.layout.preview_pages_old)

  val toolbar = findViewById<Toolbar>(R.id.tool_bar2)
  setSupportActionBar(toolbar)
  // setSupportActionBar has just run with a toolbar, so the action bar is expected to exist here.
  supportActionBar!!.setDisplayHomeAsUpEnabled(true)
  toolbar.setNavigationOnClickListener(object : View.OnClickListener {
   public override fun onClick(v: View?) {
    onBackPressed()
   }
  })
  // SRC_ATOP keeps the arrow's shape but replaces its colour with back_toolbar.
  val porterduffFilterbackarrow = PorterDuffColorFilter(
   ContextCompat.getColor(
    this,
    R.color.back_toolbar
   ), PorterDuff.Mode.SRC_ATOP
  )
  val backIcon = toolbar.navigationIcon
  // navigationIcon is null when the toolbar has none, and then the tint is skipped.
  backIcon?.setColorFilter(porterduffFilterbackarrow)

  progressBar = findViewById<View?>(R.id.progressBar3) as ProgressBar?
  val intent = getIntent()
  val name = intent.extras?.getString("name")
  val itsnew = intent.getBooleanExtra("itsnew", false)
  // The Elvis fallbacks cover a missing extras bundle, and getBoolean and getInt already return
  // false and 0 for a missing key.
  val verylast = intent.extras?.getBoolean("verylast") ?: false
  val tags = intent.extras?.getString("tags") ?: ""
  val limite = intent.extras?.getInt("limite") ?: 0
  source = intent.extras?.getInt("anoth") ?: 0

  val temp_coll = findViewById<View?>(R.id.collapsingtoolbar_id) as CollapsingToolbarLayout
  temp_coll.isTitleEnabled = true
  temp_coll.title = name

  recyclerView = findViewById<View?>(R.id.recycler_view) as RecyclerView?
  val layoutManager: GridLayoutManager? = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
   GridLayoutManager(this, 3)
  else
   GridLayoutManager(this, 5)
  layoutManager!!.spanSizeLookup = ThemeSpanLookup(this)
  recyclerView?.layoutManager = layoutManager

  val yaNativeView = findViewById<View?>(R.id.ya_native) as NativeBannerView
  val arrayAdmob = findViewById<View?>(R.id.my_template) as TemplateView
  val bannerLayout = findViewById<View?>(R.id.adContainerView) as FrameLayout
  if (!NewDesign.useNativeAds) {
   val heightDp = 35
   // Converts 35 dp to pixels with truncation, e.g. density 2.75 gives 96.25, stored as 96.
   val h = (heightDp * resources.displayMetrics.density).toInt()
   val lp = arrayAdmob.layoutParams
   lp.height = h
   arrayAdmob.layoutParams = lp
  } else {
   // A preloaded native ad is shown once and then cleared from AdManager, so it is not bound
   // again. Otherwise a fresh load starts, with callbacks that receive the template view, the
   // native view and the banner container.
   val ad: NativeAd? = AdManager.nativeAd
   if (ad != null) {
    yaNativeView.setAd(ad)
    arrayAdmob.visibility = View.GONE
    AdManager.bind(yaNativeView)
    AdManager.nativeAd = null
    AdManager.logEvent(this, AdEvents.cachedStart, AdEvents.cachedEnd)
   } else {
    NativeAdLoader.load(this, null,
     NativeAdViewsCallback(arrayAdmob, yaNativeView, 0),
     AdContainerCallback(this, bannerLayout, arrayAdmob, yaNativeView, 1))
    AdManager.logEvent(this, AdEvents.loadStart, AdEvents.loadEnd)
   }
  }

  // getLaunchIntentForPackage returns null when the package is not installed or has no launch
  // activity. These five results decide which promotion appears.
  val realmethemestore = getPackageManager().getLaunchIntentForPackage("com.nearme.themestore")
  val oppothemestoreold = getPackageManager().getLaunchIntentForPackage("com.heytap.themestore")
  val samsungthemestore = getPackageManager().getLaunchIntentForPackage("com.samsung.android.themestore")
  val hwthemestore = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager")
  val sonythemestore = getPackageManager().getLaunchIntentForPackage("com.sonymobile.home")
  val moreforyou = findViewById<View?>(R.id.moreforyourphone) as CardView?
  moreforyou!!.setOnClickListener(null)
  val logoapp = findViewById<View?>(R.id.iconappyuor) as ImageView?
  val nameapp = findViewById<View?>(R.id.textforyourapp) as TextView?
  val descriptionapp = findViewById<View?>(R.id.textforyourdescrip) as TextView?
  val closeappbanner = findViewById<View?>(R.id.closeitnow) as ImageButton?
  val installbutton = findViewById<View?>(R.id.installappforyour) as Button?
  closeappbanner!!.setOnClickListener(a_2(moreforyou, 17))
  descriptionapp!!.setText(getResources().getString(R.string.thisapptext))


  if (!NewDesign.firebaseChecked) {
   val remoteConfig = FirebaseRemoteConfig.getInstance()
   recommendBannerEnabled = remoteConfig.getBoolean("recomend_app_banner")
  }

  // The launch intents are checked in a fixed priority, and the first non-null one wins. Each
  // branch loads an icon with placeholder and error drawables, sets a title and passes its own
  // index 1 to 5 to ClickListener. When none is installed, the card is hidden.
  if (recommendBannerEnabled) {
   if (realmethemestore != null) {
    logoapp!!.load("https://assets.example/icons/multiIcon.png") {
     placeholder(R.drawable.loading_drawable)
     error(R.drawable.icon_error_drawable)
    }
    nameapp!!.setText(getResources().getString(R.string.theme_for_realme))
    installbutton!!.setOnClickListener(ClickListener(this, 1))
    moreforyou.setVisibility(View.VISIBLE)
   } else {
    if (samsungthemestore != null) {
     logoapp!!.load("https://assets.example/icons/samIcon.jpg") {
      placeholder(R.drawable.loading_drawable)
      error(R.drawable.icon_error_drawable)
     }
     nameapp!!.setText(getResources().getString(R.string.theme_for_samsung_galaxy))
     installbutton!!.setOnClickListener(ClickListener(this, 2))
     moreforyou.setVisibility(View.VISIBLE)
    } else {
     if (oppothemestoreold != null) {
      logoapp!!.load("https://assets.example/icons/multiIcon.png") {
       placeholder(R.drawable.loading_drawable)
       error(R.drawable.icon_error_drawable)
      }
      nameapp!!.setText(getResources().getString(R.string.theme_for_oppo))
      installbutton!!.setOnClickListener(ClickListener(this, 3))
      moreforyou.setVisibility(View.VISIBLE)
     } else {
      if (hwthemestore != null) {
       logoapp!!.load("https://play-lh.googleusercontent.com/7i5ZS3AkO5MeiU8fhtk5xuyOhxKlgI1mTb9y0q2GDgXrAGrq2m0gCh42VtJZtSstMlM=s180-rw") {
        placeholder(R.drawable.loading_drawable)
        error(R.drawable.icon_error_drawable)
       }
       nameapp!!.setText(getResources().getString(R.string.hwapptxt))
       installbutton!!.setOnClickListener(ClickListener(this, 4))
       moreforyou.setVisibility(View.VISIBLE)
       // Only this branch sets firebaseChecked. After that, later screens skip the Remote Config
       // read, so recommendBannerEnabled stays false and the card is not filled.
       NewDesign.firebaseChecked = true
      } else {
       if (sonythemestore != null) {
        logoapp!!.load("https://play-lh.googleusercontent.com/Waf26k__IaqTq6bHrOmRjN2T9Q-3GrH9loGAg9c-EarKWSTMjp8FMMzSsMZ71JC8Xw=s180-rw") {
         placeholder(R.drawable.loading_drawable)
         error(R.drawable.icon_error_drawable)
        }
        nameapp!!.setText(getResources().getString(R.string.hwapptxt))
        installbutton!!.setOnClickListener(ClickListener(this, 5))
        moreforyou.setVisibility(View.VISIBLE)
       } else {
        moreforyou.setVisibility(View.GONE)
       }
      }
     }
    }
   }
  }

  // True for the first two item sources and false for the default one; it is passed to every
  // ThemeAdapter built below.
  val miui: Boolean
  // Load theme data from cached JSON files
  var themeList: List<ThemeItem>? = null

  // Each branch prefers the list already held by c_2 and falls back to its own file. A missing
  // file or read error leaves "[]", so the parser gets an empty array. Source 2 takes this branch
  // whatever the brand.
  if ((source == 98078 && NewDesign.brand == "samsung") || source == 2) {
   miui = true
   themeList = c_2.k
   if (themeList == null) {
    var json = "[]"
    val file = File(getFilesDir(), "sam_themes.json")
    if (file.exists()) {
     try {
      json = readFileAsString(file)
     } catch (e: Exception) {
      e.printStackTrace()
     }
    }
    themeList = ThemeJsonParser.parse(json)
   }
  } else if ((source == 98078 && (NewDesign.brand == "oppo" || NewDesign.brand == "realme")) || source == 1) {
   miui = true
   themeList = c_2.j
   if (themeList == null) {
    var json = "[]"
    val file = File(getFilesDir(), "op_themes.json")
    if (file.exists()) {
     try {
      json = readFileAsString(file)
     } catch (e: Exception) {
      e.printStackTrace()
     }
    }
    themeList = ThemeJsonParser.parse(json)
   }
  } else {
   themeList = c_2.l
   if (themeList == null) {
    var json = "[]"
    val file = File(getFilesDir(), "mi_themes.json")
    if (file.exists()) {
     try {
      json = readFileAsString(file)
     } catch (e: Exception) {
      e.printStackTrace()
     }
    }
    themeList = ThemeJsonParser.parse(json)
   }
   miui = false
  }

  // Source 6 ignores themeList and shows wallpapers matched by the space-separated tags.
  if (source == 6) {
   val listtags = tags.split(" ")
   var walls = c_2.i
   if (walls == null) {
    var jsonWalls = "[]"
    val fileWalls = File(this.getFilesDir(), "gen_walls.json")
    if (fileWalls.exists()) {
     try {
      jsonWalls = readFileAsString(fileWalls)
     } catch (e: Exception) {
      e.printStackTrace()
     }

    }
    walls = ThemeJsonParser.parse(jsonWalls)
   }
   var tagFiltered = ThemeFilter.filterByTags(walls, listtags)
   // When no item matches the tags, the unfiltered list is used. A list over 100 is cut to its
   // first 99 items, since subList excludes the end index: 250 walls give 99, while 80 walls stay
   // 80.
   if (tagFiltered.isEmpty()) {
    if (walls.size > 100) {
     tagFiltered = ArrayList<ThemeItem>(walls.subList(0, 99))
     walls = tagFiltered
    }
   } else {
    walls = tagFiltered
   }
   // Keeps the first item for each themeKey and preserves order. All null keys count as one key,
   // so only the first item with a null key survives.
   val uniqueThemeKeys = HashSet<String?>()
   val uniqueWalls = kotlin.collections.ArrayList<ThemeItem?>()
   for (item in walls) {
    if (uniqueThemeKeys.add(item?.themeKey)) {
     uniqueWalls.add(item)
    }
   }
   val wallAdapter = WallAdapter(0, this, ListUtils.copyOf(uniqueWalls), false)
   recyclerView?.setAdapter(wallAdapter)
   progressBar?.visibility = View.GONE

  } else if (source == 7) {
   var liteThemes = c_2.n
   if (liteThemes == null) {
    var jsonLite = "[]"
    val fileLite = File(this.getFilesDir(), "lite_themes.json")
    if (fileLite.exists()) {
     try {
      jsonLite = readFileAsString(fileLite)
     } catch (e: Exception) {
      e.printStackTrace()
     }

    }
    liteThemes = ThemeJsonParser.parse(jsonLite)
   }
   // Removes duplicates by itemId, keeping the first; the !! throws if the parsed list holds a
   // null item.
   val uniqueIds = HashSet<String>()
   val uniqueLite = kotlin.collections.ArrayList<ThemeItem>()
   for (item in liteThemes) {
    if (uniqueIds.add(item!!.itemId)) {
     uniqueLite.add(item)
    }
   }
   val shuffled = ListUtils.copyOf(uniqueLite)
   // Shuffles the list returned by ListUtils.copyOf, so the preview order changes on each visit.
   Collections.shuffle(shuffled)
   recyclerView?.setAdapter(PreviewAdapter(this, shuffled, 0))
   progressBar?.visibility = View.GONE

  } else {
   // A non-empty tags extra overrides the itsnew and limite handling below. Collections.shuffle
   // reorders themeList in place before filtering.
   if (tags != "") {
    Collections.shuffle(themeList)
    val lista = tags.split(" ")
    val filtered = ThemeFilter.filterByTags(themeList, lista)
    Collections.shuffle(filtered)
    val filteredWalls = ThemeFilter.filterByTags(c_2.y(this), lista)
    Collections.shuffle(filteredWalls)
    // With at least two matching themes, the grid shows those themes followed by matching previews
    // in one ConcatAdapter. With zero or one match, it falls back to tag-matched wallpapers.
    if (filtered.size >= 2) {
     val combinedAdapter = ConcatAdapter(*arrayOf<RecyclerView.Adapter<*>?>(ThemeAdapter(
      limite,
      this,
      filtered,
      miui
     ), PreviewAdapter(this, filteredWalls, 9876)))
     recyclerView?.setAdapter(combinedAdapter)
     Log.d("itemSize", name + ", themes tags size: " + filtered.size)
    } else {
     // Uses the same empty-match fallback and themeKey de-duplication as the source 6 path.
     var allWalls = c_2.b0(this)
     var tagFiltered = ThemeFilter.filterByTags(allWalls, lista)
     if (tagFiltered.isEmpty()) {
      if (allWalls.size > 100) {
       tagFiltered = ArrayList<ThemeItem>(allWalls.subList(0, 99))
       allWalls = tagFiltered
      }
     } else {
      allWalls = tagFiltered
     }
     val uniqueThemeKeys = HashSet<String?>()
     val uniqueWalls = kotlin.collections.ArrayList<ThemeItem?>()
     for (item in allWalls) {
      if (uniqueThemeKeys.add(item?.themeKey)) {
       uniqueWalls.add(item)
      }
     }
     val wallAdapter = WallAdapter(0, this, ListUtils.copyOf(uniqueWalls), false)
     recyclerView?.setAdapter(wallAdapter)
     // Logs the size before de-duplication, so it can be larger than the number of items shown.
     Log.d("itemSize", name + ", walls size: " + allWalls.size)
    }
    progressBar?.visibility = View.GONE

   } else {
    if (itsnew) {
     // The recent subset is used only when it has at least 60 items or verylast is set. For
     // example, 45 recent items without verylast keep the full list; either way the list is
     // shuffled.
     val filteredThemes = ThemeFilter.filterRecent(themeList, verylast)
     if (filteredThemes.size >= 60 || verylast) {
      themeList = filteredThemes
     }
     Collections.shuffle(themeList)
    }
    // A non-zero limite shuffles the list again, on top of any itsnew shuffle.
    if (limite != 0) {
     Collections.shuffle(themeList)
    }
    // themeList is non-null here because each source branch either takes a non-null held list or
    // parses one.
    themeAdapter = ThemeAdapter(limite, this, themeList!!, miui)
    Log.d("itemSize", name + "  else last size: " + (themeList!!.size))
    val feedAdAdapter = AdManager.createFeedAdapter(8, this, AdEvents.feedLoad)
    // The adapters are concatenated in order: themes, then EmptyAdapter, then the feed ad adapter,
    // with the array passed through d_2.J first.
    recyclerView?.setAdapter(ConcatAdapter(d_2.J(arrayOf<RecyclerView.Adapter<*>?>(themeAdapter, EmptyAdapter(), feedAdAdapter))))
    progressBar?.visibility = View.GONE
   }
  }
  ScreenTracker.report(this)
 }
}
