/*
 * Click handler for YourTheme. Action 0 closes the activity, and any other action sends an
 * ACTION_PICK intent for images through the activity's resultLauncher, so the picked image comes
 * back to whatever callback was registered with that launcher.
 */
package app.content;

import android.content.Intent;
import android.view.View;

import com.renbera.miuithemes.activities.YourTheme;

public final class YourThemeClickListener implements View.OnClickListener {
    public final int action;

    public YourThemeClickListener(final YourTheme theme, final int action) {
        this.action = action;
        this.theme = theme;
    }

    public final YourTheme theme;

    @Override
    public void onClick(View view) {
        final YourTheme theme = this.theme;
        switch (action) {
            case 0: {
                theme.finish();
                break;
            }
            default: {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                theme.resultLauncher.launch(intent);
                break;
            }

        }

    }
}
