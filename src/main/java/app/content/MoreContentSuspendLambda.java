/*
 * Coroutine body that fills a RecyclerView for the MoreContent screen: it installs a new
 * HomeSectionAdapter built from the captured item list and expanded flag, then hides the progress
 * bar. The views and data are captured at construction, and create copies them into a fresh
 * instance for each run. invoke chains create and invokeSuspend directly. Because it changes
 * views, it has to run on the Android main thread.
 */
package app.content;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapters.HomeSectionAdapter;

import com.renbera.miuithemes.activities.MoreContent;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class MoreContentSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoreContent content;
    public final List items;
    public final boolean expanded;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public MoreContentSuspendLambda(
            RecyclerView recyclerView,
            MoreContent content, List items,
            boolean expanded, ProgressBar progressBar,
            Continuation completion) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, completion);
        this.recyclerView = recyclerView;
        this.content = content;
        this.items = items;
        this.expanded = expanded;
        this.progressBar = progressBar;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MoreContentSuspendLambda(recyclerView, content, items, expanded, progressBar, completion);
    }

    /**
     * The value from invokeSuspend is discarded, and Unit.INSTANCE is always returned.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        MoreContentSuspendLambda suspendLambda = (MoreContentSuspendLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // items is cast to ArrayList, so callers must pass an ArrayList or the cast throws
        // ClassCastException. The last adapter argument is always false here.
        recyclerView.setAdapter(new HomeSectionAdapter(content, (java.util.ArrayList) items, expanded, false));
        // 8 is View.GONE, so the bar is hidden and takes no layout space once the adapter is set.
        progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
