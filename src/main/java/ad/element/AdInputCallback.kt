/*
 * For an accepted InputResult, launches an AdInputJob on the controller's scope with its
 * background dispatcher; errors are only logged. The element's input watcher is notified for every
 * result, accepted or not.
 */
package ad.element

import ad.net.ShadowHolder
import adcommon.InputResult
import adcommon.ResultCallback
import io.bidmachine.y0_2

class AdInputCallback(
    val element: AdElement,
    val placement: String?, val scope: ShadowHolder
) : ResultCallback {
    override fun onError(e: Throwable) {
        y0_2.d(e)
    }

    override fun onResult(o: Any?) {
        val input = o as InputResult
        val adContainerV2 = this.element.controller
        if (input.accepted) {
            ua.D_2.z(
                adContainerV2.scope(),
                adContainerV2.dispatchers.background(),
                null,
                AdInputJob(this.element, this.placement, input, this.scope),
                2
            )
        }
        this.element.inputWatcher?.onInput()
    }
}
