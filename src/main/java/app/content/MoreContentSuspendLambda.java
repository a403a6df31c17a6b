package app.content;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapters.HomeSectionAdapter;

import com.renbera.miuithemes.activities.MoreContent;

import java.util.List;

import Y9.c_2;
import U9.y_2;
import ua.B_2;
import aa.j_2;

import kotlin.jvm.functions.Function2;

public final class MoreContentSuspendLambda extends j_2 implements Function2 {
    public final MoreContent content;
    public final List items;
    public final boolean expanded;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public MoreContentSuspendLambda(
            RecyclerView recyclerView,
            MoreContent content, List items,
            boolean expanded, ProgressBar progressBar,
            c_2 completion) {
        super(2, completion);
        this.recyclerView = recyclerView;
        this.content = content;
        this.items = items;
        this.expanded = expanded;
        this.progressBar = progressBar;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new MoreContentSuspendLambda(recyclerView, content, items, expanded, progressBar, completion);
    }

    /**
     * The value from invokeSuspend is discarded, and y_2.a is always returned.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        MoreContentSuspendLambda suspendLambda = (MoreContentSuspendLambda) create((B_2) scope, (c_2) completion);
        y_2 unit = y_2.a;
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    /**
     * This touches views, so it must run on the main thread. The adapter is set before the
     * progress bar is hidden, so the list is in place once the spinner disappears.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        Z9.a coroutineSuspended = Z9.a.COROUTINE_SUSPENDED;
        com.bumptech.glide.d.z($result);
        recyclerView.setAdapter(new HomeSectionAdapter(content, items, expanded, false));
        // 8 is View.GONE.
        progressBar.setVisibility(8);
        return y_2.a;
    }
}
