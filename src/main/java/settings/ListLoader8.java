package settings;

import U9.y_2;

import Y9.c_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import ua.B_2;

/**
 * Coroutine body that calls createSection with this fragment, this list and the fixed value 8.
 */
public final class ListLoader8 extends aa.j_2 implements Function2 {

    public final WallsFragment fragment;

    public final ArrayList list;

    public ListLoader8(WallsFragment wallsFragment, ArrayList arrayList, c_2 continuation) {
        super(2, continuation);
        this.list = arrayList;
        this.fragment = wallsFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        WallsFragment wallsFragment = this.fragment;
        ArrayList arrayList = this.list;
        ListLoader8 listLoader8 = new ListLoader8(wallsFragment, arrayList, continuation);
        return listLoader8;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ListLoader8) create((B_2) scope, (c_2) continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z9.a suspended = Z9.a.COROUTINE_SUSPENDED;
        com.bumptech.glide.d.z(result);
        // Loaders 1 to 11 differ only in this value. The result is returned unchanged.
        return WallsFragment.createSection(this.fragment, 8, this.list);
    }
}
