package app.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.renbera.miuithemes.activities.HowToUseActivity
import com.renbera.miuithemes.activities.OwnWebView

/**
 * Opens a URL with app colors using Chrome Custom Tabs. Falls back to
 * [openUrlFallback] if launching the Custom Tab fails.
 */
object CustomTabsLauncher {
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        try {
            // Eight hex digits are read as ARGB, so the first pair, 0A, is the alpha.
            val toolbarColor = Color.parseColor("#0A1A1A1A")
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(toolbarColor)
                .build()
            val customTabsIntent = CustomTabsIntent.Builder().apply {
                setDefaultColorSchemeParams(defaultColors)
                // The same slide pair is used for entering and leaving.
                setStartAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            }.build()
            // Any exception here, including no app to handle the intent, falls through to the
            // in-app fallback.
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            // The fallback runs outside the try, so its exceptions reach the caller.
            openUrlFallback(context, url)
            e.printStackTrace()
        }
    }

    /**
     * Fallback: open URL with app WebView. If URL is our app instruction
     * page (use_app), open HowToUseActivity instead.
     */
    fun openUrlFallback(context: Context, url: String?) {
        // Trimming lets a URL with surrounding whitespace still match; a null URL goes to the
        // WebView.
        if (url != null && useAppUrlPattern.matches(url.trim())) {
            context.startActivity(Intent(context, HowToUseActivity::class.java))
        } else {
            // Started without FLAG_ACTIVITY_NEW_TASK, so the context must be able to start
            // activities itself.
            context.startActivity(
                Intent(context, OwnWebView::class.java).apply {
                    putExtra("url_web", url)
                },
            )
        }
    }

    /** Matches the use_app page on the main host or its mirror, with optional trailing slash, query or fragment. */
    val useAppUrlPattern = Regex(
        "^https?://(www\\.)?(site-main|site-mirror)\\.example/use_app/?([?#].*)?$"
    )
}
