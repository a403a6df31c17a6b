/*
 * A coroutine body that returns AdUnitIdResolver.dominantColor for one captured Bitmap and never
 * suspends. create makes a fresh copy holding the same bitmap, and invoke runs it.
 */
package app.tasks3;

import android.graphics.Bitmap;

import colors.AdUnitIdResolver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;

    public BitmapTask(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapTask(this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Unit-returning tasks here, invoke passes back whatever invokeSuspend yields,
        // so the caller gets the value dominantColor returns.
        return ((BitmapTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown before the bitmap is read.
        kotlin.ResultKt.throwOnFailure(obj);
        return AdUnitIdResolver.dominantColor(this.$bitmap);
    }
}
