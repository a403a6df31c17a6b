/*
 * Runs a two-step coroutine body that fetches a value through the `sb_2` component and returns it
 * to the caller. `invoke` builds a fresh instance through `create` and starts it at label 0. That
 * step resolves the component from `ru0.a()` and calls `sb_2.a`, passing itself as the
 * continuation. If the call suspends, the marker goes back up the stack. The later resume
 * re-enters at label 1 and returns the delivered value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview

import V9.x_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.sb_2
import ua.B_2

/**
 * Suspend body that obtains the [sb_2] component and awaits its result.
 */
internal class ConfigFetchSuspendLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(
    arity,
    completion,
), (B_2, Continuation<Any?>) -> Any? {
    /**
     * Resume point: 0 before the first run, and 1 once the fetch call has been issued.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val sb = (ru0.a() as sb0).G0.get() as sb_2
                // The label must be set before the call, so that a suspended fetch resumes into
                // branch 1 rather than repeating the fetch.
                this.label = 1
                val fetched = sb_2.a(sb, x_2.c, this)
                if (fetched === coroutineSingletons) {
                    return coroutineSingletons
                }
                return fetched
            }
            1 -> {
                result.throwOnFailure()
                // Once any failure has been rethrown, this returns the value the resumed fetch
                // delivered.
                return result.getOrNull()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The `value` argument is dropped, and each copy starts at label 0.
        return ConfigFetchSuspendLambda(2, completion as Continuation<Any?>)
    }

    public override fun invoke(scope: B_2, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ConfigFetchSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }
}
