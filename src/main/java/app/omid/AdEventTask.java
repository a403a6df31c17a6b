/*
 * Runs one Open Measurement event for a BaseAdSession, picked by opType: impression, loaded or
 * click. The loaded path attaches the session's AdEvents, logs, and then posts a fresh impression
 * task through MainThreadPoster, so a load leads straight into an impression attempt. The
 * impression path reports only while the session is active and its impressionPending flag is still
 * true, and it clears that flag in the same step. Every path catches any Throwable and logs it
 * instead of rethrowing.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.InteractionType;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import util.Logger2;
import util.MainThreadPoster;

public final class AdEventTask implements Runnable {
    public final BaseAdSession session;

    public AdEventTask(BaseAdSession session, int i) {
        this.opType = i;
        this.session = session;
    }

    // 0: impression, 1: loaded, otherwise: click
    public final int opType;

    @Override
    public final void run() {
        switch (opType) {
            case 0:
                BaseAdSession baseAdSession = this.session;
                try {
                    AdEvents adEvents = baseAdSession.adEvents;
                    // compareAndSet is checked last, so the flag is consumed only once every other
                    // test has passed; an inactive session leaves it pending, and of two racing
                    // tasks only one sees true.
                    if (baseAdSession.omidSession != null && adEvents != null && baseAdSession.isActive.get() && baseAdSession.impressionPending.compareAndSet(true, false)) {
                        adEvents.impressionOccurred();
                        Logger2.log(baseAdSession.tag, "onAdShown");
                    }
                } catch (Throwable th) {
                    Logger2.logError(th);
                }
                return;
            case 1:
                BaseAdSession baseAdSession2 = this.session;
                try {
                    AdEvents adEvents2 = baseAdSession2.adEvents;
                    if (baseAdSession2.omidSession == null || adEvents2 == null) {
                        return;
                    }
                    baseAdSession2.attachAdEvents(adEvents2);
                    Logger2.log(baseAdSession2.tag, "onAdLoaded");
                } catch (Throwable th2) {
                    Logger2.logError(th2);
                }
                // The impression task is still posted after attachAdEvents throws, because the
                // catch falls through; only the early null return above skips it.
                MainThreadPoster.post(new AdEventTask(baseAdSession2, 0));
                return;
            default:
                BaseAdSession baseAdSession3 = this.session;
                try {
                    MediaEvents mediaEvents = baseAdSession3.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.adUserInteraction(InteractionType.CLICK);
                        Logger2.log(baseAdSession3.tag, "onAdClicked");
                        return;
                    }
                    return;
                } catch (Throwable th3) {
                    Logger2.logError(th3);
                    return;
                }
        }
    }
}
