/*
 * Ties image requests to a View's attach state and hands out its RequestManager. On attach, the
 * stored delegate's request is re-enqueued and isRestart is set. On detach, the delegate's job is
 * cancelled and it is removed from its lifecycle.
 */
package app.image

import android.os.Looper
import android.view.View
import app.request.RequestManager
import kotlinx.coroutines.Job

internal class ViewRequestDelegate(val view: View) : View.OnAttachStateChangeListener {

    var job: Job? = null
    var requestManager: RequestManager? = null
    var delegate: JsonExceptions? = null
    var isRestart = false


    /**
     * Synchronized on this instance, so the flag check and the replacement of job and
     * requestManager cannot interleave between threads.
     */
    @Synchronized
    fun getRequestManager(): RequestManager {
        // Check if we have already set up a RequestManager instance.
        val requestManager = this.requestManager
        // A stored manager is reused only once per restart and only on the main thread. For
        // example, after an attach the next main-thread call returns it and clears the flag, and
        // the call after that builds a new one.
        if (requestManager != null && Looper.myLooper() == Looper.getMainLooper() && isRestart) {
            isRestart = false
            return requestManager
        }

        // Otherwise cancel the pending job and create a new instance.
        job?.cancel(null)
        this.job = null

        val newRequestManager = RequestManager(view)
        this.requestManager = newRequestManager
        return newRequestManager
    }

    override fun onViewAttachedToWindow(view: View) {
        val delegate = delegate ?: return
        isRestart = true
        delegate.imageLoader.enqueue(delegate.request)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = delegate ?: return
        val lifecycle = delegate.lifecycle
        delegate.job.cancel(null)
        val observer = delegate.observer
        if (observer != null) {
            lifecycle.removeObserver(observer)
        }
        // The delegate is itself registered as an observer, so it is removed after any separate
        // observer.
        lifecycle.removeObserver(delegate)
    }
}
