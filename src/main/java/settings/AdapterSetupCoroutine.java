package settings;

import U9.y_2;

import Y9.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.NewDesign;

import adapters.MainFeedAdapter;
import adapters.NestedListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import ua.B_2;

/**
 * Coroutine body that adds the feed adapter and the nested sections adapter, then hides
 * placeholders when items exist.
 */
public final class AdapterSetupCoroutine extends aa.j_2 implements Function2 {

    public final WallsFragment fragment;

    public final Context context;

    public final List items;

    public final ConcatAdapter concatAdapter;

    public final ArrayList sections;

    public AdapterSetupCoroutine(WallsFragment wallsFragment, Context context, List list, ConcatAdapter concatAdapter, ArrayList arrayList, c_2 continuation) {
        super(2, continuation);
        this.fragment = wallsFragment;
        this.context = context;
        this.items = list;
        this.concatAdapter = concatAdapter;
        this.sections = arrayList;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        WallsFragment wallsFragment = this.fragment;
        Context context = this.context;
        List list = this.items;
        ConcatAdapter concatAdapter = this.concatAdapter;
        ArrayList arrayList = this.sections;
        AdapterSetupCoroutine adapterSetupCoroutine = new AdapterSetupCoroutine(wallsFragment, context, list, concatAdapter, arrayList, continuation);
        return adapterSetupCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once. Unit is returned whatever the body returns.
        AdapterSetupCoroutine adapterSetupCoroutine = (AdapterSetupCoroutine) create((B_2) scope, (c_2) continuation);
        y_2 unit = y_2.a;
        adapterSetupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int itemCount;
        Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
        com.bumptech.glide.d.z(result);
        WallsFragment wallsFragment = this.fragment;
        // Nothing is added while the fragment is detached, so its views are never touched then.
        if (wallsFragment.isAdded()) {
            Context context = this.context;
            MainFeedAdapter mainFeedAdapter = new MainFeedAdapter(context, this.items);
            ConcatAdapter concatAdapter = this.concatAdapter;
            // Order matters: the feed adapter comes first and the nested sections follow it.
            concatAdapter.addAdapter(mainFeedAdapter);
            SharedPreferences sharedPreferences = NewDesign.preferences;
            String str = "";
            String string;
            // A missing preferences object or value leaves the region empty. That never equals
            // "ru".
            if (sharedPreferences != null && (string = sharedPreferences.getString("userRegion", "")) != null) {
                str = string;
            }
            concatAdapter.addAdapter(new NestedListAdapter(context, this.sections, str.equals("ru")));
            RecyclerView recyclerView = wallsFragment.recyclerView;
            RecyclerView.Adapter adapter;
            // With no view or no adapter the count is zero, so the placeholders stay visible.
            if ((recyclerView == null || (adapter = recyclerView.getAdapter()) == null) ? false : true) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }
            // Once the list has content, the placeholder views are hidden
            if (itemCount > 1) {
                // A single item is not enough; at least two are needed before hiding.
                View emptyView = wallsFragment.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(8);
                }
                View progressBar = wallsFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }
            }
        }
        return y_2.a;
    }
}
