/*
 * Runs one of many unrelated one-argument callbacks, chosen by the constructor's kind. Each branch
 * casts the stored receiver, the stored argument and the call's value to the types it expects.
 * Some branches only forward to another class's a(...) method. The rest act directly: they write a
 * preference, set view margins, post UI updates, open activities with intent extras, swap a cached
 * native ad, offer premium or a rewarded ad, or save a bitmap. A value of the wrong type for the
 * selected kind fails with ClassCastException at its cast, and the branch's value goes back to the
 * caller.
 */
package app.dispatch2

import app.actions.ActionRunnable
import app.ads3.AdLoadCallback
import app.ads3.AdManager
import app.ads3.AdShowCallback
import app.adcontrol.AdDispatchTask
import app.content2.BlogDraft
import app.content2.GenContent
import app.content2.Blog
import app.design.ActionClickListener
import app.dialogs.ModernPremiumDialog
import app.dispatch4.DispatchTask
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.HomeSectionAdapter
import app.feed.adapters.PostAdapter
import app.prefs.StringPreferenceStore
import app.util.DisplayUtils
import ads.event.AdEvent
import ads.info.AdInfo
import ads.layout.SubscriptionBinding
import ads.loader.Payload
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ej
import com.inmobi.media.Hd
import com.inmobi.media.Jg
import com.inmobi.media.sm
import com.inmobi.media.ub_2
import com.quarilin.ads.mediation.banner.MediatedBannerAdapter
import com.quarilin.ads.mediation.base.initialize.SingleFlightInitializer
import com.quarilin.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.quarilin.ads.mediation.interstitial.c_2
import com.quarilin.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.quarilin.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.Subscriptions
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.category.ContentListViewImage
import com.renbera.miuithemes.category.ThemeListView
import com.renbera.miuithemes.category.WallViewer
import com.renbera.miuithemes.views.WallView
import com.unity3d.mediation.LevelPlayInitError
import com.yandex.mobile.ads.mediation.google.amh
import com.yandex.mobile.ads.mediation.google.amm
import com.yandex.mobile.ads.mediation.google.amv
import com.yandex.mobile.ads.mediation.google.g
import com.yandex.mobile.ads.mediation.inmobi.imu
import com.yandex.mobile.ads.mediation.inmobi.j_2
import com.yandex.mobile.ads.mediation.ironsource.j0_2
import com.yandex.mobile.ads.mediation.ironsource.t0_2
import com.yandex.mobile.ads.mediation.ironsource.w_2
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.rewarded.RewardedAd
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.jvm.internal.Ref
import yads.md2
import yads.np3
import yads.q55

// Several one-argument callbacks merged into one class; [kind] selects which one runs.
internal class DispatchLambda(private val kind: Int, private val receiver: Any?, private val argument: Any?) : (Any?) -> Any? {

