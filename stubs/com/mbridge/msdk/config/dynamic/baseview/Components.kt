// Stand-in for Mintegral's dynamic-view components (com.mbridge.msdk.config.dynamic.baseview):
// the click bodies the app's ClickDispatcher calls. Neutral: a click does nothing further.
package com.mbridge.msdk.config.dynamic.baseview

import android.view.View

class ComponentButton {
    companion object {
        @JvmStatic fun a(button: ComponentButton, view: View) {}
    }
}

class ComponentFrameLayout {
    companion object {
        @JvmStatic fun a(layout: ComponentFrameLayout, view: View) {}
    }
}
