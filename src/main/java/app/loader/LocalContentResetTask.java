/*
 * Coroutine body whose only work is to call LocalContentView.Companion.showEmptyState for the
 * captured view. create makes a new instance holding the same view for each run. The work matches
 * LocalContentResetJob.
 */
package app.loader;

import com.renbera.miuithemes.category.LocalContentView;

import kotlin.jvm.functions.Function2;

public final class LocalContentResetTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final LocalContentView view;

   /**
    * Arity 2 matches the two-argument invoke; completion is resumed when the body ends.
    */
   public LocalContentResetTask(LocalContentView view, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.view = view;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LocalContentResetTask(this.view, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentResetTask task = (LocalContentResetTask) create(scope, (kotlin.coroutines.Continuation) continuation);
      // Runs the body at once and always returns kotlin.Unit.INSTANCE.
      task.invokeSuspend(kotlin.Unit.INSTANCE);
      return kotlin.Unit.INSTANCE;
   }

   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure passed in as the result is rethrown, so the empty state is shown only on a
      // normal resume.
      kotlin.ResultKt.throwOnFailure(result);
      LocalContentView.Companion.showEmptyState(this.view);
      return kotlin.Unit.INSTANCE;
   }
}
