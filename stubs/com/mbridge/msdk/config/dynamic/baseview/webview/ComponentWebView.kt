// Stand-in for Mintegral's dynamic web view component
// (com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView). Neutral: a click does nothing.
package com.mbridge.msdk.config.dynamic.baseview.webview

import android.view.View

class ComponentWebView {
    companion object {
        @JvmStatic fun a(webView: ComponentWebView, view: View) {}
    }
}
