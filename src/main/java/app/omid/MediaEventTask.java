/*
 * Reports one video playback event to the OMID MediaEvents of an OmidVideoTracker, chosen by
 * eventType: a quartile, the midpoint, pause, resume, complete or skip. Each case reads
 * mediaEvents from the tracker, calls the matching MediaEvents method and logs the event under the
 * tracker's tag. When mediaEvents is null, the case does nothing. Any Throwable from the call is
 * logged and not rethrown. The task keeps no state beyond its owner and code, so running the same
 * instance twice reports the event twice.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import util.Logger2;

public final class MediaEventTask implements Runnable {
    public final OmidVideoTracker owner;

    /**
     * Any code outside 0 to 5, negatives included, falls to the default case and is reported as a
     * skip.
     */
    public MediaEventTask(OmidVideoTracker omidVideoTracker, int i) {
        this.eventType = i;
        this.owner = omidVideoTracker;
    }

    // 0: first quartile, 1: resume, 2: pause, 3: third quartile, 4: midpoint, 5: complete, otherwise: skipped
    public final int eventType;

    @Override
    public final void run() {
        // Case numbers do not follow playback order. For example, 3 is the third quartile but 4 is
        // the midpoint, so callers must use the codes listed on eventType.
        switch (eventType) {
            case 0:
                // owner is used through its BaseAdSession fields.
                BaseAdSession baseAdSession = this.owner;
                try {
                    MediaEvents mediaEvents = baseAdSession.mediaEvents;
                    // A null mediaEvents means the tracker has no media session, and the event is
                    // simply dropped.
                    if (mediaEvents != null) {
                        mediaEvents.firstQuartile();
                        Logger2.log(baseAdSession.tag, "onMediaFirstQuartile");
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    Logger2.logError(th);
                    return;
                }
            case 1:
                BaseAdSession baseAdSession3 = this.owner;
                try {
                    MediaEvents mediaEvents3 = baseAdSession3.mediaEvents;
                    if (mediaEvents3 != null) {
                        mediaEvents3.resume();
                        Logger2.log(baseAdSession3.tag, "onMediaResumed");
                        return;
                    }
                    return;
                } catch (Throwable th3) {
                    Logger2.logError(th3);
                    return;
                }
            case 2:
                BaseAdSession baseAdSession4 = this.owner;
                try {
                    MediaEvents mediaEvents4 = baseAdSession4.mediaEvents;
                    if (mediaEvents4 != null) {
                        mediaEvents4.pause();
                        Logger2.log(baseAdSession4.tag, "onMediaPaused");
                        return;
                    }
                    return;
                } catch (Throwable th4) {
                    Logger2.logError(th4);
                    return;
                }
            case 3:
                BaseAdSession baseAdSession5 = this.owner;
                try {
                    MediaEvents mediaEvents5 = baseAdSession5.mediaEvents;
                    if (mediaEvents5 != null) {
                        mediaEvents5.thirdQuartile();
                        Logger2.log(baseAdSession5.tag, "onMediaThirdQuartile");
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    Logger2.logError(th5);
                    return;
                }
            case 4:
                BaseAdSession baseAdSession6 = this.owner;
                try {
                    MediaEvents mediaEvents6 = baseAdSession6.mediaEvents;
                    if (mediaEvents6 != null) {
                        mediaEvents6.midpoint();
                        Logger2.log(baseAdSession6.tag, "onMediaMidpoint");
                        return;
                    }
                    return;
                } catch (Throwable th6) {
                    Logger2.logError(th6);
                    return;
                }
            case 5:
                // Unlike the other cases, this one keeps the OmidVideoTracker type, but it reads
                // mediaEvents and tag the same way.
                OmidVideoTracker omidVideoTracker = this.owner;
                try {
                    MediaEvents mediaEvents7 = omidVideoTracker.mediaEvents;
                    if (mediaEvents7 != null) {
                        mediaEvents7.complete();
                        Logger2.log(omidVideoTracker.tag, "onMediaCompleted");
                        return;
                    }
                    return;
                } catch (Throwable th7) {
                    Logger2.logError(th7);
                    return;
                }
            // Reached for 6 and every other code not listed above.
            default:
                BaseAdSession baseAdSession2 = this.owner;
                try {
                    MediaEvents mediaEvents2 = baseAdSession2.mediaEvents;
                    if (mediaEvents2 != null) {
                        mediaEvents2.skipped();
                        Logger2.log(baseAdSession2.tag, "onMediaSkipped");
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    Logger2.logError(th2);
                    return;
                }
        }
    }
}
