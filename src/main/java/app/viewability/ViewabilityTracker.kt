/*
 * Tracks a view's viewability through one TrackerItem for each tracker in the params, each bound
 * to this tracker through a CallbackDispatcher. The view is held only weakly. Stopping runs under
 * a lock: it logs, removes the layout listener, stops every tracker and only then marks the
 * tracker stopped.
 */
package app.viewability

import adcore.AdViewFactory
import android.view.View
import app.dispatch3.CallbackDispatcher
import app.logging.DefaultTagLogger
import trackerparams.ViewabilityTrackerParams
import trackers.TrackerItem
import viewabilitycallback.ViewabilityCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ViewabilityTracker(viewabilityTrackerParams: ViewabilityTrackerParams, private val callback: ViewabilityCallback) {

    private val logger = DefaultTagLogger("ViewabilityTracker")
    private val lock = Any()
    private val trackers: List<TrackerItem> = viewabilityTrackerParams.trackers.map {
        TrackerItem(it, CallbackDispatcher(this))
    }
    private val globalLayoutListener = ViewabilityListener(this, 0)
    private val isStarted: AtomicBoolean = AtomicBoolean(false)
    private val isStopped: AtomicBoolean = AtomicBoolean(false)
    /**
     * The copy-on-write list lets other threads read it while it changes without a
     * ConcurrentModificationException.
     */
    private val activeTrackers = CopyOnWriteArrayList<TrackerItem>(trackers)
    private var viewRef: WeakReference<View>? = null

    fun stopTracking() {
        synchronized(lock) {
            isStarted.set(false)
            // If the view was never set or has been collected, logging and listener removal are
            // skipped, but the trackers are still stopped.
            viewRef?.get()?.let { view ->
                logger.logDebug(null, ViewabilityLogMessage(view, 1))
                AdViewFactory.removeGlobalLayoutListener(view, globalLayoutListener)
            }

            trackers.forEach { tracker ->
                tracker.stop()
            }

            isStopped.set(true)
        }
    }
}
