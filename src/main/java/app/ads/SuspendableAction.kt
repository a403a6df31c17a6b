/*
 * Implementers supply a signal source and a fetch. runWith routes the fetch through runSuspend.
 * runSuspend opens a tracker, stores an e63 built from the signal source before fetching, passes
 * av0 results to xh3, and sorts every failure into a small set of exception types.
 */
package app.ads

import ads_mobile_sdk.av0
import ads_mobile_sdk.e63
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.xh3
import android.content.pm.PackageManager
import app.collections.BillingState
import java.util.concurrent.CancellationException
import tasks.TaskTimeoutException

interface SuspendableAction {
    val signalSource: lw0

    @Throws(tu0::class, PackageManager.NameNotFoundException::class)
    suspend fun invokeFetch(): FetchResult

    suspend fun runWith(): FetchResult {
        return runSuspend(this)
    }

    companion object {
        suspend fun runSuspend(action: SuspendableAction): FetchResult {
            val tracker = hh3.a(fw0.CUI_NAME_SIGNAL, BillingState.EMPTY, true)
            // The tracker is closed once the fetch has finished or failed.
            return tracker.use {
                try {
                    // Set before the fetch, so it is already in place while invokeFetch runs.
                    hh3.a().e().t = e63(action.signalSource, 6)
                    val result = action.invokeFetch()
                    if (result is av0) {
                        // Only av0 results get this extra step; other FetchResult types are
                        // returned as is.
                        xh3.a(result, false)
                    }
                    result
                } catch (e: Throwable) {
                    // b is called for every failure, including pass-through ones; a is called only
                    // for failures that are not passed through.
                    tracker.b(e)
                    if (e is PassThroughException) {
                        throw e
                    }
                    tracker.a(e)
                    // Checks run in order, so the first matching type decides. A timeout becomes
                    // uw0. Kotlin coroutine cancellation uses this same CancellationException
                    // class, so it becomes ou0. mv0 is rethrown unchanged. Anything else is
                    // wrapped in tu0.
                    if (e is TaskTimeoutException) {
                        throw uw0(e)
                    }
                    if (e is CancellationException) {
                        throw ou0(e)
                    }
                    if (e is mv0) {
                        throw e
                    }
                    throw tu0(e)
                }
            }
        }
    }
}
