/*
 * Runs one of two teardown actions for an ad element in its container, chosen by mode, then
 * invokes the optional finish callback even when the teardown throws. The two public constructors
 * differ only in argument order, and that order is what picks the mode.
 */
package ad.element

import app.adcontrol.AdCacheEntry

// Mode 0 closes the element and releases the cached entry, mode 1 detaches the element and removes it from the container.
class AdElementCleanup private constructor(val mode: Int, val component: AdContainer, val element: AdElement?, val onFinish: ha.a?) : ha.a {
    /**
     * Element-first argument order selects mode 0, the close-and-release path.
     */
    constructor(
        element: AdElement?,
        component: AdContainer,
        onFinish: ha.a?
    ) : this(0, component, element, onFinish)

    /**
     * Container-first argument order selects mode 1, the detach-and-remove path.
     */
    constructor(component: AdContainer, element: AdElement?, onFinish: ha.a?) : this(
        1,
        component,
        element,
        onFinish
    )

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val callback = this.onFinish
                try {
                    this.element?.close(true)
                    // Only a present cache entry is released; a null current entry skips the
                    // release.
                    val cacheEntry = component.cacheHolder.current.get() as AdCacheEntry?
                    if (cacheEntry != null) {
                        AdCacheEntry.release(cacheEntry)
                    }
                } finally {
                    // Being in finally, the callback runs whether or not close or release threw.
                    if (callback != null) {
                        callback.invoke()
                    }
                }
                return U9.y_2.a
            }

            else -> {
                val callback = this.onFinish
                try {
                    val adContainerV2 = this.component
                    val adElementV2 = this.element
                    // A non-null element is required here; with null, !! throws before removal,
                    // yet the finally block still runs the callback.
                    adElementV2!!.detach()
                    adContainerV2.removeElement(adElementV2)
                } finally {
                    if (callback != null) {
                        callback.invoke()
                    }
                }
                return U9.y_2.a
            }
        }
    }
}
