// Stand-in for androidx.viewbinding (not served here): the child view lookup that generated
// bindings use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {}

    /** Looks for id among the children of rootView (not the root itself), as generated bindings do. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
