/*
 * Exposes checkText to page JavaScript. It sets the web view's isLoaded flag only when the text
 * contains all three marker words, ignoring case, and it never clears the flag.
 */
package app.content

import android.webkit.JavascriptInterface
import com.renbera.miuithemes.activities.OwnWebView

class JsTextBridge(private val webView: OwnWebView) {

    @JavascriptInterface
    fun checkText(text: String) {
        if (text.contains("Успешно", true) &&
            text.contains("Где", true) &&
            text.contains("Код", true)) {
            webView.isLoaded = true
        }
    }
}
