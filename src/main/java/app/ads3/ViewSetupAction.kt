/*
 * Deferred action whose mode selects one of three jobs. Mode 0 attaches a SubscriptionBinding to
 * the secondary card of RemoveAdsView and shows or hides its OK button, mode 1 forwards to
 * InMobiBanner.a, and any other mode forwards to Rn.a with a parser. target and payload are
 * untyped and cast only on invoke, so they must match the mode.
 */
package app.ads3

import android.view.KeyEvent
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.controllers.PublisherCallbacks
import com.inmobi.media.Rn
import com.renbera.miuithemes.adscenter.RemoveAdsView
import ads.layout.SubscriptionBinding
import org.xmlpull.v1.XmlPullParser

class ViewSetupAction private constructor(
    val mode: Int,
    val target: Any,
    val payload: Any,
    val flag: Boolean,
) : () -> Any? {
    /**
     * Use mode 0 with a RemoveAdsView and a SubscriptionBinding, or mode 1 with an InMobiBanner
     * and PublisherCallbacks. Other values fall to the parser branch, where the casts fail.
     */
    constructor(callback: KeyEvent.Callback, payload: Any, flag: Boolean, mode: Int) : this(mode, callback, payload, flag)
    /**
     * Fixes the mode at 2, which selects the parser branch.
     */
    constructor(parser: XmlPullParser, flag: Boolean, old: Rn) : this(2, parser, old, flag)
    override operator fun invoke(): Any? {
        when(mode){
            0 -> {
                val self = target as RemoveAdsView
                val sb = payload as SubscriptionBinding
                com.bumptech.glide.e.B(sb.root, self.binding.secondaryCard)
                self.binding.secondaryCard.isVisible = true
                if(flag) {
                    sb.btnOK.isVisible = true
                    // The OK button runs AdsActionListener action 2, which shows the tariff card.
                    sb.btnOK.setOnClickListener(AdsActionListener(self, 2))
                } else {
                    sb.btnOK.isGone = true
                }
            }
            1 -> {
                val self = target as InMobiBanner
                val callback = payload as PublisherCallbacks
                return InMobiBanner.a(self, callback, flag)
            }
            else -> {
                val parser = target as XmlPullParser
                val old = payload as Rn
                return Rn.a(parser, flag, old)
            }
        }
        // Only mode 0 reaches this line and returns Unit; modes 1 and 2 return whatever the
        // forwarded call returns.
        return Unit
    }
}
