/*
 * Gives each WallViewer grid position its span: the full row with native ads on at every fortieth
 * position, or past the end of the given list, and one column otherwise. Each call also logs the
 * adapter's current item count under the itemSize tag.
 */
package app.loader;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.NewDesign;
import com.renbera.miuithemes.category.WallViewer;

import java.util.List;

/**
 * Span sizes for the WallViewer grid. The end of the grid is judged by the list passed in, not
 * by the adapter.
 */
public final class WallListSpanLookup extends GridLayoutManager.SpanSizeLookup {
   public final WallViewer view;
   public final List list;
   public final GridLayoutManager manager;

   public WallListSpanLookup(WallViewer view, List list, GridLayoutManager manager) {
      super();
      this.view = view;
      this.list = list;
      this.manager = manager;
   }

   public final int getSpanSize(int position) {
      StringBuilder message = (new StringBuilder()).append("size: ");
      RecyclerView recycler = this.view.recyclerView;
      // Stays null when there is no recycler or adapter, so the log line then reads "size: null".
      Integer itemCount = null;
      if (recycler != null) {
         RecyclerView.Adapter adapter = recycler.getAdapter();
         if (adapter != null) {
            itemCount = adapter.getItemCount();
         }
      }

      Log.d("itemSize", message.append(itemCount).toString());
      boolean fullWidth;
      // position > list.size() - 1 is the same as position >= list.size(). With 20 items,
      // positions 20 and up take the full row; an empty list makes every position full width.
      if ((NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 40 == 0 || position > this.list.size() - 1)) {
         fullWidth = true;
      } else {
         fullWidth = false;
      }

      int span;
      if (fullWidth) {
         span = this.manager.getSpanCount();
      } else {
         span = 1;
      }

      return span;
   }
}
