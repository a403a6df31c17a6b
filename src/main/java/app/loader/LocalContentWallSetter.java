/*
 * Coroutine body that shows a LocalContentView's items through a LocalImageAdapter and then
 * updates the view's visibility. It has no empty check, unlike the list and grid updaters. An
 * empty list still gets an adapter rather than the empty state.
 */
package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapters.LocalImageAdapter;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class LocalContentWallSetter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final LocalContentView view;
   public final ArrayList items;

   public LocalContentWallSetter(kotlin.coroutines.Continuation completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.view = view;
      this.items = items;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LocalContentWallSetter(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentWallSetter setter = (LocalContentWallSetter) create(scope, (kotlin.coroutines.Continuation) continuation);
      setter.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as the result is rethrown before the adapter is built.
      kotlin.ResultKt.throwOnFailure(result);
      // The adapter is built before the recycler is checked, so it is created even when no
      // recycler can take it.
      LocalImageAdapter adapter = new LocalImageAdapter(this.view, this.items);
      RecyclerView recycler = this.view.recyclerView;
      if (recycler != null) {
         recycler.setAdapter(adapter);
      }

      // Runs whether or not a recycler was present.
      LocalContentView.Companion.updateVisibility(this.view);
      return kotlin.Unit.INSTANCE;
   }
}
