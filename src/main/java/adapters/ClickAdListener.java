/*
 * Click listener for a MainFeedAdapter item. Kind 0 shows an interstitial ad through AdManager
 * with an AdCloseHandler that opens the item's category when called. Every other kind opens the
 * category at once.
 */
package adapters;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.ads3.AdManager;

import app.content2.GenContent;

public final class ClickAdListener implements View.OnClickListener {
    public final MainFeedAdapter presenter;
    public final GenContent item;
    public final int kind;

    public ClickAdListener(MainFeedAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        AdCloseHandler listener;
        switch (this.kind) {
            // The AdCloseHandler kind 2 does not change its behavior, since AdCloseHandler opens
            // the category for every kind.
            case 0:
                RewardedAd rewardedAd = AdManager.rewardedAd;
                listener = new AdCloseHandler(this.presenter, this.item, 2);
                AdManager.showInterstitialAd(presenter.context,listener);
                break;
            default:
                Context ctx = this.presenter.context;
                this.presenter.openCategory(ctx, this.item);
                break;
        }
    }
}
