package app.main;

import android.content.SharedPreferences;

/**
 * Coroutine continuation carrying the resumption point and locals for a suspending method. Holds
 * the label (resume state), the saved {@code result}, the entry {@code owner} and any locals
 * spilled across suspension.
 */
public final class ConfigRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MirrorSelector owner;
    public int label;
    public Object result;
    public SharedPreferences prefs;
    public MirrorSelector source;

    public ConfigRefreshContinuation(MirrorSelector owner, kotlin.coroutines.jvm.internal.ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument because resumption restores state from this frame. The
        // sign bit set above marks the call as a resume.
        return this.owner.checkAndResetRuMirror(null, this);
    }
}
