/*
 * Coroutine body that chooses an adapter for a LocalContentView's items from the view's wallType
 * flag. It attaches that adapter when the recycler exists and then calls
 * LocalContentView.Companion.updateVisibility. create copies the view and items into each new
 * instance, and invoke runs the body once and returns Unit.
 */
package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.ThemeListAdapter;
import app.feed.adapters.ThemeListAdapter3;

public final class LocalContentAdapterSetter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final LocalContentView view;
   public final ArrayList items;

   /**
    * completion comes first here, unlike the image loaders; create keeps the same order.
    */
   public LocalContentAdapterSetter(kotlin.coroutines.Continuation completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.view = view;
      this.items = items;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LocalContentAdapterSetter(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentAdapterSetter setter = (LocalContentAdapterSetter) create(scope, (kotlin.coroutines.Continuation) continuation);
      setter.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      RecyclerView.Adapter adapter;
      // wallType true gives ThemeListAdapter with SHOW_TYPE_TRIPLE; false gives ThemeListAdapter3
      // with an empty string and 0.
      if (this.view.wallType) {
         adapter = new ThemeListAdapter(this.view, this.items, ThemeListAdapter.SHOW_TYPE_TRIPLE, 0);
      } else {
         adapter = new ThemeListAdapter3(this.view, this.items, "", 0);
      }

      RecyclerView recycler = this.view.recyclerView;
      // With no recycler the new adapter is dropped, but updateVisibility still runs.
      if (recycler != null) {
         recycler.setAdapter(adapter);
      }

      LocalContentView.Companion.updateVisibility(this.view);
      return kotlin.Unit.INSTANCE;
   }
}
