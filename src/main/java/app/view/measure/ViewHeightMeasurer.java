/*
 * Reports a view's content height from its last measure pass. It is 0 when the view is GONE, child
 * height plus vertical padding for a ScrollView, and the view's measured height otherwise.
 */
package app.view.measure;

import android.view.View;
import android.widget.ScrollView;

public final class ViewHeightMeasurer {
   public View view;
   public int pendingHeight;
   public boolean expanded;

   public final int getContentHeight() {
      int height;
      // 8 is View.GONE; an INVISIBLE view still reports its measured height.
      if (this.view.getVisibility() == 8) {
         height = 0;
      } else if (this.view instanceof ScrollView) {
         // A ScrollView reports its child's height plus its own vertical padding
         ScrollView scrollView = (ScrollView)this.view;
         int padding = scrollView.getPaddingTop() + scrollView.getPaddingBottom();
         // Only child 0 is read, so the ScrollView needs a child that has already been measured.
         height = scrollView.getChildAt(0).getMeasuredHeight() + padding;
      } else {
         height = this.view.getMeasuredHeight();
      }

      return height;
   }
}
