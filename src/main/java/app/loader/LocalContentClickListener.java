/*
 * One click listener class serves a LocalContentView, and its action code picks the effect. Action
 * 0 finishes the activity; any other value calls AdManager.showInterstitialAd with the activity
 * and a y_2 built from the activity and 9.
 */
package app.loader;

import android.app.Activity;
import android.view.View;

import com.ironsource.sdk.controller.y_2;
import com.renbera.miuithemes.category.LocalContentView;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.ads3.AdManager;

public final class LocalContentClickListener implements View.OnClickListener {
   public final int action;
   public final LocalContentView view;

   public LocalContentClickListener(LocalContentView view, int action) {
      this.action = action;
      this.view = view;
   }

   public final void onClick(View view) {
      // The activity is the captured LocalContentView, not the clicked view passed to onClick.
      Activity activity = this.view;
      switch(this.action) {
      case 0:
         int count = LocalContentView.clickCount;
         activity.finish();
         return;
      // Every action other than 0 comes here.
      default:
         int clicks = LocalContentView.clickCount;
         RewardedAd rewardedAd = AdManager.rewardedAd;
         AdManager.showInterstitialAd(activity, new y_2(activity, 9));
      }
   }
}
