/*
 * Holds one Application reference in a final field set at construction.
 */
package app.ui.providers;

import android.app.Application;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
