// Stand-in for Mintegral's style component (com.mbridge.msdk.config.component.style.StyleCpt).
// Neutral: a click does nothing.
package com.mbridge.msdk.config.component.style

import android.view.View

class StyleCpt {
    companion object {
        @JvmStatic fun j(component: StyleCpt, view: View) {}
    }
}
