/*
 * A callback that passes its Context and a String argument to one of two InMobiSdk calls, chosen
 * by mode: b for 0 and a for any other value.
 */
package inmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

import functions.Callback;

public final class InMobiSdkCall implements Callback {
    public final Context context;
    public final int mode;

    public InMobiSdkCall(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return InMobiSdk.b(this.context, (String) obj);
            default:
                return InMobiSdk.a(this.context, (String) obj);
        }
    }
}
