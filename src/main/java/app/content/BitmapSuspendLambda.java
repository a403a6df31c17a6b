package app.content;

import android.graphics.Bitmap;

import Y9.c_2;
import U9.y_2;
import ua.B_2;
import aa.j_2;
import app.util.AdUnitIdResolver;

import kotlin.jvm.functions.Function2;

public final class BitmapSuspendLambda extends j_2 implements Function2 {
    public final Bitmap bitmap;

    public BitmapSuspendLambda(Bitmap bitmap, c_2 completion) {
        super(2, completion);
        this.bitmap = bitmap;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new BitmapSuspendLambda(bitmap, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BitmapSuspendLambda) create((B_2) scope, (c_2) completion)).invokeSuspend(y_2.a);
    }

    /**
     * The body has no suspension point, so processBitmap's result is returned within the same
     * call.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        Z9.a coroutineSuspended = Z9.a.COROUTINE_SUSPENDED;
        com.bumptech.glide.d.z($result);
        return AdUnitIdResolver.processBitmap(bitmap);
    }
}
