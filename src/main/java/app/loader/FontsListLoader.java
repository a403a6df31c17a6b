/*
 * Coroutine body that puts a list of fonts into the viewer's recycler and then hides a progress
 * bar. create copies the captured viewer and items into a new instance for each run. invoke runs
 * invokeSuspend once and returns Unit. The body does its view work without suspending.
 */
package app.loader;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.FontsListViewer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.ItemListAdapter;

public final class FontsListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final FontsListViewer viewer;
   public final ArrayList items;

   public FontsListLoader(FontsListViewer viewer, ArrayList items, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.viewer = viewer;
      this.items = items;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new FontsListLoader(this.viewer, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      FontsListLoader loader = (FontsListLoader) create(scope, (kotlin.coroutines.Continuation) continuation);
      loader.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows any failure carried in the resumed result before any view is touched.
      kotlin.ResultKt.throwOnFailure(result);
      RecyclerView fontList = this.viewer.fontList;
      // When fontList is null no adapter is set, but the progress bar below is still hidden.
      if (fontList != null) {
         // true is passed as ItemListAdapter's third argument; LocalContentListUpdater passes
         // false to the same adapter.
         fontList.setAdapter(new ItemListAdapter(this.viewer, this.items, true));
      }

      // The progress bar is found by its resource id and hidden with GONE (8).
      FontsListViewer viewer = this.viewer;
      ((ProgressBar)viewer.findViewById(2131362932)).setVisibility(8);
      return kotlin.Unit.INSTANCE;
   }
}
