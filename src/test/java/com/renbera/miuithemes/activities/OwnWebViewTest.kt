/*
 * Opens OwnWebView with an address under url_web and checks three things: that the page loads,
 * that the JavaScript bridge named Android marks the screen loaded once the page text qualifies,
 * and how link taps are routed. The activity and its WebView shadow are fields, so each test gets
 * a new screen.
 */
package com.renbera.miuithemes.activities

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import app.content.JsTextBridge
import com.renbera.miuithemes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OwnWebViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(OwnWebView::class.java,
        Intent(app, OwnWebView::class.java).putExtra("url_web", "https://site.example/terms_of_service")).setup().get()
    private val web = shadowOf(activity.webView)

    @Test
    fun loadsTheGivenPageWithItsTextBridge() {
        assertEquals("https://site.example/terms_of_service", web.lastLoadedUrl)
        // The back arrow is tinted white for the dark bar.
        assertEquals(app.getColor(R.color.darkThemeColor), (activity.findViewById<View>(R.id.toolbar3).background as ColorDrawable).color)
        val bridge = web.getJavascriptInterface("Android") as JsTextBridge
        // This first text leaves isLoaded false; only the second sets it, by rules inside
        // JsTextBridge.checkText.
        bridge.checkText("Оплата прошла")
        assertFalse(activity.isLoaded)
        bridge.checkText("Успешно! Где найти: Код 1234")
        assertTrue(activity.isLoaded)
    }

    @Test
    fun webLinksStayOtherLinksGoToTheirApp() {
        // A main-frame GET with a gesture and no redirect, so only the address varies between
        // calls.
        fun open(url: String) = web.webViewClient.shouldOverrideUrlLoading(activity.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // False lets the WebView load a web address itself; true means the client took the mail
        // link and started an ACTION_VIEW intent for it.
        assertFalse(open("https://site.example/privacy_policy_new"))
        assertTrue(open("mailto:support@site.example"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto:support@site.example", intent.dataString)
    }
}
