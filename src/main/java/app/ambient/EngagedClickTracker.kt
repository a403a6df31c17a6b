package app.ambient

import ads.action.HomeCarousel
import ad.net.ViewSnapshotter
import ads.creative.CreativeAdInfo
import ads.creative.EngagedClickConfig
import ads.creative.EngagedClickContext
import ads.creative.EngagedClickReport
import ads.creative.PlayableType
import android.os.SystemClock
import android.view.View
import io.bidmachine.y0_2
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EngagedClickTracker(private val params: CreativeAdInfo) {

    private val snapshotter = ViewSnapshotter(params)

    /**
     * A non-positive startTime falls back to 2500 ms, so startTime 0 waits 2500 ms and startTime
     * 1000 waits 1000 ms before a scheduled report is sent.
     */
    private val delayMillis = params.startTime.takeIf { it > 0 } ?: 2500L
    private var viewRef: WeakReference<View>? = null
    private var minDiff = 0.0
    private var maxDiff = 0.0

    private var semanticJob: Job? = null
    private var postClickJob: Job? = null
    private val pendingJobs = ArrayList<Job>()
    /**
     * SupervisorJob keeps one failing report coroutine from cancelling the others, and
     * Main.immediate runs launches at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val clickPending = AtomicBoolean(false)
    private val reportPending = AtomicBoolean(false)
    /**
     * Every report copies its params and config from this value at the moment it is sent.
     */
    private var reportContext : EngagedClickContext = params.creativeProfile
    var reported = false

    /**
     * The 100 ms pause comes before the baseline snapshot; if that first capture returns null the
     * function ends without reporting.
     */
    suspend fun postClick(view: View, config: EngagedClickConfig, from: Long) {
        val minRatio = minDiff
        val maxRatio = maxDiff
        val diffToStart = minRatio * config.ratio
        // This picks the phase: with minRatio 0.5 and config.ratio 3 the product 1.5 exceeds 1.0,
        // so one quick comparison is made against maxRatio.
        val is_minimum = diffToStart > 1.0
        delay(100L.toDuration(DurationUnit.MILLISECONDS))
        val prev = snapshotter.bindView(view) ?: return

        // The threshold ratio depends on which comparison phase ran
        val ratio: Double
        val diff = if (is_minimum) {
            delay(50L.toDuration(DurationUnit.MILLISECONDS))
            val bitmap = snapshotter.bindView(view) ?: return
            ratio = maxRatio
            snapshotter.blendBitmaps(
                prev,
                bitmap
            )
        } else {
            var max = 0.0
            var prevBitmap = prev
            repeat(3) {
                delay(250L.toDuration(DurationUnit.MILLISECONDS))
                // A null capture skips only this round and keeps prevBitmap, so the next frame is
                // compared with the last good one.
                val currentBitmap = snapshotter.bindView(view) ?: return@repeat
                val currentDiff = snapshotter.blendBitmaps(prevBitmap, currentBitmap)
                y0_2.b("EngagedClick" , "postClick phase computed diff=$currentDiff", false)
                if (currentDiff > max) {
                    max = currentDiff
                }
                prevBitmap = currentBitmap
            }
            ratio = minRatio
            max
        }
        y0_2.b("EngagedClick" , "postClick Phase finished. diff=$diff", false)
        // Both bounds must hold: with minimum 0.05, config.ratio 2 and ratio 0.1 the threshold is
        // 0.2, so a diff of 0.3 passes and a diff of 0.15 fails.
        if ( diff >= config.minimum && diff >= config.ratio * ratio ) {
            y0_2.b("EngagedClick", "EngagedClick reported", false)
            reported = true
            reportEngagedClick(
                EngagedClickReport(
                    3,
                    reportContext.params,
                    reportContext.config,
                    diff,
                    ratio,
                    SystemClock.elapsedRealtime() - from
                )
            )
        }
    }


    fun scheduleSemanticReport(action: Int) {
        y0_2.b("EngagedClick", "scheduleSemanticReport: ${HomeCarousel.asHomeCarousel(action)}", false)
        // The start time is taken when the report is scheduled, so the elapsed value sent includes
        // the delayMillis wait.
        val from = SystemClock.elapsedRealtime()
        // Finished jobs are pruned before each add, which keeps the list from growing with every
        // call.
        pendingJobs.removeAll { it.isCompleted }
        pendingJobs.add(scope.launch {
            delay(delayMillis)
            reportEngagedClick(
                EngagedClickReport(
                    action,
                    reportContext.params,
                    reportContext.config,
                    null,
                    null,
                    SystemClock.elapsedRealtime() - from
                )
            )
        })
    }

    fun reportEngagedClick(report: EngagedClickReport) {
        y0_2.b("EngagedClick", "reportEngagedClick: ${report}", false)
        // When clickTracking is null the report is only logged and not passed on.
        params.clickTracking?.reportEngagedClick(report)
    }

    companion object {
        val PLAYABLE_TYPES = listOf(
            PlayableType.PLAYABLE,
            PlayableType.LIKELY_PLAYABLE,
            PlayableType.INTERACTIVE_HTML
        )
    }
}
