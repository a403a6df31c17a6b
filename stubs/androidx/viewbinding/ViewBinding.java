// Stand-in for androidx.viewbinding (not served here): the binding interface. A Java interface, as
// in the library, so that Kotlin callers read getRoot() as the property root.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
