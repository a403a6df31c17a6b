/*
 * A coroutine body that fills a ConcatAdapter for the walls fragment. It appends a MainFeedAdapter
 * built from the sections, then a NestedListAdapter built from the items and a region flag. It
 * then hides the empty and progress views once the RecyclerView's adapter holds more than one
 * item. create and invoke only copy the captured state into a fresh instance and run it.
 */
package settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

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

import kotlinx.coroutines.CoroutineScope;

public final class AdapterSetupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Captured state: create passes these same references, unchanged, to every copy it makes.
     */
    public final WallsFragment fragment;

    public final Context context;

    public final List items;

    public final ConcatAdapter concatAdapter;

    public final ArrayList sections;

    public AdapterSetupCoroutine(WallsFragment wallsFragment, Context context, List list, ConcatAdapter concatAdapter, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.fragment = wallsFragment;
        this.context = context;
        this.items = list;
        this.concatAdapter = concatAdapter;
        this.sections = arrayList;
    }

    /**
     * The value argument is ignored; only the continuation is new.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WallsFragment wallsFragment = this.fragment;
        Context context = this.context;
        List list = this.items;
        ConcatAdapter concatAdapter = this.concatAdapter;
        ArrayList arrayList = this.sections;
        AdapterSetupCoroutine adapterSetupCoroutine = new AdapterSetupCoroutine(wallsFragment, context, list, concatAdapter, arrayList, continuation);
        return adapterSetupCoroutine;
    }

    /**
     * Always returns Unit, whatever invokeSuspend returns, after running the new copy.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        AdapterSetupCoroutine adapterSetupCoroutine = (AdapterSetupCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        adapterSetupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int itemCount;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any adapter or view is
        // touched.
        kotlin.ResultKt.throwOnFailure(result);
        WallsFragment wallsFragment = this.fragment;
        // If the fragment is no longer added, no adapters are built and no views change.
        if (wallsFragment.isAdded()) {
            Context context = this.context;
            MainFeedAdapter mainFeedAdapter = new MainFeedAdapter(context, this.sections, false);
            ConcatAdapter concatAdapter = this.concatAdapter;
            // Order matters: the sections' feed adapter comes first and the strip of recent wallpapers follows it.
            concatAdapter.addAdapter(mainFeedAdapter);
            SharedPreferences sharedPreferences = NewDesign.prefs;
            String str = "";
            String string;
            // Missing preferences, a missing key or a null value all leave the region as the empty
            // string, so the flag passed below is false. Only the exact value "ru" makes it true.
            if (sharedPreferences != null && (string = sharedPreferences.getString("userRegion", "")) != null) {
                str = string;
            }
            concatAdapter.addAdapter(new NestedListAdapter(context, this.items, str.equals("ru")));
            RecyclerView recyclerView = wallsFragment.recyclerView;
            RecyclerView.Adapter adapter;
            // A missing RecyclerView or adapter counts as zero items, which leaves both
            // placeholders as they are. The count comes from the RecyclerView's current adapter,
            // not from concatAdapter directly.
            if ((recyclerView == null || (adapter = recyclerView.getAdapter()) == null) ? false : true) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }
            // Once the list has content, the placeholder views are hidden
            if (itemCount > 1) {
                View emptyView = wallsFragment.emptyView;
                if (emptyView != null) {
                    // 8 is View.GONE, so the view also takes no layout space. With zero or one
                    // item, neither view is changed.
                    emptyView.setVisibility(8);
                }
                View progressBar = wallsFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
