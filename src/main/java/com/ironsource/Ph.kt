package com.ironsource

import android.graphics.Color
import android.view.View
import com.renbera.miuithemes.adscenter.RemoveAdsView

/**
 * The app's UI step run on the main thread; [kind] selects it. 25: the ad centre shows [text] as
 * its status line in [color] ("#RRGGBB").
 */
class Ph(val kind: Int, val color: String, val adsView: RemoveAdsView, val text: String) : Runnable {
    override fun run() {
        if (kind == 25) {
            val status = adsView.binding.detailText
            status.visibility = View.VISIBLE
            status.text = text
            status.setTextColor(Color.parseColor(color))
        }
    }
}
