/*
 * Reports OMID video-ad events for a session whose adSession, adEvents and mediaEvents come from
 * BaseAdSession. The VAST properties are fixed at construction and sent once the session signals
 * it has loaded. Each send method posts its call to the main thread and uses safe calls, so an
 * event is dropped while its event object is still null.
 */
package app.omid

import android.view.View
import android.view.ViewGroup
import app.adsession.AdSessionListener
import app.threading.MainThreadPoster
import com.iab.omid.library.appodeal.adsession.AdEvents
import com.iab.omid.library.appodeal.adsession.media.InteractionType
import com.iab.omid.library.appodeal.adsession.media.Position
import com.iab.omid.library.appodeal.adsession.media.VastProperties
import java.util.concurrent.atomic.AtomicBoolean

class OmidVideoTracker(
    private val trackedViews: ArrayList<View>,
    skipOffset: Float?,
) : BaseAdSession(), AdSessionListener {
    private val vastProperties: VastProperties =
        if (skipOffset != null && skipOffset >= 0.0f) {
            VastProperties.createVastPropertiesForSkippableMedia(
                skipOffset,
                true,
                Position.STANDALONE
            )
        } else {
            VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE)
        }
    private val sessionStarted = AtomicBoolean(false)

    override fun onSessionLoaded(adEvents: AdEvents) {
        adEvents.loaded(vastProperties)
    }

    override fun registerAdView(view: View, container: ViewGroup?) {
        // Only the container is registered, and any error thrown there is swallowed inside the
        // posted task.
        MainThreadPoster.post {
            try {
                adSession?.registerAdView(container)
            } catch (_: Throwable) {
            }
        }
    }

    override fun sendImpression(view: View) {
        // compareAndSet lets only the first caller through, even across threads, so later calls
        // send nothing.
        if (!impressionSent.compareAndSet(false, true)) return
        MainThreadPoster.post { adEvents?.impressionOccurred() }
    }

    override fun sendClick(view: View) {
        MainThreadPoster.post { mediaEvents?.adUserInteraction(InteractionType.CLICK) }
    }

    override fun sendStart() {
        // Starts with duration 0 and volume 1, whereas sendVolumeAndDuration reports start with
        // real values.
        MainThreadPoster.post { mediaEvents?.start(0f, 1f) }
    }

    override fun sendFirstQuartile() {
        MainThreadPoster.post { mediaEvents?.firstQuartile() }
    }

    override fun sendMidpoint() {
        MainThreadPoster.post { mediaEvents?.midpoint() }
    }

    override fun sendThirdQuartile() {
        MainThreadPoster.post { mediaEvents?.thirdQuartile() }
    }

    override fun sendComplete() {
        MainThreadPoster.post { mediaEvents?.complete() }
    }

    override fun sendPause() {
        MainThreadPoster.post { mediaEvents?.pause() }
    }

    override fun sendVolumeChange(volume: Float) {
        MainThreadPoster.post { mediaEvents?.volumeChange(volume) }
    }

    // reported only once
    override fun sendSkip() {
        // This uses the same once-only guard as impressions but with its own flag.
        if (!sessionStarted.compareAndSet(false, true)) return
        MainThreadPoster.post { mediaEvents?.skipped() }
    }

    override fun sendVolumeAndDuration(duration: Float, volume: Float) {
        MainThreadPoster.post { mediaEvents?.start(duration, volume) }
    }
}