    /**
     * Each branch reads receiver and argument as fixed at construction and o as the value of this
     * call. Casts to generic types such as Pair<Int, Int> or the function type are checked only
     * against the erased class, so wrong element types show up later, where the values are used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o: Any?): Any? = when (kind) {
        // Kinds 0–10, 13 and 23–26 only forward their three values to a(...) on the named
        // class, in the order each branch lists them.
        0 -> amh.a(
            receiver as Ref.ObjectRef<*>,
            argument as amh,
            o as Payload
        )
        1 -> amm.a(
            receiver as Ref.ObjectRef<*>,
            argument as amm,
            o as AdEvent
        )
        2 -> amv.a(
            receiver as Ref.ObjectRef<*>,
            argument as amv,
            o as AdInfo
        )
        3 -> com.yandex.mobile.ads.mediation.google.b_2.a(
            receiver as Ref.ObjectRef<*>,
            argument as com.yandex.mobile.ads.mediation.google.b_2,
            o as Payload
        )
        4 -> g.a(
            receiver as Ref.ObjectRef<*>,
            argument as g,
            o as AdEvent
        )
        5 -> imu.a(
            receiver as MediatedBannerAdapter.MediatedBannerAdapterListener,
            argument as imu,
            o as Error
        )
        6 -> j_2.a(
            receiver as MediatedNativeAdapterListener,
            argument as j_2,
            o as Error
        )
        7 -> com.yandex.mobile.ads.mediation.ironsource.e.a(
            receiver as com.yandex.mobile.ads.mediation.ironsource.e,
            argument as MediatedBannerAdapter.MediatedBannerAdapterListener,
            o as LevelPlayInitError
        )
        8 -> j0_2.a(
            receiver as j0_2,
            argument as MediatedNativeAdapterListener,
            o as LevelPlayInitError
        )
        9 -> t0_2.a(
            receiver as t0_2,
            argument as MediatedRewardedAdapterListener,
            o as LevelPlayInitError
        )
        10 -> w_2.a(
            receiver as w_2,
            argument as MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
            o as LevelPlayInitError
        )
        11 -> {
            // The block works on a DataStore MutablePreferences.
            val store = receiver as StringPreferenceStore
            val value = argument as String
            val preferences = o as MutablePreferences
            // The string is stored under StringPreferenceStore.KEY before onStored runs, so
            // onStored receives preferences that already hold it; the branch then yields null.
            preferences[StringPreferenceStore.KEY] = value
            store.onStored(preferences, value)
            null
        }
        // The initializer's completion callback is private to the mediation SDK (which runs it
        // itself), so kind 12 only checks the values' types.
        12 -> {
            receiver as SingleFlightInitializer<*>
            argument as q55
            o as SingleFlightInitializer.Result<*>
        }
        13 -> c_2.a(
            receiver as md2,
            argument as c_2,
            o as np3
        )
        14 -> {
            val design = receiver as NewDesign
            val view = argument as View
            val statusBarHeight = o as Pair<Int, Int>
            // The pair's first value is the one added to the top margin here; the second is
            // ignored.
            val statusBar = statusBarHeight.first
            // The top margin is the value DisplayUtils.dpToPx returns for 5 plus the pair's first
            // value; for example, a result of 15 plus a first value of 24 gives 39.
            val top = DisplayUtils.dpToPx(5, design) + statusBar
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // The current start margin is passed as the left margin, the top is replaced, and
            // right and bottom become 0. Reassigning layoutParams makes the view use the changed
            // margins.
            params.setMargins(params.marginStart, top, 0, 0)
            view.layoutParams = params
        }
        15 -> {
            val activity = receiver as Subscriptions
            val binding = argument as SubscriptionBinding
            val productId = o as String
            Log.d("subscriptionManagerTwo", "Is Come: $productId")
            // runOnUiThread runs the DispatchTask at once when already on the UI thread and queues
            // it otherwise, so binding updates happen on the UI thread.
            activity.runOnUiThread(DispatchTask(11, binding, activity))
        }
        16 -> {
            val adapter = receiver as HomeSectionAdapter
            val item = argument as BlogDraft
            val inGroup = o as Boolean
            // Grouped adapters open ThemeListView and others open WallViewer, and both receive the
            // same extras.
            val intent = if (adapter.isGrouped)
                Intent(adapter.context, ThemeListView::class.java)
            else
                Intent(adapter.context, WallViewer::class.java)
            intent.putExtra("name", item.title)
            intent.putExtra("tags", item.link)
            intent.putExtra("limite", 0)
            intent.putExtra("anoth", 98078)
            // The activity starts with the custom open and close animations packed into the
            // options bundle.
            adapter.context.startActivity(
                intent,
                ActivityOptions.makeCustomAnimation(
                    adapter.context, R.anim.activity_open_nostable, R.anim.activity_close_nostable
                ).toBundle(),
            )
        }
        17 -> {
            val adapter = receiver as PostAdapter
            val blog = argument as Blog
            val isNew = o as Boolean
            // After opening the theme for blog.desc, the adapter's selected position goes back to
            // 0.
            adapter.openThemeFromLink(blog.desc)
            adapter.selectedPosition = 0
        }
        18 -> {
            val adapter = receiver as CategoryAdapter
            val name = argument as String
            val thumb = o as Boolean
            CategoryAdapter.openThemeList(adapter.context, name)
        }
        19 -> {
            val bannerView = receiver as NativeBannerView?
            val context = argument as Context
            val loadedAd = o as NativeAd
            val rewarded = AdManager.rewardedAd
            val pending = AdManager.cachedNativeAd
            // A swap happens only when an ad is already cached. The cached ad goes into the
            // banner, the cache is emptied, and a new load refills it, so the next call has a
            // fresh ad ready. With nothing cached, nothing changes and the branch returns Unit.
            if (pending != null) {
                Log.d("nativeAdViewer", "Reklama SM")
                AdManager.applyNativeBannerLayout(bannerView)
                bannerView?.setAd(pending)
                // The cache is cleared before the new load starts, so the shown ad is not handed
                // out a second time; the load's callback puts the next ad back into
                // cachedNativeAd.
                AdManager.cachedNativeAd = null
                AdManager.loadNativeAd(context, { ad -> AdManager.cachedNativeAd = ad }, { Unit })
            }
            Unit
        }
        20 -> {
            val view = receiver as RemoveAdsView
            val reward = argument as Long?
            val ad = o as RewardedAd?
            if (ad != null) {
                // With an ad present, the progress bar is hidden. The status text shows hand_ads
                // with every "24" replaced by the reward; for example, a reward of 12 turns "24"
                // into "12".
                view.binding.secondProgressBar.visibility = View.GONE
                view.binding.statusText.text = view.resources.getString(R.string.hand_ads).replace("24", "$reward")
                view.binding.statusText.visibility = View.VISIBLE
                view.binding.sixthButton.visibility = View.VISIBLE
                // The button's listener is built with kind 17 and captures both the view and this
                // ad, so a click acts on the ad loaded here.
                view.binding.sixthButton.setOnClickListener(
                    ActionClickListener(17, view, ad)
                )
            } else {
                // Without an ad, the progress bar is hidden and the no_ads text is shown, while
                // the button's visibility is left unchanged.
                view.binding.secondProgressBar.visibility = View.GONE
                view.binding.statusText.text = view.resources.getString(R.string.no_ads)
                view.binding.statusText.visibility = View.VISIBLE
            }
        }
        21 -> {
            val view = receiver as RemoveAdsView
            val binding = argument as SubscriptionBinding
            val isSubscriptionComeTwo = o as String
            Log.d("subscriptionManagerTwo", "Is Come: $isSubscriptionComeTwo")
            // Logs the product value like kind 15, but posts an AdDispatchTask of kind 25 with the
            // binding and view to the UI thread.
            view.runOnUiThread(
                AdDispatchTask(
                    25,
                    binding,
                    view
                )
            )
        }
        22 -> {
            val activity = receiver as Activity
            val onAdRewarded = argument as (Any?) -> Any?
            val token = o as String
            val metadata = JSONObject()
            // The token is added as a query parameter only when it is non-empty; an empty token
            // leaves the link without a query.
            val url = "https://api.app.example/toleg.html${if (token.isNotEmpty()) "?token=$token" else ""}"
            metadata.put("btn_link", url)
            metadata.put("image", "https://api.app.example/reklam29.jpg")
            metadata.put("title", "🔓 Откройте больше возможностей!")
            val description = "Получите доступ к премиум-контенту и эксклюзивным материалам:\n\n" +
                "✅ Без рекламы\n" +
                "✅ Уникальные контенты\n" +
                "✅ Приоритетные обновления\n" +
                "🎁 Или посмотрите короткое видео, чтобы разблокировать тему/обои"
            metadata.put("description", description)
            metadata.put("btn_text", "Оформить Премиум")
            // The close button appears with no delay, and the checkbox is off.
            metadata.put("close_btn", true)
            metadata.put("close_btn_delay", 0L)
            metadata.put("cancel_txt", "Посмотреть рекламу")
            metadata.put("checkbox", false)
            // The offer is skipped once its title key has been stored as false.
            val key = (metadata.getString("title") ?: "dontshow_ownad").replace(" ", "").lowercase(Locale.ROOT)
            // The title loses every space and is lowercased with Locale.ROOT, so "Ab C" becomes
            // "abc" whatever the device locale. If NewDesign.prefs is null, shouldShow stays true
            // and the dialog appears.
            val prefs = NewDesign.prefs
            val shouldShow = prefs?.getBoolean(key, true) ?: true
            if (shouldShow) {
                // Both dialog actions carry onAdRewarded: subscribing runs an ActionRunnable of
                // kind 10 with the activity, and opening the ad uses an AdShowCallback of kind 0.
                ModernPremiumDialog.show(
                    activity = activity,
                    adData = metadata,
                    usageKey = "",
                    onSubscribe = ActionRunnable(10, activity, onAdRewarded),
                    onOpenAd = AdShowCallback(0, onAdRewarded),
                )
            } else {
                val rewarded = AdManager.rewardedAd
                // When the offer is turned off, the dialog is skipped and the rewarded ad is shown
                // directly, with the same callback wrapper the dialog's ad button uses.
                AdManager.showRewardedAd(
                    activity = activity,
                    callback = AdShowCallback(0, onAdRewarded),
                )
            }
        }
        23 -> Hd.a(
            receiver as Hd,
            argument as InMobiAdRequestStatus,
            o as InMobiNative
        )
        24 -> Hd.a(
            receiver as Hd,
            argument as AdMetaInfo,
            o as InMobiNative
        )
        25 -> Hd.a(
            receiver as Hd,
            argument as sm,
            o as InMobiNative
        )
        26 -> ub_2.a(
            receiver as ub_2,
            argument as Jg,
            o as Ej
        )
        27 -> {
            val statusBarHeightCache = receiver as Ref.IntRef
            val titleView = argument as View?
            val statusBarHeight = o as Pair<Int, Int>
            // The pair's second value is written into the shared IntRef, so whoever holds that ref
            // can read it after this callback has run.
            statusBarHeightCache.element = statusBarHeight.second
            // Sets the title's margins to (0, first, 0, 0); the title is not touched when
            // titleView is null.
            titleView?.layoutParams = (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, statusBarHeight.first, 0, 0)
            }
        }
        28 -> {
            val item = receiver as GenContent
            val title = argument as TextView
            val isThemePack = o as Boolean
            val type = item.type
            val devicePack = item.themeDevice
            val unique = item.uniqueContent
            // For example, "wallpaper" gives themetrue false and onlyLiteThemes false.
            // "liteThemes" gives themetrue false and onlyLiteThemes true. Any other type gives
            // themetrue true and onlyLiteThemes false.
            val compatibleType = type == "wallpaper" || type == "liteThemes"
            val intent = Intent(title.context, ContentListViewImage::class.java)
            intent.putExtra("name", item.title)
            intent.putExtra("imgLink", item.imageBackground)
            intent.putExtra("tags", item.tags)
            intent.putExtra("shadowColor", item.color)
            intent.putExtra("themetrue", !compatibleType)
            intent.putExtra("onlyLiteThemes", type == "liteThemes")
            intent.putExtra("info", item.subTitle)
            // These two extras are added only when their strings are non-empty, so the receiving
            // activity finds them absent rather than empty.
            if (unique.isNotEmpty()) {
                intent.putExtra("unique_content", unique)
            }
            if (devicePack.isNotEmpty()) {
                intent.putExtra("themesForDevice", devicePack)
            }
            title.context.startActivity(intent)
        }
        else -> {
            val wallView = receiver as WallView
            val bitmap = argument as Bitmap
            val setNow = o as Boolean
            // The bitmap goes into the download_walls folder under the app's external files
            // directory, in a file named wallView.fileName. FileOutputStream replaces any existing
            // file with that name.
            val folder = wallView.getExternalFilesDir("/download_walls/")
            val file = File(folder, wallView.fileName)
            try {
                // The bitmap is written as JPEG at quality 100, and use closes the stream even if
                // compress or flush throws.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                Toast.makeText(wallView, wallView.getString(R.string.success_save), Toast.LENGTH_SHORT).show()
                wallView.progressBar?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                wallView.progressBar?.visibility = View.GONE
                Toast.makeText(wallView, wallView.getString(R.string.toastError), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
