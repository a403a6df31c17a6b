/*
 * A coroutine body that sets the captured Button's text to string resource close, read through the
 * captured LiteThemeViewer, and then enables it. It follows the same create, invoke, invokeSuspend
 * path as ButtonEnableTask but sets no static flag and uses a different string. It finishes
 * without suspending and returns Unit.
 */
package app.tasks3;

import android.widget.Button;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.views.LiteThemeViewer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ButtonTextTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Button $button;
    public final LiteThemeViewer $this_showPickerDialog;

    public ButtonTextTask(Continuation continuation, Button button, LiteThemeViewer liteThemeViewer) {
        super(2, continuation);
        this.$button = button;
        this.$this_showPickerDialog = liteThemeViewer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ButtonTextTask(continuation, this.$button, this.$this_showPickerDialog);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fresh copy's invokeSuspend runs at once, and Unit is returned whatever it yields.
        ButtonTextTask buttonTextTask = (ButtonTextTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        buttonTextTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, leaving the button's text and enabled
        // state unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        String string = this.$this_showPickerDialog.getString(R.string.close);
        Button button = this.$button;
        button.setText(string);
        // Enabling comes after the text update, so the button becomes usable only once it shows
        // the new label.
        button.setEnabled(true);
        return Unit.INSTANCE;
    }
}
