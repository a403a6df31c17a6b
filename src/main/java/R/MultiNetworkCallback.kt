/*
 * Routes ConnectivityManager network events to one of several target objects, chosen by type, and
 * the type must match the target's class or the cast in the branch fails. Type 0 posts a runnable
 * to the UI handler carrying a connected flag. Type 1 keeps the latest network and its
 * capabilities inside an e32 under that object's lock. Type 2 records a timestamped event through
 * xu0 and then launches a coroutine on the p22's b_4 scope. Type 3 forwards the network to
 * ActionClickListener.bindVideoStream with an available flag.
 */
package R

import ads_mobile_sdk.e22
import ads_mobile_sdk.e32
import ads_mobile_sdk.f22
import ads_mobile_sdk.g22
import ads_mobile_sdk.i22
import ads_mobile_sdk.p22
import ads_mobile_sdk.xu0
import ads_mobile_sdk.zj
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.bumptech.glide.e
import contexts.LaunchContext
import app.network.NetworkAvailabilityRecorder
import launching.CoroutineLauncher
import app.design.ActionClickListener
import support.MainThreads
import time.TimeScale

/**
 * Network callback shared by several owners; [type] tells which kind of object [target] is.
 */
class MultiNetworkCallback(@JvmField val target: Any, @JvmField val type: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (type) {
            // Posting to the UI handler moves the work onto the main thread; onLost posts the same
            // runnable kind with false.
            0 -> MainThreads.uiHandler().post(ConnectivityChangeRunnable(0, this, true))
            2 -> {
                val blocks = target as p22
                // One elapsed-realtime reading is used for both the recorded event and the
                // launched coroutine, so the two see the same timestamp.
                val now = e.I(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS)
                xu0.a(NetworkAvailabilityRecorder(now, network, 1))
                CoroutineLauncher.launch(blocks.b_4, LaunchContext.DEFAULT, null, zj(e22(blocks, now, network, null), null), 2)
            }
            3 -> ActionClickListener.bindVideoStream(target as ActionClickListener, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, nc: NetworkCapabilities) {
        when (type) {
            // Locking on the e32 keeps the network and capabilities pair consistent with onLost,
            // which clears both under the same lock.
            1 -> synchronized(target as e32) {
                val state = target as e32
                state.d = network
                state.c = nc
            }
            2 -> {
                val session = target as p22
                val now = e.I(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS)
                xu0.a(f22(now, network, nc))
                CoroutineLauncher.launch(session.b_4, LaunchContext.DEFAULT, null, zj(g22(session, now, network, nc, null), null), 2)
            }
            else -> super.onCapabilitiesChanged(network, nc)
        }
    }

    override fun onLost(network: Network) {
        when (type) {
            0 -> MainThreads.uiHandler().post(ConnectivityChangeRunnable(0, this, false))
            1 -> synchronized(target as e32) {
                val state = target as e32
                // Only the network last stored is cleared, so losing some other network leaves the
                // saved pair alone.
                if (network == state.d) {
                    state.d = null
                    state.c = null
                }
            }
            2 -> {
                val session = target as p22
                val now = e.I(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS)
                // Type 2 records an event just as onAvailable does, with 2 here instead of 1,
                // before launching its coroutine.
                xu0.a(NetworkAvailabilityRecorder(now, network, 2))
                CoroutineLauncher.launch(session.b_4, LaunchContext.DEFAULT, null, zj(i22(0, now, null, session), null), 2)
            }
            else -> ActionClickListener.bindVideoStream(target as ActionClickListener, network, false)
        }
    }
}
