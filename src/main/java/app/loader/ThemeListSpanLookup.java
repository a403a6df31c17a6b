/*
 * Span sizes for the ThemeListView grid. A position takes the whole row when native ads put it at
 * a fortieth place, or when it lies at or past the adapter's item count. Every other position
 * takes one column.
 */
package app.loader;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;
import com.renbera.miuithemes.category.ThemeListView;

import app.feed.adapters.ThemeListAdapter3;

public final class ThemeListSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final ThemeListView view;
   public final GridLayoutManager manager;

   public ThemeListSpanLookup(ThemeListView view, GridLayoutManager manager) {
      super();
      this.view = view;
      this.manager = manager;
   }

   public final int getSpanSize(int position) {
      int step = NewDesign.highestStep;
      boolean everyFortieth;
      // Example: with ads on, position 39 is full width. Position 10 is full width when the
      // adapter holds 10 items.
      if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 40 == 0) {
         everyFortieth = true;
      } else {
         everyFortieth = false;
      }

      // Positions past the adapter's items take the whole row
      boolean pastItems = false;
      ThemeListAdapter3 adapter = this.view.themeAdapter;
      // With no themeAdapter set, only the fortieth-position rule can widen a position.
      if (adapter != null) {
         if (position >= adapter.getItemCount()) {
            pastItems = true;
         }
      }

      int span = 1;
      if (everyFortieth || pastItems) {
         span = this.manager.getSpanCount();
      }

      return span;
   }
}
