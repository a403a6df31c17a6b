/*
 * Runs a no-argument callback as the body of a coroutine that never suspends. invoke builds a
 * fresh instance for the given continuation through create and runs invokeSuspend on it at once,
 * which calls the callback and completes with Unit.
 */
package app.contentsync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CallbackInvokeTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Function0 callback;

    public CallbackInvokeTask(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallbackInvokeTask(this.callback, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CallbackInvokeTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons aVar = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the callback runs only when the coroutine is
        // resumed normally.
        kotlin.ResultKt.throwOnFailure(obj);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
