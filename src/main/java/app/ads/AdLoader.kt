package app.ads

import android.content.Context
import android.widget.FrameLayout
import app.ads3.NativeOrBannerLoader
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.NativeBannerView
import org.json.JSONObject

/**
 * Ad rows of the lists and the liked lite themes.
 */
object AdLoader {
    // Shows a native ad in nativeBannerView, or a banner in bannerContainer when none loads;
    // nothing while the ad-free hours have turned native ads off.
    @JvmStatic
    fun loadNativeBanner(context: Context, bannerContainer: FrameLayout?, nativeBannerView: NativeBannerView?) {
        if (!NewDesign.nativeAdsEnabled) return
        NativeOrBannerLoader(context, bannerContainer, nativeBannerView).invoke()
    }

    @JvmStatic
    fun loadBanner(context: Context, bannerContainer: FrameLayout?, nativeBannerView: NativeBannerView?) =
        loadNativeBanner(context, bannerContainer, nativeBannerView)

    // The liked lite themes by id, as stored in "likedLiteThemesJson".
    @JvmStatic
    fun likedThemes(): JSONObject = try {
        JSONObject(NewDesign.prefs?.getString("likedLiteThemesJson", "{}") ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }
}
