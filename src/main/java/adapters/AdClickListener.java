/*
 * Handles a click on a theme-feed item. It either shows an interstitial ad through AdManager with
 * an AdResultHandler that opens the theme list when invoked, or it opens the theme list at once.
 * Kinds 0 and 1 always go through the ad. Kind 2 and every other kind show the ad on a one-in-four
 * random draw.
 */
package adapters;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.ads3.AdManager;

import app.content2.GenContent;

import java.util.Random;

public final class AdClickListener implements View.OnClickListener {
    public final ThemeFeedAdapter presenter;
    public final GenContent item;
    /**
     * Chooses the branch in onClick. Any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;

    public AdClickListener(ThemeFeedAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        AdResultHandler listener;
        switch (this.kind) {
            // Kind 0 always shows the ad. The handler kind 2 makes no difference, because
            // AdResultHandler makes the same call for every kind.
            case 0: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                listener = new AdResultHandler(this.presenter, this.item, 2);
                AdManager.showInterstitialAd(presenter.context, listener);
                break;
            }
            case 1: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                listener = new AdResultHandler(this.presenter, this.item, 0);
                AdManager.showInterstitialAd(presenter.context, listener);
                break;
            }
            case 2:
                Context ctx = presenter.context;
                Random prand = new Random();
                // nextInt(4) yields 0 to 3 evenly, so matching 3 shows the ad on about one click
                // in four. A draw of 0, 1 or 2 opens the list directly.
                int rand = prand.nextInt(4);
                if (rand == 3) {
                    RewardedAd rewardedAd = AdManager.rewardedAd;
                    listener = new AdResultHandler(this.presenter, this.item, 4);
                    AdManager.showInterstitialAd(ctx, listener);
                    break;
                }
                // The direct path passes false as the last argument, while the ad path forwards
                // whatever Boolean AdManager hands the handler.
                ThemeFeedAdapter.openThemeList(ctx, this.item, this.presenter.columns,false);
                break;
            default:
                Context ctx1 = this.presenter.context;
                Random random = new Random();
                // Same one-in-four odds as kind 2, but this branch matches 2 instead of 3.
                int value1 = random.nextInt(4);
                if (value1 == 2) {
                    RewardedAd rewardedAd = AdManager.rewardedAd;
                    listener = new AdResultHandler(this.presenter, this.item, 3);
                    AdManager.showInterstitialAd(ctx1, listener);
                    break;
                }
                ThemeFeedAdapter.openThemeList(ctx1, this.item, this.presenter.columns, false);
                break;
        }
    }
}
