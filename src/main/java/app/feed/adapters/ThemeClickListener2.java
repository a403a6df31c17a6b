/*
 * Click listener for entries in a home section list; the mode picks where a tap leads. Modes 0 and
 * 2 and the default branch start ThemeListView or WallViewer right away through the host's
 * context, with extras taken from the BlogDraft. Mode 1 starts nothing here and instead hands the
 * host and item to AdManager.showInterstitialAd inside a DispatchLambda. Each mode sends a
 * different set of extras.
 */
package app.feed.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads3.AdManager;
import app.content2.BlogDraft;
import app.dispatch2.DispatchLambda;

import com.renbera.miuithemes.category.ThemeListView;
import com.renbera.miuithemes.category.WallViewer;
import com.yandex.mobile.ads.rewarded.RewardedAd;

public final class ThemeClickListener2 implements View.OnClickListener {

    public final int mode;

    /**
     * Supplies the Context used for every Intent and for the ad call.
     */
    public final HomeSectionAdapter host;

    /**
     * Its title is sent as "name" in every mode that opens a screen directly.
     */
    public final BlogDraft item;

    public ThemeClickListener2(HomeSectionAdapter host,
                               BlogDraft item, int arg) {
        super();
        this .mode = arg;
        this .host = host;
        this .item = item;
    }

    @Override

    public void onClick(View v) {

        int mode = this.mode;

        BlogDraft item = this.item;
        HomeSectionAdapter host = this.host;

        switch (mode) {

        case 0:{
            /** Open theme list flagged as new */
            HomeSectionAdapter core = host;
            Intent intent = new Intent(core.context,
                    ThemeListView.class);
            // Sends limit 0 together with the itsnew flag, unlike the default branch, which sends
            // no limit.
            intent.putExtra("limite", 0);
            intent.putExtra("itsnew", true);
            intent.putExtra("name", item.title);
            // The draft's count travels under the same "anoth" key that the default branch fills
            // with 7.
            intent.putExtra("anoth", item.count);
            core.context.startActivity(intent);
            break;
        }

        case 1:{
            /** Show an ad first, then continue through the callback */
            RewardedAd ad = AdManager.rewardedAd;
            Context ctx = host.context;
            final HomeSectionAdapter l = host;
            final BlogDraft item2 = item;
            // The constant 16 and the captured host and item are packed into the callback given to
            // the ad call.
            DispatchLambda call = new
            DispatchLambda(16, l, item2);
            AdManager.showInterstitialAd(ctx, call);
            break;
        }

        case 2:{
            /** Open wallpaper list */
            Intent intent = new Intent(host.context,
                    WallViewer.class);
            // The wallpaper list gets a fixed limit of 180 and no "anoth" extra.
            intent.putExtra("limite", 180);
            intent.putExtra("name", item.title);
            host.context.startActivity(intent);
            break;
        }

        default:{
            /** Open theme list */
            Intent intent = new Intent(host.context,
                    ThemeListView.class);
            intent.putExtra("name", item.title);
            // A fixed 7 is sent as "anoth" in place of a per-item count.
            intent.putExtra("anoth", 7);
            host.context.startActivity(intent);
        }

        }

    }
}
