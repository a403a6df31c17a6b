/*
 * Walks the element's waterfall: after the base handling of a failed or expired form, it asks the
 * element to load the entry after that form. Ready forms are treated as in AdElementListener, but
 * nothing is discarded from the form store.
 */
package ad.element

import adcommon.AdError2
import adform.AdForm

class FallbackAdElementListener(override val element: AdElement) :
    BaseAdElementListener(element) {
    override fun onAdFormFailToLoad(adElement: AdForm, netError: AdError2) {
        super.onAdFormFailToLoad(adElement, netError)
        val adElementV2 = this.element
        adElementV2.loadNext(adElement, adElementV2.waterfall)
    }

    override fun onAdFormExpired(adElement: AdForm, netError: AdError2) {
        super.onAdFormExpired(adElement, netError)
        val adElementV2 = this.element
        adElementV2.loadNext(adElement, adElementV2.waterfall)
    }

    override fun onAdFormReady(adElement: AdForm) {
        if (!adElement.setup()) {
            // A setup failure goes through onAdFormFailToLoad, so it also moves the waterfall on.
            onAdFormFailToLoad(adElement, AdError2("Failed to setup ad element (" + adElement + ")"))
            return
        }
        val adElementV2 = this.element
        if (!adElementV2.loadingAdForms.isEmpty() || !adElementV2.controller.markLoaded(true)) {
            return
        }
        adElementV2.listener.onLoaded(adElementV2)
    }
}
