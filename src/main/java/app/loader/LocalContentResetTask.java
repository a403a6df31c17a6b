package app.loader;

import com.renbera.miuithemes.category.LocalContentView;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body whose only step is switching the view to its empty state, the same as
 * LocalContentResetJob.
 */
public final class LocalContentResetTask extends aa.j_2 implements Function2 {
   public final LocalContentView view;

   public LocalContentResetTask(LocalContentView view, Y9.c_2 completion) {
      super(2, completion);
      this.view = view;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      return new LocalContentResetTask(this.view, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentResetTask task = (LocalContentResetTask) create(scope, (Y9.c_2) continuation);
      // Runs the body at once and always returns U9.y_2.a.
      task.invokeSuspend(U9.y_2.a);
      return U9.y_2.a;
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      // Called with no check of the view's current content or item count.
      LocalContentView.showEmptyState(this.view);
      return U9.y_2.a;
   }
}
