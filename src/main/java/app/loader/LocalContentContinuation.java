/*
 * Resume state for LocalContentView.Companion.loadLocalWalls. On resume it stores the result, sets
 * the sign bit of state and calls loadLocalWalls again with itself, so that function continues
 * from where it suspended.
 */
package app.loader;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

public final class LocalContentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public LocalContentView view;
   public Object result;
   public int state;
   public ArrayList items;
   public final LocalContentView view2;

   public LocalContentContinuation(LocalContentView view, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.view2 = view;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The Integer.MIN_VALUE bit in state tells loadLocalWalls that this call resumes an earlier
      // one.
      this.state |= Integer.MIN_VALUE;
      return LocalContentView.Companion.loadLocalWalls(this.view2, this);
   }
}
