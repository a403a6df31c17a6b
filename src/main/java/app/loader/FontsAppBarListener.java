/*
 * Shows the fonts title and a tinted up arrow in the viewer's action bar only while the app bar is
 * fully collapsed, and clears them when it expands again. The total scroll range is read once, on
 * the first offset event. titleShown keeps the clearing branch from running on every later offset.
 */
package app.loader;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.renbera.miuithemes.category.FontsListViewer;
import com.renbera.miuithemes.R;

public final class FontsAppBarListener implements AppBarLayout.OnOffsetChangedListener {
   public final FontsListViewer viewer;
   public final Toolbar toolbar;
   /**
    * -1 until the first offset event fills it from getTotalScrollRange().
    */
   public int scrollRange;
   public boolean titleShown;

   public FontsAppBarListener(FontsListViewer viewer, Toolbar toolbar) {
      this.viewer = viewer;
      this.toolbar = toolbar;
      this.scrollRange = -1;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      if (this.scrollRange == -1) {
         this.scrollRange = appBarLayout.getTotalScrollRange();
      }

      // Fully collapsed when the offset reaches minus the range, e.g. range 250 and offset -250.
      if (this.scrollRange + verticalOffset == 0) {
         FontsListViewer viewer = this.viewer;
         viewer.setTitle(viewer.getResources().getString(R.string.fonts_title));
         ActionBar actionBar = this.viewer.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
         }

         // SRC_ATOP paints the arrow_toolbar color over the icon's opaque pixels, so the arrow
         // keeps its shape.
         PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(this.viewer, R.color.arrow_toolbar), PorterDuff.Mode.SRC_ATOP);
         Drawable navigationIcon = this.toolbar.getNavigationIcon();
         // getNavigationIcon() returns null when no icon is set; the tint is then skipped, but the
         // title and up button are still shown.
         if (navigationIcon != null) {
            navigationIcon.setColorFilter(filter);
         }

         this.titleShown = true;
      } else if (this.titleShown) {
         // Hides the title and up button again but leaves the color filter on the icon.
         this.viewer.setTitle("");
         ActionBar actionBar = this.viewer.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
         }

         this.titleShown = false;
      }

   }
}
