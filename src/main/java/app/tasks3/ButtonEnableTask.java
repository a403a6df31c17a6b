/*
 * A coroutine body that sets the static flag NewDesign.showAdOnResume to true, then updates the
 * captured Button. It sets the button's text to string resource device_serial, looked up through
 * the captured LiteThemeViewer, and enables it. create and invoke build and run a fresh copy
 * holding the same button and viewer. The work completes without suspending and returns Unit.
 */
package app.tasks3;

import android.widget.Button;

import com.renbera.miuithemes.NewDesign;
import com.renbera.miuithemes.R;
import com.renbera.miuithemes.views.LiteThemeViewer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ButtonEnableTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Button $button;
    public final LiteThemeViewer $this_showPickerDialog;

    /**
     * The continuation comes first here, unlike the field order, and create passes its arguments
     * in this same order.
     */
    public ButtonEnableTask(Continuation continuation, Button button, LiteThemeViewer liteThemeViewer) {
        super(2, continuation);
        this.$button = button;
        this.$this_showPickerDialog = liteThemeViewer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ButtonEnableTask(continuation, this.$button, this.$this_showPickerDialog);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ButtonEnableTask buttonEnableTask = (ButtonEnableTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        buttonEnableTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, before the flag or the button is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        int clinit = NewDesign.highestStep;
        // The flag is set before the button changes and stays true after the task, because nothing
        // here resets it.
        NewDesign.showAdOnResume = true;
        String string = this.$this_showPickerDialog.getString(R.string.device_serial);
        Button button = this.$button;
        button.setText(string);
        // The button is enabled only after its text is set, so it becomes clickable already
        // showing the new label.
        button.setEnabled(true);
        return Unit.INSTANCE;
    }
}
