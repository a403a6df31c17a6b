/*
 * Adapts the platform back-invoked callback to several unrelated targets: each instance stores one
 * target object and a kind code, and onBackInvoked routes the back event to that target's own
 * handler.
 */
package ads.dispatch

import android.window.OnBackInvokedCallback
import androidx.navigationevent.OnBackInvokedInput
import backpress.BackPressHandler
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.sdk.controller.ControllerActivity
import com.mbridge.msdk.config.activity.backdispatcher.b_2
import com.vungle.ads.internal.ui.l_2
import io.bidmachine.rendering.internal.AdActivity
import yads.x84

class BackInvokeDispatcher(val target: Any, val kind: Int) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        // Kind decides both the cast and the handler called; codes 0 to 6 map to fixed types, any
        // other value treats the target as x84, and a target of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> l_2.b(target as l_2)
            1 -> (target as BackPressHandler).handleBack()
            2 -> OnBackInvokedInput.a(target as OnBackInvokedInput)
            3 -> ControllerActivity.b(target as ControllerActivity)
            4 -> (target as b_2).a_5()
            5 -> (target as AdActivity).a()
            6 -> InMobiAdActivity.a(target as InMobiAdActivity)
            else -> x84.a(target as x84)
        }
    }
}
