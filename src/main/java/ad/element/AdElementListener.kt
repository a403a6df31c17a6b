/*
 * Element listener that, on top of the base handling, reports load and expiry errors to the
 * element and discards each shown, failed or expired form from its form store.
 */
package ad.element

import adcommon.AdError2
import adform.AdForm

class AdElementListener(override val element: AdElement) : BaseAdElementListener(element) {
    override fun onAdFormShown(adElement: AdForm) {
        super.onAdFormShown(adElement)
        this.element.adFormStore().discard(adElement)
    }

    override fun onAdFormFailToLoad(adElement: AdForm, netError: AdError2) {
        super.onAdFormFailToLoad(adElement, netError)
        this.element.reportError(netError)
        this.element.adFormStore().discard(adElement)
    }

    override fun onAdFormExpired(adElement: AdForm, netError: AdError2) {
        super.onAdFormExpired(adElement, netError)
        this.element.reportError(netError)
        this.element.adFormStore().discard(adElement)
    }

    override fun onAdFormReady(adElement: AdForm) {
        if (!adElement.setup()) {
            // A form that fails setup goes through the failure path, so it is reported and
            // discarded like a load error.
            onAdFormFailToLoad(adElement, AdError2("Failed to setup ad element (" + adElement + ")"))
            return
        }
        val adElementV2 = this.element
        // onLoaded fires only when no other forms are still loading and markLoaded(true) succeeds;
        // a false return suppresses it.
        if (!adElementV2.loadingAdForms.isEmpty() || !adElementV2.controller.markLoaded(true)) {
            return
        }
        adElementV2.listener.onLoaded(adElementV2)
    }
}
