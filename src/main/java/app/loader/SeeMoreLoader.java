package app.loader;

import com.renbera.miuithemes.category.SeeMoreView;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads the see-more items for one category into the given view.
 */
public final class SeeMoreLoader extends aa.j_2 implements Function2 {
   public final SeeMoreView view;
   public final String category;

   public SeeMoreLoader(SeeMoreView view, String category, Y9.c_2 completion) {
      super(2, completion);
      this.view = view;
      this.category = category;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      // Each start gets a fresh instance carrying the same view and category.
      return new SeeMoreLoader(this.view, this.category, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SeeMoreLoader) create(scope, (Y9.c_2) continuation)).invokeSuspend(U9.y_2.a);
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      // Returns what loadSeeMoreItems returns rather than U9.y_2.a, unlike the other loaders here.
      return SeeMoreView.loadSeeMoreItems(this.view, this.category);
   }
}
