/*
 * Acts as the WebChromeClient for two kinds of host, with kind set by the constructor used: 1 for
 * an ry0 and 0 for an OwnWebView with its ProgressBar. For kind 1 it logs JavaScript alert,
 * confirm and prompt calls through xu0.c, cancels them, launches gp on the host's c for console
 * messages, and answers popup requests with a new WebView. For kind 0 only the page title is
 * handled: it goes to the action bar, and the progress bar gives way to the web view. All other
 * callbacks use the WebChromeClient defaults.
 */
package app.content

import ads_mobile_sdk.cy0
import ads_mobile_sdk.ev
import ads_mobile_sdk.gp
import ads_mobile_sdk.ry0
import ads_mobile_sdk.xu0
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.mraid.ForwardingWebViewClient
import com.renbera.miuithemes.activities.OwnWebView
import kotlinx.coroutines.launch

class WebViewChromeClient : WebChromeClient {
    /**
     * Read by every override to choose a branch; it is fixed at construction.
     */
    private val kind: Int
    private val host: Any
    /**
     * Holds ry0.g for kind 1 and the ProgressBar for kind 0; only the kind 0 title branch reads
     * it.
     */
    private val extra: Any?

    private constructor(kind: Int, host: Any, extra: Any?) {
        this.kind = kind
        this.host = host
        this.extra = extra
    }

    constructor(adWindow: ry0) : this(
        kind = 1,
        host = adWindow,
        extra = adWindow.g
    )

    constructor(browser: OwnWebView, progress: ProgressBar) : this(
        kind = 0,
        host = browser,
        extra = progress
    )

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean =
        when (kind) {
            1 -> {
                xu0.c("JavaScript alert() ignored: $message", null)
                // Returning true means this client owns the dialog, so the result must be settled;
                // cancelling it lets the page's script continue as if the dialog were dismissed.
                result.cancel()
                true
            }
            else -> super.onJsAlert(view, url, message, result)
        }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean =
        when (kind) {
            1 -> {
                xu0.c("JavaScript confirm() ignored: $message", null)
                result.cancel()
                true
            }
            else -> super.onJsConfirm(view, url, message, result)
        }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult,
    ): Boolean =
        when (kind) {
            1 -> {
                xu0.c("JavaScript prompt() ignored: $message", null)
                result.cancel()
                true
            }
            else -> super.onJsPrompt(view, url, message, defaultValue, result)
        }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean =
        when (kind) {
            1 -> {
                // Messages with null text are dropped, but the method still returns true.
                if (consoleMessage.message() != null) {
                    val adWindow = host as ry0
                    adWindow.c.launch(block = gp(this, consoleMessage, null, 3))
                }
                true
            }
            else -> super.onConsoleMessage(consoleMessage)
        }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message,
    ): Boolean =
        when (kind) {
            1 -> {
                // The popup gets a ForwardingWebViewClient of kind 1 that refers back to this
                // client.
                val popup = WebView(view.context).apply {
                    webViewClient = ForwardingWebViewClient(this@WebViewChromeClient, 1)
                }
                // Putting the new WebView on the transport and sending the message completes the
                // window request, and returning true reports that a window was created.
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.setWebView(popup)
                resultMsg.sendToTarget()
                true
            }
            else -> super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }

    override fun onCloseWindow(window: WebView) {
        when (kind) {
            1 -> {
                // Only cy0 windows are acted on; if their o is null, nothing happens.
                if (window is cy0) {
                    window.o?.a(ev.CUSTOM)
                }
            }
            else -> super.onCloseWindow(window)
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        when (kind) {
            0 -> {
                super.onReceivedTitle(view, title)
                val browser = host as OwnWebView
                // A null title is shown as an empty string.
                browser.supportActionBar?.title = title ?: ""
                val progress = extra as ProgressBar
                // Receiving a title is the signal to show the web view and hide the progress bar.
                browser.webView.visibility = View.VISIBLE
                progress.visibility = View.GONE
            }
            else -> super.onReceivedTitle(view, title)
        }
    }
}
