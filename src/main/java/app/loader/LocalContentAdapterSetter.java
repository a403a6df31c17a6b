package app.loader;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.category.LocalContentView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.feed.adapters.ThemeListAdapter;
import app.feed.adapters.ThemeListAdapter3;

/**
 * Coroutine body that picks an adapter by the view's useGrid flag and installs it.
 */
public final class LocalContentAdapterSetter extends aa.j_2 implements Function2 {
   public final LocalContentView view;
   public final ArrayList items;

   public LocalContentAdapterSetter(Y9.c_2 completion, LocalContentView view, ArrayList items) {
      super(2, completion);
      this.view = view;
      this.items = items;
   }

   @Override
   public final Y9.c_2 create(Object value, Y9.c_2 completion) {
      return new LocalContentAdapterSetter(completion, this.view, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      LocalContentAdapterSetter setter = (LocalContentAdapterSetter) create(scope, (Y9.c_2) continuation);
      setter.invokeSuspend(U9.y_2.a);
      return U9.y_2.a;
   }

   public final Object invokeSuspend(Object result) {
      Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
      com.bumptech.glide.d.z(result);
      RecyclerView.Adapter adapter;
      // There is no empty or count check here, so an empty list still gets an adapter rather than
      // the empty state.
      if (this.view.useGrid) {
         adapter = new ThemeListAdapter(this.view, this.items, 0, 8);
      } else {
         adapter = new ThemeListAdapter3(this.view, this.items, "", 0);
      }

      // The adapter is built even when there is no RecyclerView to receive it.
      RecyclerView recycler = this.view.recyclerView;
      if (recycler != null) {
         recycler.setAdapter(adapter);
      }

      // Visibility is updated whether or not an adapter was set.
      LocalContentView.updateVisibility(this.view);
      return U9.y_2.a;
   }
}
