/*
 * Reacts to each vertical offset change of a collapsing app bar. It reads the bar's total scroll
 * range once and switches the owner's theme colors when the bar passes 60% of that range. When the
 * bar is fully collapsed, it moves the title from the header text views into the toolbar. The
 * shared owner.barCollapsed flag lets applyThemeColors run only when the state flips, not on every
 * offset.
 */
package app.loader;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renbera.miuithemes.category.ContentListViewImage;

public final class ContentAppBarListener implements AppBarLayout.OnOffsetChangedListener {
   public final ContentListViewImage owner;
   public final CollapsingToolbarLayout toolbarLayout;
   public final String title;
   public final TextView titleView;
   public final TextView subtitleView;
   public int scrollRange;
   public boolean titleShown;

   public ContentAppBarListener(ContentListViewImage owner, CollapsingToolbarLayout toolbarLayout, String title, TextView titleView, TextView subtitleView) {
      this.owner = owner;
      this.toolbarLayout = toolbarLayout;
      this.title = title;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      // -1 means the range has not been read yet; the first onOffsetChanged call replaces it with
      // getTotalScrollRange().
      this.scrollRange = -1;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      if (this.scrollRange == -1) {
         this.scrollRange = appBarLayout.getTotalScrollRange();
      }

      int range = this.scrollRange;
      // Switch colors once the bar is scrolled past 60% of its range
      boolean pastThreshold;
      // verticalOffset is zero or negative, so negating it gives the distance scrolled. With a
      // range of 300, colors switch once more than 180 pixels are scrolled. A range of 0 never
      // switches.
      if (range > 0 && (float)(-verticalOffset) > (float)range * 0.6F) {
         pastThreshold = true;
      } else {
         pastThreshold = false;
      }

      if (pastThreshold != this.owner.barCollapsed) {
         this.owner.barCollapsed = pastThreshold;
         this.owner.applyThemeColors();
      }

      // The sum is zero only when the bar is fully collapsed, e.g. range 300 and offset -300.
      if (this.scrollRange + verticalOffset == 0) {
         this.toolbarLayout.setTitle(this.title);
         this.titleView.setVisibility(8);
         this.subtitleView.setVisibility(8);
         this.titleShown = true;
      } else if (this.titleShown) {
         this.toolbarLayout.setTitle("");
         this.titleView.setVisibility(0);
         this.subtitleView.setVisibility(0);
         this.titleShown = false;
      }

   }
}
