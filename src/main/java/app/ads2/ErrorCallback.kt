/*
 * Reports a stored AdError to the ad's listener when run: type 0 calls onAdFailed, any other type
 * onAdError, and a null listener does nothing.
 */
package app.ads2

import adcore.AdError
import tasks.AdTask

class ErrorCallback(
    private val fullScreenAd: FullScreenAd,
    private val error: AdError,
    private val type: Int
) : AdTask {
    override fun run() {
        when (type) {
            0 -> fullScreenAd.listener?.onAdFailed(fullScreenAd, error)
            else -> fullScreenAd.listener?.onAdError(fullScreenAd, error)
        }
    }
}
