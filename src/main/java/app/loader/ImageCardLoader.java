/*
 * Coroutine body that shows a list of items in a recycler through ThemeListAdapter with
 * SHOW_TYPE_TRIPLE, then hides the loading progress bar. All four inputs are captured at
 * construction, and create copies them into each new instance. invoke builds that instance and
 * runs the body straight away.
 */
package app.loader;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.ContentListViewImage;

import java.util.List;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.ThemeListAdapter;

public final class ImageCardLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final RecyclerView recycler;
   public final ContentListViewImage contentView;
   public final List items;
   public final ProgressBar progressBar;

   /**
    * Arity 2 passed to SuspendLambda matches the two-argument invoke; completion is the
    * continuation resumed when the body ends.
    */
   public ImageCardLoader(RecyclerView recycler, ContentListViewImage contentView, List items, ProgressBar progressBar, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.recycler = recycler;
      this.contentView = contentView;
      this.items = items;
      this.progressBar = progressBar;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ImageCardLoader(this.recycler, this.contentView, this.items, this.progressBar, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ImageCardLoader loader = (ImageCardLoader) create(scope, (kotlin.coroutines.Continuation) continuation);
      // Runs the body at once and always returns kotlin.Unit.INSTANCE, whatever the body returns.
      loader.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as the result is rethrown here, so neither the adapter nor the
      // progress bar is touched on a failed resume.
      kotlin.ResultKt.throwOnFailure(result);
      // LocalContentAdapterSetter builds the same ThemeListAdapter, with the same SHOW_TYPE_TRIPLE
      // and 0, for wall-type content.
      ThemeListAdapter adapter = new ThemeListAdapter(this.contentView, this.items, ThemeListAdapter.SHOW_TYPE_TRIPLE, 0);
      this.recycler.setAdapter(adapter);
      // The progress bar is hidden with GONE (8) after the adapter is attached, whether or not the
      // list is empty.
      this.progressBar.setVisibility(8);
      return kotlin.Unit.INSTANCE;
   }
}
