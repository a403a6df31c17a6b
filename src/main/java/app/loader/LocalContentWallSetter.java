package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapters.LocalImageAdapter;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that shows local items in a LocalImageAdapter, with no empty or count check.
 */
public final class LocalContentWallSetter extends aa.j_2 implements Function2 {
   public final LocalContentView view;
   public final ArrayList items;

   public LocalContentWallSetter(Y9.c_2 completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.view = view;
      this.items = items;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      return new LocalContentWallSetter(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentWallSetter setter = (LocalContentWallSetter) create(scope, (Y9.c_2) continuation);
      setter.invokeSuspend(U9.y_2.a);
      return U9.y_2.a;
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      // The adapter is built even if recyclerView is null, and is then dropped.
      LocalImageAdapter adapter = new LocalImageAdapter(this.view, this.items);
      RecyclerView recycler = this.view.recyclerView;
      if (recycler != null) {
         recycler.setAdapter(adapter);
      }

      // Visibility is updated whether or not an adapter was set.
      LocalContentView.updateVisibility(this.view);
      return U9.y_2.a;
   }
}
