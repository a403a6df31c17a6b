/*
 * A coroutine body that attaches a new HomeSectionAdapter to the captured RecyclerView. The
 * adapter is built from the captured NoThatDevice and list, with both boolean flags false. create
 * copies the three captured values into a fresh instance bound to a new continuation. invoke runs
 * that copy's invokeSuspend straight away, and the work finishes without suspending.
 */
package app.tasks3;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.views.NoThatDevice;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.feed.adapters.HomeSectionAdapter;

public final class AdapterSetupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerView $recycler;
    public final NoThatDevice this$0;
    public final ArrayList $list;

    /**
     * The constructor stores the captured values in field order. The continuation goes to
     * SuspendLambda with arity 2, which matches the two arguments invoke takes.
     */
    public AdapterSetupTask(RecyclerView recyclerView, NoThatDevice noThatDevice, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.$recycler = recyclerView;
        this.this$0 = noThatDevice;
        this.$list = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NoThatDevice noThatDevice = this.this$0;
        return new AdapterSetupTask(this.$recycler, noThatDevice, this.$list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // These casts throw ClassCastException unless the first argument is a CoroutineScope and
        // the second a Continuation. The scope is never stored.
        AdapterSetupTask adapterSetupTask = (AdapterSetupTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // What invokeSuspend returns is dropped and Unit is returned instead. Nothing is lost,
        // because invokeSuspend here always returns Unit.
        adapterSetupTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, it is rethrown here, so the task stops before the
        // adapter is set.
        kotlin.ResultKt.throwOnFailure(obj);
        RecyclerView recyclerView = this.$recycler;
        NoThatDevice noThatDevice = this.this$0;
        // setAdapter replaces any adapter the view already has.
        recyclerView.setAdapter(new HomeSectionAdapter(noThatDevice, this.$list, false, false));
        return Unit.INSTANCE;
    }
}
