/*
 * Hosts a WebView for the URL in the "url_web" extra, falling back to a fixed default. onCreate
 * sets up edge-to-edge insets and a toolbar, then enables JavaScript, DOM storage and file and
 * content access and blocks mixed content. It attaches a ForwardingWebViewClient, a JsTextBridge
 * exposed as "Android", and a chrome client that drives the progress bar. onPause and onResume
 * forward to the WebView, and onDestroy tears it down before the activity goes.
 */
package com.renbera.miuithemes.activities

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.content.JsTextBridge
import app.content.WebViewChromeClient
import app.mraid.ForwardingWebViewClient
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import com.renbera.miuithemes.R

class OwnWebView : AppCompatActivity() {

    /**
     * Assigned early in onCreate. onPause and onResume use it, so it must be set before they run.
     */
    lateinit var webView: WebView
    var isLoaded: Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_own_web_view)
        enableEdgeToEdge()

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        val isLightBackground = false
        windowInsetsController.isAppearanceLightStatusBars = isLightBackground
        windowInsetsController.isAppearanceLightNavigationBars = isLightBackground

        // Pads the root by the navigation bar height and consumes the insets, so nested views get
        // no further inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ownwebview)) { v, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = navigationBarInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.background)
        }

        webView = findViewById(R.id.web_view)

        // Setup the Toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar3)
        setSupportActionBar(toolbar)

        // Enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Handle the Up button click
        toolbar.setNavigationOnClickListener {
            finish() // Return to the previous activity
        }
        title=""

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                android.R.color.white
            )
        )
        val toolbarIconColor = ContextCompat.getColor(this, R.color.on_background)
        val colorFilter = PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.colorFilter = colorFilter



        val progressBar = findViewById<ProgressBar>(R.id.in_content_progr)

        // A missing extra falls back to the fixed default, so loadUrl always gets a non-null
        // string.
        val url = intent.getStringExtra("url_web")?: "https://portal.example"

        val uri = Uri.parse(url)
        val host = uri.host

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // LOAD_DEFAULT follows the HTTP cache headers to decide between the cache and the network.
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.blockNetworkImage = false
        // An HTTPS page will not load HTTP subresources.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        webView.webViewClient = ForwardingWebViewClient(this)

        // Page scripts reach the bridge as window.Android. From API 17 only methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(JsTextBridge(this), "Android")

        webView.webChromeClient = WebViewChromeClient(this, progressBar)

        webView.loadUrl(url)
    }

    /**
     * Loading a blank page and stopping first ends page activity, removeAllViews detaches child
     * views, and destroy releases the WebView. All of this runs before super.onDestroy(). If the
     * lookup finds no view, apply is skipped.
     */
    override fun onDestroy() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView?.apply{
            loadUrl("about:blank")
            stopLoading()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause pauses work such as animations and geolocation, but not JavaScript.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }
}
