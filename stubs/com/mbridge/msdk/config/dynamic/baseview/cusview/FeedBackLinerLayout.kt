// Stand-in for Mintegral's feedback layout
// (com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout): remembers the option
// chosen.
package com.mbridge.msdk.config.dynamic.baseview.cusview

import android.view.View
import android.widget.RadioButton

class FeedBackLinerLayout {
    @JvmField var selected: RadioButton? = null

    companion object {
        @JvmStatic fun b(layout: FeedBackLinerLayout, option: RadioButton, view: View) {
            layout.selected = option
        }
    }
}
