/*
 * Gives grid span sizes so that, with native ads on, every fortieth position fills the whole row
 * and all other positions take one column.
 */
package app.loader;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;

public final class EveryFortiethSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final GridLayoutManager manager;

   public EveryFortiethSpanLookup(GridLayoutManager manager) {
      super();
      this.manager = manager;
   }

   public final int getSpanSize(int position) {
      int step = NewDesign.highestStep;
      int span;
      // (position + 1) % 40 picks the zero-based positions 39, 79, 119 and so on.
      if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 40 == 0) {
         span = this.manager.getSpanCount();
      } else {
         span = 1;
      }

      return span;
   }
}
