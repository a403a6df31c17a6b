/*
 * Forwards a new player volume to the tracker's OMID MediaEvents and logs it. Nothing happens when
 * no MediaEvents is attached.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import util.Logger2;

public final class MediaVolumeTask implements Runnable {
    public final OmidVideoTracker session;
    public final float volume;

    public MediaVolumeTask(OmidVideoTracker omidVideoTracker, float f) {
        this.session = omidVideoTracker;
        this.volume = f;
    }

    @Override
    public final void run() {
        BaseAdSession baseAdSession = this.session;
        float f = this.volume;
        try {
            MediaEvents mediaEvents = baseAdSession.mediaEvents;
            if (mediaEvents != null) {
                // The volume is passed on unchanged, so it must already be on the 0 to 1 scale
                // that OMID uses.
                mediaEvents.volumeChange(f);
                Logger2.log(baseAdSession.tag, "onMediaVolumeChanged");
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        }
    }
}
