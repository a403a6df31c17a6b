/*
 * Executes a stored Function0 as a coroutine body without suspending. invoke copies this lambda
 * onto the supplied continuation via create and calls invokeSuspend directly, so the callback runs
 * once per invoke and the result is Unit.
 */
package app.contentsync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CallbackRunner extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Function0 callback;

    public CallbackRunner(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallbackRunner(this.callback, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CallbackRunner) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons aVar = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception carried by a failure result, and in that case the
        // callback is skipped.
        kotlin.ResultKt.throwOnFailure(obj);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
