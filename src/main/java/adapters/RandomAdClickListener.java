/*
 * Click listener for a MainFeedAdapter item that uses the fixed count field, not a random draw, to
 * decide whether to show an interstitial ad before opening the item's category. Kind 0 shows the
 * ad only when count is 1, and any other kind shows it only when count is 2. Otherwise the
 * category opens straight away.
 */
package adapters;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.ads3.AdManager;

import app.content2.GenContent;

public final class RandomAdClickListener implements View.OnClickListener {
    /**
     * Compared against 1 or 2 depending on kind. Any other value always skips the ad.
     */
    public final int count;
    public final MainFeedAdapter presenter;
    public final GenContent item;
    public final int kind;

    public RandomAdClickListener(int count, MainFeedAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.count = count;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {


        switch (this.kind) {
            case 0:
                Context ctx = this.presenter.context;
                if (this.count == 1) {
                    RewardedAd rewardedAd = AdManager.rewardedAd;
                    AdCloseHandler listener = new AdCloseHandler(this.presenter, this.item, 3);
                    AdManager.showInterstitialAd(ctx, listener);
                    break;
                }
                this.presenter.openCategory(ctx, this.item);
                break;
            default:
                Context ctx1 = this.presenter.context;
                if (this.count == 2) {
                    RewardedAd rewardedAd = AdManager.rewardedAd;
                    AdCloseHandler listener = new AdCloseHandler(this.presenter, this.item, 1);
                    AdManager.showInterstitialAd(ctx1, listener);
                    break;
                }
                this.presenter.openCategory(ctx1, this.item);
                break;
        }
    }
}
