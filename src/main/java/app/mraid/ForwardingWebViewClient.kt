package app.mraid

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renbera.miuithemes.activities.OwnWebView

/**
 * WebViewClient of the app's web views; [kind] selects the host. 0: the in-app browser
 * (OwnWebView): web pages stay in it, other schemes (store, mail, messenger links) go to the
 * app that handles them, and each loaded page's text is handed to its "Android" bridge.
 */
class ForwardingWebViewClient(val host: Any, val kind: Int) : WebViewClient() {

    constructor(browser: OwnWebView) : this(browser, 0)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (kind != 0) return super.shouldOverrideUrlLoading(view, request)
        val url = request.url
        val scheme = url.scheme ?: ""
        if (scheme == "http" || scheme == "https") return false
        try {
            (host as OwnWebView).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
        } catch (e: Exception) {
            Log.d("OwnWebView", "no app for " + url + ": " + e.message)
        }
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (kind == 0) {
            view.evaluateJavascript("Android.checkText(document.body ? document.body.innerText : '')", null)
        }
    }
}
