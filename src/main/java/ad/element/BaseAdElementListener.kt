/*
 * Logs each ad form event and keeps the element's loadingAdForms and liveAdForms sets current. It
 * tells the element's listener about a failure or about losing all forms only while the controller
 * is loading. Subclasses decide what a ready form does.
 */
package ad.element

import adcommon.AdError2
import adform.AdForm
import io.bidmachine.y0_2
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseAdElementListener(open val element: AdElement) {
    /**
     * Guards onAdFormLoaded so that only the first loaded form on this listener reaches
     * onAdFormReady; later calls return at once.
     */
    val loaded: AtomicBoolean = AtomicBoolean(false)

    // Called once, after the first ad form has loaded.
    abstract fun onAdFormReady(adElement: AdForm)

    open fun onAdFormShown(adElement: AdForm) {
        y0_2.b(this.element.logTag, "AdElement (" + adElement + ") - onAdFormShown", false)
    }

    open fun onAdFormFailToLoad(adElement: AdForm, netError: AdError2) {
        y0_2.b(this.element.logTag, "AdElement (" + adElement + ") - onAdFormFailToLoad - " + netError, true)
        val adElementV2 = this.element
        adElementV2.loadingAdForms.remove(adElement)
        // A failure reaches the element listener only if the form asked for failure reporting and
        // the controller still counts as loading.
        if (adElement.reportFailure.get() && adElementV2.controller.isLoading()) {
            adElementV2.listener.onFailed(adElementV2, netError)
        }
        removeAdForm(adElement)
    }

    open fun onAdFormExpired(adElement: AdForm, netError: AdError2) {
        y0_2.b(this.element.logTag, "AdElement (" + adElement + ") - onAdFormExpired - " + netError, true)
        removeAdForm(adElement)
    }

    fun onAdFormLoaded(adElement: AdForm) {
        if (!this.loaded.compareAndSet(false, true)) {
            return
        }
        val adElementV2 = this.element
        y0_2.b(adElementV2.logTag, "AdElement (" + adElement + ") - onAdFormLoaded", false)
        adElementV2.loadingAdForms.remove(adElement)
        onAdFormReady(adElement)
    }

    fun onAdFormFailToShow(adElement: AdForm, netError: AdError2) {
        y0_2.b(this.element.logTag, "AdElement (" + adElement + ") - onAdFormFailToShow - " + netError, true)
    }

    fun removeAdForm(adElement: AdForm) {
        this.element.liveAdForms.remove(adElement)
        val adElementV2 = this.element
        // onAdFormsGone fires when the last live form is removed during loading; while other forms
        // remain, nothing is signalled.
        if (adElementV2.liveAdForms.isEmpty() && adElementV2.controller.isLoading()) {
            adElementV2.listener.onAdFormsGone(adElementV2)
        }
    }
}
