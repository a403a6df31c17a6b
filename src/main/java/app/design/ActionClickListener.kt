/*
 * Routes one click to one of many actions, chosen by the integer kind fixed at construction; each
 * branch casts target and arg to the types that kind expects. Most kinds open a screen through an
 * Intent whose extras come from a Blog, a font item or section data. Some first go through
 * AdManager's interstitial, with the deferred open wrapped in a DispatchLambda. Others show popup
 * menus, an image dialog or a Custom Tab, or pass the click to a static helper on target. A kind
 * paired with the wrong target or arg types fails with ClassCastException on click, not when the
 * listener is built.
 */
package app.design

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.dispatch2.DispatchLambda
import app.animation.ConfirmDialog
import app.ads3.AdConsent
import app.ads3.AdManager
import app.ads3.RewardedAdListener
import app.ads3.ViewToggleAction
import app.collections.MenuUtils
import app.content.ConsentFormCallback
import app.content2.Blog
import app.content2.FontsItem
import app.content2.GenContent
import app.feed.BlogAdapter
import app.feed.BrandImageHolder
import app.feed.ThemeImageAdapter
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.ItemListAdapter
import app.feed.adapters.PostAdapter
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter3
import app.feed.adapters.WallpaperAdapter
import app.main.CustomTabsLauncher
import app.payment.PaymentFragment
import app.tasks3.WallSaveMenuListener
import app.tasks3.checkUpdateData
import adapters.NestedListAdapter
import adapters.SectionAdapter

import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.gms.internal.play_billing.b_2
import com.google.gson.Gson
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.inmobi.media.hl
import com.ironsource.sdk.controller.y_2
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.IdeaDisplay
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.activities.SettingsActivity
import com.renbera.miuithemes.activities.YourTheme
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.category.ThemeListView
import com.renbera.miuithemes.views.DeepLinkClass
import com.renbera.miuithemes.views.LiteThemeViewer
import com.renbera.miuithemes.views.NoThatDevice
import com.renbera.miuithemes.views.ThemeView
import com.renbera.miuithemes.views.WallView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import io.appmetrica.analytics.impl.ep

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random

import yads.a1_2
import yads.a44
import yads.fb_2
import yads.wl0
import yads.yl0

/**
 * kind selects the branch in onClick, and every value not matched by 0 to 28 falls to the else
 * branch. target and arg are untyped, so the caller must pass the pair that the chosen kind casts
 * to.
 */
