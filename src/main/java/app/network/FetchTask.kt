/*
 * Runs one step of a network job held in a CompletedJobFilter: mode 0 performs the request and any
 * other mode cancels it. The request path opens a connection to the resolved URL, checks the job's
 * shared cancelled flag before and after reading the status code, and hands either a result or an
 * error back to the job. The latency recorder and n0_2.j(connection) run on every exit, including
 * the one where the error delivery itself throws. Cancellation flips that same flag once, clears
 * the job's pending work and posts a notification to the handler.
 */
package app.network

import ad.net.ViewSnapshotter
import android.os.SystemClock
import app.ads.Strings
import app.dispatch.SurfaceRunnable
import app.errors.HttpStatusException
import app.resolver.AdUnitIdResolver
import app.scheduling.TaskScheduler
import app.work.BaseTask
import com.google.crypto.tink.shaded.protobuf.n0_2
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class FetchTask(val task: CompletedJobFilter, val mode: Int) :
    BaseTask(1) {
    private fun deliverAsString() {
        val task = this.task
        val cancelled: AtomicBoolean = task.cancelled
        // records the request latency only once, so every exit path may call it
        val recorder = NetworkAvailabilityRecorder(task, SystemClock.elapsedRealtime())
        var connection: HttpURLConnection? = null
        try {
            connection = task.openConnection(
                URL(
                    AdUnitIdResolver.resolve(task.baseUrl, task.path)
                )
            )
            // A cancel that lands while connecting skips all response handling, but the recorder
            // and n0_2.j still run below.
            if (!cancelled.get()) {
                val responseCode = connection.responseCode
                if (!cancelled.get()) {
                    // The header snapshot is built only when snapshotEnabled is non-null;
                    // otherwise every delivery gets a null snapshot.
                    val snapshot =
                        if (task.snapshotEnabled != null)
                            ViewSnapshotter(
                                connection.url,
                                responseCode,
                                connection.headerFields
                            )
                        else
                            null
                    // A 200 parses the body and a 204 delivers no body. Any other code, for
                    // example 404, becomes an HttpStatusException with error kind 1.
                    if (responseCode != 200) {
                        if (responseCode != 204) {
                            recorder.invoke()
                            CompletedJobFilter.deliverError(
                                task,
                                snapshot,
                                HttpStatusException(
                                    Strings.wrap(responseCode, "Server returned ", " code")
                                ),
                                1
                            )
                        } else {
                            recorder.invoke()
                            task.deliver(snapshot, null)
                        }
                    } else {
                        val parser = task.parser
                        // With no parser, a 200 delivers a null response, just like a 204.
                        val response = parser?.parse(connection)
                        recorder.invoke()
                        task.deliver(snapshot, response)
                    }
                }
            }
        } catch (it: FetchException) {
            recorder.invoke()
            n0_2.j(connection)
            return
        } catch (e: Throwable) {
            // Other failures are delivered with kind 3 and then fall through to the normal
            // cleanup. If that delivery throws, the cleanup runs here and the second error
            // propagates.
            try {
                CompletedJobFilter.deliverError(task, null, e, 3)
            } catch (e2: Throwable) {
                recorder.invoke()
                n0_2.j(connection)
                throw e2
            }
        }
        recorder.invoke()
        n0_2.j(connection)
    }

    private fun cancel() {
        val task = this.task
        val cancelled = task.cancelled
        // compareAndSet makes a repeated cancel a no-op, so the cleanup and the posted
        // notification each happen only once.
        if (cancelled.compareAndSet(false, true)) {
            task.pendingTask?.let { CompletedJobFilter.canceller.cancel(it) }
            task.pendingTask = null
            // A stored scheduled item is still submitted to the executor before the job's
            // references to both are cleared.
            val scheduled = task.scheduled
            if (scheduled != null) {
                (task.executor as TaskScheduler?)?.submit(scheduled)
            }
            task.executor = null
            task.scheduled = null
            task.pendingCall = null
            CompletedJobFilter.handler.post(SurfaceRunnable(task, 18))
        }
    }

    override fun run() {
        when (this.mode) {
            0 -> this.deliverAsString()
            else -> this.cancel()
        }
    }
}
