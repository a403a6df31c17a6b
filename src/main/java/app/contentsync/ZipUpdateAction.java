/*
 * A Function0 run after a data zip has been handled. In every mode it clears check_update_data and
 * stores the current time as lastZipUpdate in NewDesign.prefs when those preferences exist, logs
 * the zip name under contentsSizeNow, and then calls the wrapped callback, returning Unit. The
 * modes differ only in the log message and in whether the log comes before or after the preference
 * write.
 */
package app.contentsync;

import android.content.SharedPreferences;
import android.util.Log;

import com.renbera.miuithemes.NewDesign;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZipUpdateAction implements Function0 {

    // Selects which update path is logged
    public final int mode;

    public final String zipName;
    public final Function0 callback;

    public ZipUpdateAction(String str, Function0 callback, int i10) {
        this.mode = i10;
        this.zipName = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Mode 0 logs before writing the preferences and mode 1 logs after. Any other value, for
        // example 2 or -1, takes the default branch.
        switch (this.mode) {
            case 0:
                Log.d("contentsSizeNow", "Immediate update zip after base: " + this.zipName);
                SharedPreferences sharedPreferences = NewDesign.prefs;
                // With no preferences the flag and timestamp are skipped, but the log and the
                // callback still run.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.putBoolean("check_update_data", false);
                    editorEdit.putLong("lastZipUpdate", System.currentTimeMillis());
                    editorEdit.apply();
                }
                // apply updates the in-memory preferences at once, so the callback already sees
                // check_update_data as false.
                this.callback.invoke();
                break;
            case 1:
                SharedPreferences sharedPreferences2 = NewDesign.prefs;
                if (sharedPreferences2 != null) {
                    SharedPreferences.Editor editorEdit2 = sharedPreferences2.edit();
                    editorEdit2.putBoolean("check_update_data", false);
                    editorEdit2.putLong("lastZipUpdate", System.currentTimeMillis());
                    editorEdit2.apply();
                }
                Log.d("contentsSizeNow", "Update zip (post-initial): " + this.zipName);
                this.callback.invoke();
                break;
            default:
                SharedPreferences sharedPreferences3 = NewDesign.prefs;
                if (sharedPreferences3 != null) {
                    SharedPreferences.Editor editorEdit3 = sharedPreferences3.edit();
                    editorEdit3.putBoolean("check_update_data", false);
                    editorEdit3.putLong("lastZipUpdate", System.currentTimeMillis());
                    editorEdit3.apply();
                }
                Log.d("contentsSizeNow", "Update as base zip (old scheme): " + this.zipName);
                this.callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
