/*
 * Coroutine body that calls SeeMoreView.Companion.parseThemes for one category on the captured
 * view. invoke passes that call's return value back to its caller instead of Unit. create copies
 * the view and category into each new instance.
 */
package app.loader;

import com.renbera.miuithemes.category.SeeMoreView;

import kotlin.jvm.functions.Function2;

public final class SeeMoreLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final SeeMoreView view;
   public final String category;

   /**
    * Arity 2 matches the two-argument invoke; view and category are kept so create can rebuild the
    * loader for each run.
    */
   public SeeMoreLoader(SeeMoreView view, String category, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.view = view;
      this.category = category;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new SeeMoreLoader(this.view, this.category, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SeeMoreLoader) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as the result is rethrown before any parsing starts.
      kotlin.ResultKt.throwOnFailure(result);
      // Returns what parseThemes returns rather than kotlin.Unit.INSTANCE, unlike the other loaders here.
      return SeeMoreView.Companion.parseThemes(this.view, this.category);
   }
}
