package app.main;

import android.content.SharedPreferences;

/**
 * Coroutine continuation carrying the resumption point and locals for a suspending method. Holds
 * the label (resume state), the saved {@code result}, the entry {@code owner} and any locals
 * spilled across suspension.
 */
public final class ConfigLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MirrorSelector owner;
    public int label;
    public Object result;
    public SharedPreferences prefs;
    public MirrorSelector source;

    public ConfigLoadContinuation(MirrorSelector owner, kotlin.coroutines.jvm.internal.ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells refreshRuMirror it is being resumed, so it reuses this frame
        // instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshRuMirror(null, this);
    }
}
