/*
 * Three function objects chain the display of one native ad, with an inline banner as the
 * fallback. NativeOrBannerLoader asks AdManager.loadNativeAdOnce for a native ad and hands it the
 * other two objects as callbacks. NativeBannerLoader consumes the ad held in AdManager.nativeAd,
 * clears that shared field and requests the next ad. BannerFallbackLoader builds a banner view and
 * adds it to the container. The two display paths exclude each other through view visibility: the
 * native ad is bound only if the banner container is absent or GONE, and the banner is built only
 * while the native view is GONE.
 */
package app.ads3

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.ads.AdCloseAction
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import kotlin.math.roundToInt

class NativeOrBannerLoader(val context: Context, val bannerContainer: FrameLayout?, val nativeBannerView: NativeBannerView?) : () -> Unit {
        override fun invoke() {
            Log.d("nativeAdViewer", "Reklama Yok SM")
            // Shows the native ad once it is loaded, otherwise falls back to a banner
            AdManager.loadNativeAdOnce(
                context,
                NativeBannerLoader(bannerContainer, nativeBannerView, context),
                BannerFallbackLoader(nativeBannerView, bannerContainer, context)
            )
            return Unit
        }
    }

class NativeBannerLoader(val bannerContainer: FrameLayout?, val nativeBannerView: NativeBannerView?, val context: Context) : () -> Unit {
        override fun invoke() {
            // Visibility 8 is View.GONE. A VISIBLE or INVISIBLE container means the banner path
            // holds the slot, so the native ad is left in AdManager.nativeAd.
            if (bannerContainer != null && bannerContainer.visibility != 8) {
                Log.d("nativeAdViewer", "Reklama Yandex else")
            } else {
                val nativeAd = AdManager.nativeAd
                if (nativeAd != null) {
                    Log.d("nativeAdViewer", "Reklama Yandex")
                    nativeBannerView?.setAd(nativeAd)
                    AdManager.applyNativeBannerLayout(nativeBannerView)
                    // Clearing the shared field keeps the same ad from being bound twice; the
                    // following load passes AdCloseAction(19) as both callbacks instead of these
                    // loader classes.
                    AdManager.nativeAd = null
                    AdManager.loadNativeAdOnce(context, AdCloseAction(19), AdCloseAction(19))
                }
            }
            return Unit
        }
    }

class BannerFallbackLoader(val nativeBannerView: NativeBannerView?, val bannerContainer: FrameLayout?, val context: Context) : () -> Unit {
        override fun invoke() {
            Log.d("nativeAdViewer", "Reklama yok Yandex")
            // Runs only when the native view exists and is GONE and a container exists; otherwise
            // nothing is built.
            if (nativeBannerView != null && nativeBannerView.visibility == 8 && bannerContainer != null) {
                Log.d("nativeAdViewer", "Reklama Banner")
                nativeBannerView.visibility = 8
                // When the key is missing, the literal default unit id is used.
                val adUnitId = NewDesign.prefs?.getString("yaAdBannerUnit", "YOUR_BANNER_AD_UNIT_ID")
                    ?: "YOUR_BANNER_AD_UNIT_ID"
                val bannerView = BannerAdView(context)
                val displayMetrics = context.resources.displayMetrics
                val screenHeightDp = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
                val containerWidth = bannerContainer.width
                // A container that is not yet laid out reports width 0, so the screen width stands
                // in; 1080 px at density 2.75 gives 393 dp.
                val widthDp = (
                    (if (containerWidth == 0) context.resources.displayMetrics.widthPixels else containerWidth) /
                            context.resources.displayMetrics.density
                ).roundToInt()
                // The banner may take up to half of the screen height
                val maxHeightDp = screenHeightDp / 2
                // The height cap uses integer halving: a 2400 px screen at density 2.75 is 873 dp,
                // which gives a cap of 436 dp.
                bannerView.setAdSize(BannerAdSize.inline(context, widthDp, maxHeightDp))
                val request = AdRequest.Builder(adUnitId).build()
                val applicationContext = context.applicationContext
                // The listener receives the application context rather than the context passed in.
                bannerView.setBannerAdEventListener(BannerAdListener(applicationContext, "banner"))
                // Before the ads SDK is initialized no request is sent, but the empty banner view is still
                // shown and added.
                if (AdConsent.sdkInitialized) {
                    bannerView.loadAd(request)
                }
                bannerContainer.visibility = 0
                // Nothing removes earlier children, so every qualifying call appends another
                // banner view to the container.
                bannerContainer.addView(bannerView)
            } else {
                Log.d("nativeAdViewer", "Reklama Banner else")
            }
            return Unit
        }
    }
