/*
 * Reports media start to the tracker's OMID MediaEvents with the length and volume given at
 * construction. Any failure is logged instead of thrown.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import util.Logger2;

public final class MediaStartTask implements Runnable {
    public final OmidVideoTracker session;
    public final float startMillis;
    public final float volume;

    public MediaStartTask(OmidVideoTracker omidVideoTracker, float f, float f2) {
        this.session = omidVideoTracker;
        this.startMillis = f;
        this.volume = f2;
    }

    @Override
    public final void run() {
        BaseAdSession baseAdSession = this.session;
        float f = this.startMillis;
        float f2 = this.volume;
        try {
            MediaEvents mediaEvents = baseAdSession.mediaEvents;
            if (mediaEvents != null) {
                // Dividing by 1000 turns the stored milliseconds into the seconds that start
                // takes; for example, 15000 becomes 15.0.
                mediaEvents.start(f / 1000, f2);
                Logger2.log(baseAdSession.tag, "onMediaStarted");
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        }
    }
}
