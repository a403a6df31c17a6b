/*
 * Click listener for HeaderAdapter entries. Kinds 0 and 1 start SearchTheme or YourTheme directly
 * from the adapter's context. All other kinds first show an interstitial ad through AdManager with
 * a ThemeListNavigator, whose own kind decides which list opens when the callback runs. The two
 * kind numberings differ, so each branch below maps its kind to a different navigator kind.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.activities.SearchTheme;
import com.renbera.miuithemes.activities.YourTheme;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.ads3.AdManager;

public final class ThemeNavigationListener implements View.OnClickListener {
    public final int kind;
    public final HeaderAdapter navigator;

    public ThemeNavigationListener(HeaderAdapter navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                Intent serachIntent = new Intent(navigator.context, SearchTheme.class);
                navigator.context.startActivity(serachIntent);
                break;
            case 1:
                Intent yourThemeIntent = new Intent(navigator.context, YourTheme.class);
                Context ctx_y = navigator.context;
                // Every launch from this listener gives YourTheme its title and long description
                // from string resources and sets check_type to false.
                yourThemeIntent.putExtra("tit", ctx_y.getResources().getString(R.string.sub_your_theme));
                yourThemeIntent.putExtra("longdesc", ctx_y.getResources().getString(R.string.des_your_theme));
                yourThemeIntent.putExtra("check_type",false);
                ctx_y.startActivity(yourThemeIntent);
                break;
            // For example, kind 2 passes 6, which ThemeListNavigator handles in its default branch
            // by opening ThemeListView with the sub_modern_design name. Kind 6 passes 0 and so
            // opens FontsListViewer.
            case 2: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 6));
                break;
            }
            case 3: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 3));
                break;
            }
            case 4: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 5));
                break;
            }
            case 5: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 2));
                break;
            }
            case 6: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 0));
                break;
            }
            case 7: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 4));
                break;
            }
            // Kind 8 and above, or any negative kind, lands here and maps to navigator kind 1, the
            // ThemeListView branch with no tags extra.
            default: {
                RewardedAd rewardedAd = AdManager.rewardedAd;
                AdManager.showInterstitialAd(navigator.context, new ThemeListNavigator(navigator, 1));
                break;
            }
        }
    }
}
