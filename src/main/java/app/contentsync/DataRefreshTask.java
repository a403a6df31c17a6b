/*
 * Reloads the theme lists held in ThemeCache from JSON files in a coroutine body that never
 * suspends. Each static list is replaced by the result of ThemeCache.readJsonFile for its file,
 * passed through a conversion helper, so code that reads ThemeCache afterwards sees the new data.
 * The task completes with the Integer returned by Log.d.
 */
package app.contentsync;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DataRefreshTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {

    public final Context context;

    public DataRefreshTask(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DataRefreshTask(this.context, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Integer> continuation) {
        return ((DataRefreshTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons aVar = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        Context context = this.context;

        // Перечитать все файлы заново
        ArrayList parseAdList1 = ThemeCache.wallpapers;
        // The lists are overwritten one after another. If a read or conversion throws partway, the
        // lists already assigned hold new data and the rest keep their old data.
        ThemeCache.wallpapers = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "gen_walls.json"));
        ThemeCache.oppoThemes = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "op_themes.json"));
        ThemeCache.samsungThemes = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "sam_themes.json"));
        ThemeCache.miuiThemes = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "mi_themes.json"));
        ThemeCache.cardToday = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "card_today.json"));
        ThemeCache.liteThemes = com.bumptech.glide.f.L(ThemeCache.readJsonFile(context, "lite_themes.json"));
        // my_recom.json goes through a different helper from the other six files, and its result
        // is stored in pendingThemes.
        ThemeCache.pendingThemes = com.bumptech.glide.d.x(ThemeCache.readJsonFile(context, "my_recom.json"));
        // Log.d returns an int, which is boxed as this task's result. It carries no count of the
        // loaded entries.
        return new Integer(Log.d("refreshData", "itIsRefleshed"));
    }
}
