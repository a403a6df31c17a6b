/*
 * Gives grid span sizes so that, with native ads on, every seventh position fills the whole row
 * and the rest take one column.
 */
package app.loader;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;

public final class EverySeventhSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final GridLayoutManager manager;

   public EverySeventhSpanLookup(GridLayoutManager manager) {
      super();
      this.manager = manager;
   }

   public final int getSpanSize(int position) {
      int step = NewDesign.highestStep;
      int span;
      // (position + 1) % 7 picks the zero-based positions 6, 13, 20 and so on.
      if (NewDesign.nativeAdsEnabled && (position + 1) % 7 == 0) {
         span = this.manager.getSpanCount();
      } else {
         span = 1;
      }

      return span;
   }
}
