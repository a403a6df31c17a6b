/*
 * Runs WallsFragment.createSection as a coroutine body, with the captured fragment and list and
 * the fixed number 6. invoke builds a fresh copy through create and runs it at once, returning
 * whatever createSection returns.
 */
package settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ListLoader6 extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final WallsFragment fragment;

    public final ArrayList list;

    public ListLoader6(WallsFragment wallsFragment, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.fragment = wallsFragment;
        this.list = arrayList;
    }

    /**
     * Ignores the value argument. The copy shares this instance's fragment and list references and
     * differs only in its continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WallsFragment wallsFragment = this.fragment;
        ArrayList arrayList = this.list;
        ListLoader6 listLoader6 = new ListLoader6(wallsFragment, arrayList, continuation);
        return listLoader6;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ListLoader6) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * throwOnFailure rethrows a failed resume result, so createSection is reached only after a
     * successful resume.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return WallsFragment.createSection(this.fragment, 6, this.list);
    }
}