class ActionClickListener(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?
) : View.OnClickListener {

    /**
     * The clicked view is used only by kind 1, for its window token, and by the kinds that pass it
     * on to a static helper (11, 18, 27, 28 and else).
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as NewDesign
                val sourceView = arg as View
                val currentSearchTag = NewDesign.highestStep

                // The popup is anchored to sourceView from arg, not to the clicked view.
                // setForceShowIcon makes the menu items show their icons.
                val popup = PopupMenu(activity, sourceView)
                popup.inflate(R.menu.all_search)
                popup.setForceShowIcon(true)

                val listener = MainMenuClickListener(activity)

                // The menu is shown through MenuUtils.showMenu, not popup.show(), so the popup
                // object here only inflates the menu. Item clicks go to a MainMenuClickListener
                // bound to the activity.
                MenuUtils.showMenu(
                    sourceView,
                    popup.menu,
                    listener
                )

            }


            1 -> {


                val activity = target as SearchTheme
                val adapter = arg as BlogAdapter


                val header = activity.headerView
                val hintText = activity.hintView
                val suggestions = activity.suggestions
                val searchInputField = activity.searchInput


                // Puts the search screen back in its starting state: the header is hidden and the
                // hint, home layout and results list are shown.
                header?.visibility = View.GONE
                hintText?.visibility = View.VISIBLE

                activity.homeLayout?.visibility = View.VISIBLE
                activity.resultsList?.visibility = View.VISIBLE
                // Suggestions are shown in reverse order, so [a, b, c] becomes [c, b, a]. When
                // there are none, the adapter keeps whatever list it already had.
                if (suggestions.isNotEmpty()) {
                    val reversed = suggestions.reversed()

                    adapter.blogs = reversed
                    adapter.notifyDataSetChanged()

                }

                searchInputField?.text?.clear()

                // The keyboard is hidden only while some view in the activity has focus. It uses
                // the clicked view's window token, which belongs to the same window as the input
                // field.
                if (activity.currentFocus != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }


            }


            2 -> {

                val activity = target as SettingsActivity
                val consentInfo = arg as zzj


                val clearCache = SettingsActivity.DEFAULT_VALUE


                // formCallback wraps consentInfo and is passed with the activity into the call
                // chain that starts at zza.zza(activity).
                val formCallback = ConsentFormCallback(consentInfo)

                zza.zza(activity).zzc().zze(activity, formCallback)

            }


            3 -> {

                val activity = target as YourTheme
                val imagePath = arg as String


                val isPosters = YourTheme.DEFAULT_VALUE


                // WallView receives the image path under the "image" extra and nothing else.
                val preview = Intent(activity, WallView::class.java)
                preview.putExtra("image", imagePath)
                activity.startActivity(preview)
            }


            4 -> {

                val adapter = target as WallpaperAdapter
                val themeBlog = arg as Blog


                val isCompact = adapter.compact


                // Example: compact is false, ichiCustomize is false and maxItems is 15, so
                // compactBadge is true and the lite path stays possible.
                val compactBadge = themeBlog.ichiCustomize || adapter.maxItems == 15


                // The lite viewer also needs a non-theme item with non-empty homescreen and
                // lockscreen strings. If either string is empty, the full IdeaDisplay screen opens
                // even for a compact adapter.
                val hasCompactTheme = (isCompact || compactBadge) &&
                        !themeBlog.isTypeTheme &&
                        themeBlog.homescreen.length > 0 &&
                        themeBlog.lockscreen.length > 0

                val ctx = adapter.context

                // The lite viewer gets hide_lite_badge as true. Kind 6 opens the same viewer
                // without that extra.
                if (hasCompactTheme) {
                    val small = Intent(ctx, LiteThemeViewer::class.java).apply {
                        putExtra("lite_name", themeBlog.name)
                        putExtra("lite_desc", themeBlog.info)
                        putExtra("home", themeBlog.homescreen)
                        putExtra("lock", themeBlog.lockscreen)
                        putExtra("premium", themeBlog.specialWall)
                        putExtra("hide_lite_badge", true)
                    }
                    ctx.startActivity(small)
                } else {
                    val full = Intent(ctx, IdeaDisplay::class.java).apply {
                        // longway is added only when longImage is non-empty, so IdeaDisplay finds
                        // the extra missing rather than empty.
                        if (themeBlog.longImage != "") putExtra("longway", themeBlog.longImage)
                        putExtra("homesc", themeBlog.homescreen)
                        putExtra("locksc", themeBlog.lockscreen)
                        putExtra("theme_content", themeBlog.isTypeTheme)
                        putExtra("jsonwich", themeBlog.forJson)
                        putExtra("limitCount", themeBlog.limitCount)
                        putExtra("title", themeBlog.name)
                        putExtra("info", themeBlog.info)
                        putExtra("premium", themeBlog.specialWall)
                    }
                    ctx.startActivity(full)
                }
            }


            5 -> {

                val adapter = target as ItemListAdapter
                val fontItem = arg as FontsItem


                val ctx = adapter.context


                val fontSize = fontItem.fileSize
                // The picture URLs are turned into strings, and up to the first five are copied
                // into the Blog below.
                val images = fontItem.hdPicUrl.map { it.toString() }

                val intent = Intent(ctx, ThemeView::class.java)

                intent.putExtra(
                    "themeDataJson",
                    Gson().toJson(
                        Blog().apply {
                            title = fontItem.name
                            desc = fontItem.masterId.toString()
                            // The mapping is not in order: index 0 goes to image, 1 to img2, 2 to
                            // img1, 3 to img3 and 4 to img4. Extra URLs beyond the fifth are
                            // dropped.
                            if (images.isNotEmpty()) image = images[0]
                            if (images.size > 1) img2 = images[1]
                            if (images.size > 2) img1 = images[2]
                            if (images.size > 3) img3 = images[3]
                            if (images.size > 4) img4 = images[4]
                        }
                    )
                )

                // startupDone is set to false before the screen starts, as it is in kinds 8 and 9.
                NewDesign.startupDone = false
                // ssizze is fileSize divided by 1024, formatted with at most two fraction digits.
                // For example, a fileSize of 2048 gives "2".
                intent.putExtra(
                    "ssizze",
                    DecimalFormat("##.##").format(fontSize / 1024).toString()
                )
                intent.putExtra("fonts", true)
                // The raw size is passed as well, so the receiving screen has both the formatted
                // and the unformatted value.
                intent.putExtra("font_file_size", fontSize)
                ctx.startActivity(intent)
            }


            6 -> {

                val themeBlog = target as Blog
                val adapter = arg as PosterAdapter


                Log.d("showLinkHere", " Link is: " + themeBlog.homescreen)


                // This path always opens the lite viewer, and the badge-hiding extra is never set
                // here.
                val liteIntent = Intent(adapter.context, LiteThemeViewer::class.java)
                liteIntent.putExtra("lite_name", themeBlog.name)
                liteIntent.putExtra("lite_desc", themeBlog.info)
                liteIntent.putExtra("home", themeBlog.homescreen)
                liteIntent.putExtra("lock", themeBlog.lockscreen)
                liteIntent.putExtra("premium", themeBlog.specialWall)
                adapter.context.startActivity(liteIntent)
            }


            7 -> {


                val adapter = target as PostAdapter
                val themeBlog = arg as Blog

                // The counter rises on every click. Only the click that brings it to exactly 4
                // goes through the interstitial, which receives the open as a deferred
                // DispatchLambda. Every other click opens the link directly.
                adapter.selectedPosition++
                var showAd = if (adapter.selectedPosition == 4) true else false

                if (showAd) {
                    val rewardAd = AdManager.rewardedAd
                    AdManager.showInterstitialAd(
                        adapter.context, DispatchLambda(
                            17,
                            adapter,
                            themeBlog
                        )
                    )
                } else {
                    // openThemeFromLink is given desc, not homescreen. The ad path for the fourth
                    // click passes the whole Blog to DispatchLambda 17 instead.
                    adapter.openThemeFromLink(themeBlog.desc)
                }
            }


            8 -> {
                val themeBlog = target as Blog
                val adapter = arg as WallpaperAdapter


                // A non-empty adLink opens that address in whatever app handles ACTION_VIEW.
                // Otherwise the whole Blog goes to ThemeView as JSON.
                val launchIntent = if (themeBlog.adLink != "") {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(themeBlog.adLink)
                    }
                } else {
                    Intent(adapter.context, ThemeView::class.java).apply {
                        putExtra("themeDataJson", Gson().toJson(themeBlog))
                    }
                }

                NewDesign.startupDone = false
                adapter.context.startActivity(launchIntent)
            }


            9 -> {
                val themeBlog = target as Blog
                val adapter = arg as ThemeListAdapter3


                // This applies the same adLink rule as kind 8, but for items from
                // ThemeListAdapter3.
                val linkScreen = if (!(themeBlog.adLink).equals("")) Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse((themeBlog.adLink))
                ) else Intent(adapter.context, ThemeView::class.java).apply {
                    putExtra("themeDataJson", Gson().toJson(themeBlog))
                }
                NewDesign.startupDone = false
                adapter.context.startActivity(linkScreen)
            }


            10 -> {
                val adapter = target as CategoryAdapter

                val categoryTitle = arg as String
                val ctx = adapter.context


                // nextInt(3) returns 0, 1 or 2. Only 1 shows the interstitial, so about one click
                // in three goes through an ad.
                val indexScreenNum = Random().nextInt(3)
                val showAd = if (indexScreenNum == 1) true else false
                if (showAd) {
                    val theRewId = AdManager.rewardedAd
                    // DispatchLambda 18 carries the adapter and the category title, so the list
                    // can open after the interstitial.
                    AdManager.showInterstitialAd(
                        ctx,
                        DispatchLambda(18, adapter, categoryTitle)
                    )
                } else {
                    // Without an ad, the category list opens at once through the static opener.
                    CategoryAdapter.openThemeList(ctx, categoryTitle)
                }
            }


            11 -> {
                val layout = target as FeedBackLinerLayout
                val selected = arg as RadioButton
                // The click is handled by the static helper, which receives the layout, the radio
                // button and the clicked view.
                FeedBackLinerLayout.b(layout, selected, view)
            }

            12 -> {


                val adapter = target as ThemeImageAdapter
                val holder = arg as BrandImageHolder


                val viewer = adapter.parentActivity
                // The drawable is read at click time. If the holder's image has no drawable yet,
                // the click does nothing.
                val drawable = holder.imageView.drawable

                if (drawable != null) {
                    // This builds a full-screen, title-less dialog that shows the same drawable.
                    // Tapping the image or pressing back dismisses it.
                    Dialog(viewer, R.style.PopupImageDialog)
                        .apply {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            setContentView(R.layout.popup)

                            window?.setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            setCancelable(true)

                            findViewById<ImageView>(R.id.imageView1).apply {
                                setImageDrawable(drawable)
                                setOnClickListener {
                                    dismiss()
                                }
                            }

                            show()
                        }
                }


            }


            13 -> {
                val adapter = target as BlogAdapter
                val linkUrl = arg as String

                // The link string is passed unchanged to the adapter's callback.
                adapter.callback.onItemSelected(linkUrl)

            }


            14 -> {
                val adapter = target as NestedListAdapter
                val sourceView = arg as View

                // YourTheme opens with a title and description from resources, plus check_type and
                // wall_type both set to true.
                val intent = Intent(adapter.context, YourTheme::class.java).apply {
                    putExtra("tit", sourceView.resources.getString(R.string.create_template_title))
                    putExtra("longdesc", sourceView.resources.getString(R.string.template_long))
                    putExtra("check_type", true)
                    putExtra("wall_type", true)
                }
                adapter.context.startActivity(intent)
            }


            15 -> {

                val adapter = target as SectionAdapter
                val sectionItem = arg as GenContent


                val ctx = adapter.context
                // The section's tags, title and id go to ThemeListView, with limite fixed at 0.
                val shortcode = android.content.Intent(ctx, ThemeListView::class.java)
                    .apply {
                        putExtra("tags", sectionItem.tags)
                        putExtra("limite", 0)
                        putExtra("name", sectionItem.title)
                        putExtra("anoth", sectionItem.id)
                    }
                ctx.startActivity(shortcode)
            }


            16 -> {

                val activityRef = target as RemoveAdsView
                val disableKey = arg as Long


                val viewBinding = activityRef.binding
                // The loading state is shown first. If ads are not allowed, the callback then runs
                // at once while the progress bar is visible.
                viewBinding.statusText.visibility = View.GONE
                viewBinding.fourthButton.visibility = View.GONE
                viewBinding.secondProgressBar.visibility = View.VISIBLE


                val callbackAction = DispatchLambda(
                    20,
                    activityRef,
                    disableKey
                )


                // When ads are not allowed, callbackAction is invoked with null instead of an ad.
                // The return then skips loading entirely.
                val canStart = AdConsent.adsAllowed
                if (!canStart) {
                    callbackAction.invoke(null)
                    return
                }

                val loader = RewardedAdLoader(activityRef)
                // The ad unit id comes from prefs. The default is used both when the key is
                // missing and when prefs itself is null.
                val adUnitId =
                    NewDesign.prefs?.getString(
                        "yaAdUnitRewardDisable",
                        "YOUR_REWARDED_AD_UNIT_ID"
                    ) ?: "YOUR_REWARDED_AD_UNIT_ID"

                val adRequest = AdRequest.Builder(adUnitId).build()
                // The load result goes to the object built from activityRef and callbackAction, so
                // DispatchLambda 20 runs with disableKey after loading.
                loader.loadAd(
                    adRequest,
                    com.bumptech.glide.h(activityRef, callbackAction)
                )
            }


            17 -> {
                val activity = target as RemoveAdsView
                // The ad may be null. Both safe calls are then skipped and nothing is shown.
                val rewardedAd = arg as RewardedAd?
                val key = activity.fullAdsDisableKey


                val onShown = ViewToggleAction(activity, 0)
                val onError = y_2(activity, 8)

                // The listener is attached before show, so events raised while the ad is showing
                // reach it. It carries fullAdsDisableKey and the two callbacks.
                rewardedAd?.setAdEventListener(
                    RewardedAdListener(onShown, key, onError, activity)
                )
                rewardedAd?.show(activity)
            }

            18 -> {
                val layout = target as hl
                val image = arg as Image
                hl.a(layout, image, view)
            }


            19 -> {
                val fragment = target as PaymentFragment
                val termsUrl = arg as String


                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val ctx = fragment.requireContext()
                CustomTabsLauncher.openUrl(ctx, termsUrl)
            }


            20 -> {
                val txt = target as TextView
                val genContent = arg as GenContent


                val rewardedAd = AdManager.rewardedAd
                // The follow-up action is deferred through DispatchLambda 28, which carries the
                // content item and the text view.
                AdManager.showInterstitialAd(
                    txt.context,
                    DispatchLambda(28, genContent, txt)
                )
            }


            21 -> {
                val act = target as DeepLinkClass
                val sharedPrefs = arg as SharedPreferences


                // Only the progress indicator stays visible while the check runs. Title, status
                // and retry are hidden.
                act.dlProgress.visibility = View.VISIBLE
                act.dlTitle.visibility = View.GONE
                act.dlStatus.visibility = View.GONE
                act.dlRetry.visibility = View.GONE


                // apply() updates the in-memory values at once, so reads through these preferences
                // see onlyMyDevice as false before the coroutine starts.
                sharedPrefs.edit()?.putBoolean("onlyMyDevice", false)?.apply()


                // The check runs in the activity's lifecycle scope, so it ends if the activity is
                // destroyed. It goes through checkUpdateData as the splash's start does; the current
                // time makes it compare the sizes (equal sizes resolve the link again at once).
                act.lifecycleScope.launch {
                    checkUpdateData(System.currentTimeMillis(), sharedPrefs, act)
                }
            }


            22 -> {
                val messageActivity = target as NoThatDevice
                val incomingIntent = arg as Intent

                val whatever = NoThatDevice.initialState


                // The intent passed in as arg is started unchanged.
                messageActivity.startActivity(incomingIntent)
            }


            23 -> {

                val themeViewer = target as ThemeView
                val dialog = arg as ConfirmDialog


                val isCached = ThemeView.DEFAULT_VALUE


                // The share runs first, and then the confirm dialog is cancelled.
                themeViewer.shareThemeImage()
                dialog.cancel()
            }


            24 -> {

                val checkBox = target as CheckBox
                val wallView = arg as WallView


                val toggleChecked = WallView.DEFAULT_FLAG

                // The Custom Tab is built with its share action turned off and the page title
                // shown.
                val builder = CustomTabsIntent.Builder()
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                builder.setShowTitle(true)
                val customTab = builder.build()

                // dontshow is saved only when the box is ticked. An unticked box leaves the
                // preference as it was.
                if (checkBox.isChecked()) {
                    NewDesign.prefs?.let {
                        b_2.k(it, "dontshow", true)
                    }
                }

                // The tab is launched with wallView as the context.
                customTab.launchUrl(
                    wallView,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallvia")
                )

            }


            25 -> {

                val wallView = target as WallView
                val bitmap = arg as Bitmap


                val hasFlag = WallView.DEFAULT_FLAG


                // This uses the framework PopupMenu from android.widget, not the androidx one used
                // by kind 0. It is anchored to secondaryImage.
                val popupMenu = android.widget.PopupMenu(wallView, wallView.secondaryImage)
                popupMenu.inflate(R.menu.image_menu)


                // On Q and later, the menu goes to ep.z. Older releases take the branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ep.z(popupMenu)
                } else {
                    // Older releases get the menu icons set one by one
                    popupMenu.menu.findItem(R.id.ulina)
                        ?.setIcon(R.drawable.round_share_24)
                    popupMenu.menu.findItem(R.id.instaShare)
                        ?.setIcon(R.drawable.ic_ig_share)
                    popupMenu.menu.findItem(R.id.dlPhoto)
                        ?.setIcon(R.drawable.round_download_24)
                }

                // Menu item clicks go to a WallSaveMenuListener holding the view and the bitmap to
                // save or share.
                val menuListener = WallSaveMenuListener(wallView, bitmap)
                // If secondaryImage is null, the menu is built but never shown.
                wallView.secondaryImage?.let { anchor ->
                    MenuUtils.showMenu(
                        anchor,
                        popupMenu.menu,
                        menuListener
                    )
                }
            }


            26 -> {

                val wallView = target as WallView
                val dialog = arg as ConfirmDialog


                val usedFile = WallView.DEFAULT_FLAG


                // This follows the same pattern as kind 23: share first, then cancel the dialog.
                wallView.shareCachedImage()
                dialog.cancel()
            }


            27 -> {
                val parent = target as a1_2
                val displayItem = arg as yl0
                a1_2.a(parent, displayItem, view)
            }


            28 -> {
                val adapter = target as a44
                val checkBox = arg as CheckBox
                a44.a(adapter, checkBox, view)
            }


            else -> {
                // Every kind not matched above lands here, including negative values.
                val adapter = target as fb_2
                val themeHolder = arg as wl0
                fb_2.a(adapter, themeHolder, view)
            }

        }
    }
}
