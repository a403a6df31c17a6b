/*
 * Coroutine body that shows a LocalContentView's items through an ItemListAdapter, or shows the
 * empty state when there are none. There is no count check as in the grid updater, so any
 * non-empty list replaces the adapter and updates visibility.
 */
package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.ItemListAdapter;

public final class LocalContentListUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final ArrayList items;
   public final LocalContentView view;

   public LocalContentListUpdater(kotlin.coroutines.Continuation completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.items = items;
      this.view = view;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LocalContentListUpdater(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentListUpdater updater = (LocalContentListUpdater) create(scope, (kotlin.coroutines.Continuation) continuation);
      updater.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as the result is rethrown before the list is read.
      kotlin.ResultKt.throwOnFailure(result);
      if (this.items.isEmpty()) {
         LocalContentView.Companion.showEmptyState(this.view);
      } else {
         RecyclerView recycler = this.view.recyclerView;
         // With no recycler only the visibility update runs.
         if (recycler != null) {
            // false is passed as ItemListAdapter's third argument, where FontsListLoader passes
            // true.
            recycler.setAdapter(new ItemListAdapter(this.view, this.items, false));
         }

         LocalContentView.Companion.updateVisibility(this.view);
      }

      return kotlin.Unit.INSTANCE;
   }
}
