// Stand-in for Vungle's ad view click bodies (com.vungle.ads.internal.ui.view): k_2 and m_2.
// Neutral: a click does nothing further.
package com.vungle.ads.internal.ui.view

import android.view.View
import com.vungle.ads.internal.n1_2

class k_2 {
    companion object {
        @JvmStatic fun a(presenter: n1_2, view: View) {}
    }
}

class m_2 {
    companion object {
        @JvmStatic fun a(target: m_2, view: View) {}
    }
}
