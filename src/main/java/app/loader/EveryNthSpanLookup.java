/*
 * Gives grid span sizes so that, with native ads on, every seventeenth position fills the whole
 * row and the rest take one column.
 */
package app.loader;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;

public final class EveryNthSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final GridLayoutManager manager;

   public EveryNthSpanLookup(GridLayoutManager manager) {
      super();
      this.manager = manager;
   }

   public final int getSpanSize(int position) {
      int step = NewDesign.highestStep;
      int span;
      // (position + 1) % 17 picks the zero-based positions 16, 33, 50 and so on.
      if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 17 == 0) {
         span = this.manager.getSpanCount();
      } else {
         span = 1;
      }

      return span;
   }
}
