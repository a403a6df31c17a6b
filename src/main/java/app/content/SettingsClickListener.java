/*
 * One click handler for settings controls, with the action code given at construction choosing the
 * behaviour. 0 composes a support e-mail, 1 opens AboutActivity, 2 finishes the activity, and 3
 * opens the terms page through CustomTabsLauncher. Any other value opens the privacy policy. The
 * clicked view is not read, so the result depends only on the stored action.
 */
package app.content;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.main.CustomTabsLauncher;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.activities.AboutActivity;
import com.renbera.miuithemes.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final int action;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Contact support by e-mail
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@site.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sent by sample app");
                // ACTION_SENDTO with a mailto URI resolves only to e-mail apps. If none is
                // installed, startActivity throws ActivityNotFoundException, and a short error
                // toast is shown instead.
                try {
                    activity.startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.toastError, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                // About
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            }
            case 2: {
                // Close
                activity.finish();
                break;
            }
            case 3: {
                // Terms of service
                CustomTabsLauncher.openUrl(activity, "https://site.example/terms_of_service");
                break;
            }
            // Any code other than 0 to 3, including a negative one, lands here, so a new action
            // needs its own case above.
            default: {
                // Privacy policy
                CustomTabsLauncher.openUrl(activity, "https://site.example/privacy_policy_new");
                break;
            }
        }
    }
}
