/*
 * One callable serves two uses, chosen by mode. Mode 0 stores a job's latency measured from
 * startTime. Mode 1 builds an "available" message for a Network, and any other mode builds a
 * "lost" message. FetchTask invokes mode 0 on every exit path and relies on the null check to keep
 * only the first measurement.
 */
package app.network

import android.net.Network
import android.os.SystemClock
import app.functions.ActionFunction
import app.time.ElapsedDuration
import app.time.TimeUnitKind
import kotlin.jvm.internal.Lambda

class NetworkAvailabilityRecorder : Lambda<Any>, ActionFunction {
    val mode: Int
    val startTime: Long
    val payload: Any

    constructor(startTime: Long, network: Network, mode: Int) : super(0) {
        this.mode = mode
        this.startTime = startTime
        this.payload = network
    }

    /**
     * The job constructor always fixes mode 0, so invoke takes the latency branch.
     */
    constructor(task: CompletedJobFilter, startTime: Long) : super(0) {
        this.mode = 0
        this.payload = task
        this.startTime = startTime
    }

    override fun invoke(): Any {
        val payload = this.payload
        val startTime = this.startTime
        when (this.mode) {
            0 -> {
                val task = payload as CompletedJobFilter
                // only the first call stores the latency
                if (task.latency == null) {
                    ElapsedDuration.baseValue
                    // The elapsed milliseconds go to e.I with the MILLISECONDS unit before
                    // wrapping. For example, a start at 10000 and a current time of 10250 pass
                    // 250.
                    val duration = com.bumptech.glide.e.I(
                        SystemClock.elapsedRealtime() - startTime,
                        TimeUnitKind.MILLISECONDS
                    )
                    task.latency = ElapsedDuration(duration)
                }
                return Unit
            }

            // In modes other than 0 the payload must be a Network, or the cast throws.
            1 -> return "Network available at ${ElapsedDuration.format(startTime)}: ${payload as Network}"
            else -> return "Network lost at ${ElapsedDuration.format(startTime)}: ${payload as Network}"
        }
    }
}
