/*
 * Click handler that saves the given time under last_rate_shown_time in NewDesign's shared
 * preferences and then closes the dialog.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.renbera.miuithemes.NewDesign;

public final class RateDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final long time;

    public RateDismissListener(BottomSheetDialog confirmDialog, long j) {
        this.dialog = confirmDialog;
        this.time = j;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sp = NewDesign.prefs;
        // If the preferences are not yet set, nothing is saved, but the dialog still closes below.
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("last_rate_shown_time", this.time);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
        this.dialog.dismiss();
    }
}
