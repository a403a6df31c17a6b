package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.PosterAdapter;

/**
 * Coroutine body that shows loaded local items as a PosterAdapter grid, or the empty state when
 * none were found.
 */
public final class LocalContentGridUpdater extends aa.j_2 implements Function2 {
   public final ArrayList items;
   public final LocalContentView view;

   public LocalContentGridUpdater(Y9.c_2 completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.items = items;
      this.view = view;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      return new LocalContentGridUpdater(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentGridUpdater updater = (LocalContentGridUpdater) create(scope, (Y9.c_2) continuation);
      updater.invokeSuspend(U9.y_2.a);
      return U9.y_2.a;
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      if (this.items.isEmpty()) {
         LocalContentView.Companion.showEmptyState(this.view);
      } else if (this.view.itemCount != this.items.size()) {
         RecyclerView recycler = this.view.recyclerView;
         // Without a RecyclerView no adapter is set, but visibility is still updated.
         if (recycler != null) {
            recycler.setAdapter(new PosterAdapter(0, this.view, this.items));
         }

         LocalContentView.Companion.updateVisibility(this.view);
      }

      return U9.y_2.a;
   }
}
