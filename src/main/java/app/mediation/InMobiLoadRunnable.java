/*
 * Runnable that passes a stored InMobiInterstitial to one of two adapter helpers. Kind 0 goes to
 * InMobiInterstitialAdapter.b, and any other kind goes to InMobiRewardedAdapter.a.
 */
package app.mediation;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewarded.InMobiRewardedAdapter;

public final class InMobiLoadRunnable implements Runnable {
    public final int kind;
    public final InMobiInterstitial interstitial;

    public InMobiLoadRunnable(InMobiInterstitial interstitial, int kind) {
        this.kind = kind;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                InMobiInterstitialAdapter.b(interstitial);
                return;
            // Every nonzero kind, not just 1, takes this rewarded branch.
            default:
                InMobiRewardedAdapter.a(interstitial);
                return;
        }
    }
}
