/*
 * Coroutine body that computes the dominant color of a captured bitmap through
 * AdUnitIdResolver.dominantColor and returns it as the coroutine's result. create copies the
 * bitmap into a fresh instance bound to the new continuation. invoke runs create and then
 * invokeSuspend with Unit, so each run works on its own instance.
 */
package app.content;

import android.graphics.Bitmap;

import colors.AdUnitIdResolver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class BitmapSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public BitmapSuspendLambda(Bitmap bitmap, Continuation completion) {
        // The 2 is the arity, matching the two arguments of Function2 (scope and continuation)
        // that invoke receives.
        super(2, completion);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BitmapSuspendLambda(bitmap, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BitmapSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The body has no suspension point, so dominantColor's result is returned within the same
     * call.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, it is rethrown here, before any work on the
        // bitmap.
        kotlin.ResultKt.throwOnFailure($result);
        return AdUnitIdResolver.dominantColor(bitmap);
    }
}
