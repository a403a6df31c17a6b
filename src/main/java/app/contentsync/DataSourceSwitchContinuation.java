/*
 * Holds the local state of a suspended BannerThemesStore.downloadData call between resumptions.
 * The fields keep its arguments and intermediate values, label records where to resume, and
 * invokeSuspend stores the resume result and re-enters downloadData with this object.
 */
package app.contentsync;

import android.content.Context;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class DataSourceSwitchContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public BannerThemesStore store;
    public Context context;
    public String url;
    public Function0 callback;
    public File file;
    public String fileName;
    public boolean flag;

    public DataSourceSwitchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label, so downloadData can tell a resumption from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return BannerThemesStore.downloadData(null, null, false, null, false, null, this);
    }
}
