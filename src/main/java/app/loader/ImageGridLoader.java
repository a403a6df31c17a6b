package app.loader;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.ContentListViewImage;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.PosterAdapter;

/**
 * Coroutine body that installs a PosterAdapter for the items, then hides the progress bar.
 */
public final class ImageGridLoader extends aa.j_2 implements Function2 {
   public final RecyclerView recycler;
   public final ContentListViewImage contentView;
   public final ArrayList items;
   public final ProgressBar progressBar;

   public ImageGridLoader(RecyclerView recycler, ContentListViewImage contentView, ArrayList items, ProgressBar progressBar, Y9.c_2 completion) {
      super(2, completion);
      this.recycler = recycler;
      this.contentView = contentView;
      this.items = items;
      this.progressBar = progressBar;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      return new ImageGridLoader(this.recycler, this.contentView, this.items, this.progressBar, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ImageGridLoader loader = (ImageGridLoader) create(scope, (Y9.c_2) continuation);
      // Runs the body at once and always returns U9.y_2.a, whatever the body returns.
      loader.invokeSuspend(U9.y_2.a);
      return U9.y_2.a;
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      PosterAdapter adapter = new PosterAdapter(0, this.contentView, this.items);
      // The adapter is set before the bar is hidden, so the bar goes away only once the grid has
      // an adapter.
      this.recycler.setAdapter(adapter);
      // 8 is View.GONE, so the bar also stops taking layout space.
      this.progressBar.setVisibility(8);
      return U9.y_2.a;
   }
}
