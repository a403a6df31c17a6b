/*
 * Returns one of three dependencies from a DependencyHolder, chosen by kind: the dialog layout
 * params for 0, the view holder for 1, and otherwise the Application's system LayoutInflater.
 */
package app.ui.providers;

import android.app.Application;
import android.view.LayoutInflater;

import app.ads.nativead.DialogLayoutParams;

import di.Provider2;

import util.DisplayUtils;

import display.ViewHolder;

public final class LayoutInflaterProvider implements Provider2 {
    public final int kind;
    public final DependencyHolder dependencies;

    public LayoutInflaterProvider(DependencyHolder dependencies, int kind) {
        this.kind = kind;
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        // Each branch casts its value, which throws ClassCastException on a wrong type, and passes
        // it through DisplayUtils.checkNotNull before returning it. The holder is read at call
        // time, not at construction.
        switch (this.kind) {
            case 0:
                DialogLayoutParams dialogLayoutParams = (DialogLayoutParams)this.dependencies.layoutParams;
                DisplayUtils.checkNotNull(dialogLayoutParams);
                return dialogLayoutParams;
            case 1:
                ViewHolder viewHolder = (ViewHolder)this.dependencies.viewHolder;
                DisplayUtils.checkNotNull(viewHolder);
                return viewHolder;
            default:
                LayoutInflater systemService = (LayoutInflater)((Application)this.dependencies.application).getSystemService("layout_inflater");
                DisplayUtils.checkNotNull(systemService);
                return systemService;
        }
    }

}
