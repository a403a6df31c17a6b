/*
 * Wraps a dominant-color calculation for one bitmap as a Kotlin two-argument suspend lambda, so
 * coroutine code can run it inside a scope. invoke calls create to get a fresh instance bound to
 * the given continuation with the same bitmap, then runs invokeSuspend on it. The body has no
 * suspension point: it rethrows a failed incoming result and otherwise returns the computed color
 * directly.
 */
package app.feed.adapters;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import colors.AdUnitIdResolver;

/**
 * Suspend lambda that takes a scope and a continuation and returns AdUnitIdResolver.dominantColor
 * applied to the captured bitmap.
 */
public final class BitmapWorker extends SuspendLambda
        implements
        Function2<Object, Object, Object> {

    /**
     * Captured at construction and shared by each copy that create makes.
     */
    public final Bitmap bitmap;

    public BitmapWorker(Bitmap bitmap, Continuation completion) {

        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super( 2 , completion);

        this .bitmap = bitmap;

    }

    @Override

    public final Continuation create(Object msg,
                                     Continuation completion) {
        // The scope argument is not stored; only the new completion differs from this instance.
        return new BitmapWorker(bitmap, completion);
    }

    @Override

    public final Object invoke(Object p1, Object p2) {
        return ((BitmapWorker) create(
                (CoroutineScope)p1, (Continuation)p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override

    public final Object invokeSuspend(Object message) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is thrown here before any work is done.
        kotlin.ResultKt.throwOnFailure(message);
        return AdUnitIdResolver.dominantColor(bitmap);
    }
}
