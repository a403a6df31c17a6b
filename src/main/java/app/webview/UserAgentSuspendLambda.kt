/*
 * Holds one suspend body for ten tasks; `kind` selects the task and `first` and `second` carry its
 * two arguments. `invoke` copies the instance through `create`, which re-casts both arguments to
 * the types that `kind` expects, and then runs `invokeSuspend` once. No branch has a suspension
 * point, so each branch returns its result on first entry. Most branches wrap a listener in an
 * error handler and register it on a target. Branch 0 hands a block to `D_2.z`. Branch 2 reads the
 * WebView default user agent under a trace, starts a follow-up task with it and returns the
 * string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview

import V9.v_2
import android.webkit.WebSettings
import com.ironsource.adapters.admob.interstitial.AdMobInterstitialAdLoadListener
import com.ironsource.adapters.admob.rewardedvideo.AdMobRewardedVideoAdLoadListener
import com.yandex.mobile.ads.mediation.google.amu
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import ads_mobile_sdk.ao
import ads_mobile_sdk.c63
import ads_mobile_sdk.dt2
import ads_mobile_sdk.e2_2
import ads_mobile_sdk.eg1
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fq2
import ads_mobile_sdk.fw0
import ads_mobile_sdk.g42
import ads_mobile_sdk.ge1
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hq2
import ads_mobile_sdk.ih1
import ads_mobile_sdk.im3
import ads_mobile_sdk.jp2
import ads_mobile_sdk.kh3
import ads_mobile_sdk.lp2
import ads_mobile_sdk.mv0
import ads_mobile_sdk.on2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.s8_2
import ads_mobile_sdk.sp2
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uo
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.xn2
import ads_mobile_sdk.yo2
import ads_mobile_sdk.zj
import app.ads.X0_2
import k1.h
import ua.B_2
import ua.D_2
import ua.J0_2

/**
 * Shared one-shot suspend body for several tasks; [kind] selects which one runs.
 */
internal class UserAgentSuspendLambda(
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {
    /**
     * The `result` argument is used only to rethrow a failure. There is no label because no branch
     * resumes.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                result.throwOnFailure()
                val u = first as c63
                val v = second as u1.d
                val scope: B_2 = u.a_4
                // The `zj` block built from `u` and `v` is wrapped in a second `zj` and passed
                // with `u`'s `a_4` scope to `D_2.z`. This branch returns `Unit` without using
                // anything from that call.
                val innerBlock = zj(u, v, null, 4)
                val block = zj(innerBlock, null)
                D_2.z(scope, EmptyCoroutineContext, null, block, 2)
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                val target = first as fq2
                val listener = second as h
                // Kinds 1, 3, 4, 5 and 7 follow one pattern: wrap the listener in `ge1` with a
                // per-kind second argument, then register the result with `target.a`.
                val errorHandler = ge1(listener, ao.`a$8`, 1)
                target.a(errorHandler)
                return Unit
            }
            2 -> {
                result.throwOnFailure()
                val u = first as im3
                // Read the WebView user agent inside a trace; e0() runs whether or not this succeeds.
                val defaultUserAgent = try {
                    val f = u.f
                    val webview = fw0.CUI_NAME_WEBVIEW_USER_AGENT
                    val traceArgs = v_2.c
                    val eq2 = eq2()
                    val ih1 = ih1()
                    val dt2 = dt2()
                    val s8 = s8_2()
                    val secondaryExecutorHelper = kh3(eq2, ih1, dt2, s8)
                    // The trace object comes from one of two sources. When `hh3.b().a` is null,
                    // `ux2.a` builds it from `u.f` and a fresh `kh3` helper. Otherwise `hh3.a`
                    // supplies it with the flag `true`.
                    val error: rg3 = if (hh3.b().a == null) {
                        ux2.a(f, webview, traceArgs, secondaryExecutorHelper)
                    } else {
                        hh3.a(webview, traceArgs, true)
                    }
                    // `use` closes the trace object whether the user-agent read returns or throws.
                    error.use {
                        try {
                            WebSettings.getDefaultUserAgent(u.a_4)
                        } catch (e: Throwable) {
                            // Every throwable is passed to `error.b`. An `X0_2` is rethrown
                            // unchanged before `error.a` runs, so `error.a` sees only the other
                            // kinds.
                            error.b(e)
                            if (e is X0_2) {
                                throw e
                            }
                            error.a(e)
                            // The remaining throwables are mapped as follows: `J0_2` becomes
                            // `uw0`, `CancellationException` becomes `ou0`, `mv0` passes through
                            // as is, and anything else is wrapped in `tu0`.
                            if (e is J0_2) {
                                throw uw0(e)
                            }
                            if (e is CancellationException) {
                                throw ou0(e)
                            }
                            if (e is mv0) {
                                throw e
                            }
                            throw tu0(e)
                        }
                    }
                } finally {
                    // `u.i.e0()` runs after a successful read and after any thrown exception, and
                    // in both cases before the follow-up task is handed off.
                    u.i.e0()
                }
                val scope = second as B_2
                // The follow-up `g42` task receives the user-agent string and is passed to `D_2.z`
                // on the scope supplied in `second`. The branch then returns the string itself.
                val userAgentTask = g42(u, defaultUserAgent, null, 1)
                D_2.z(
                    scope,
                    EmptyCoroutineContext,
                    null,
                    zj(userAgentTask, null),
                    2,
                )
                return defaultUserAgent
            }
            3 -> {
                result.throwOnFailure()
                val target = first as hq2
                val listener = second as AdMobRewardedVideoAdLoadListener
                val errorHandler = ge1(listener, ao.`a$13`, 1)
                target.a(errorHandler)
                return Unit
            }
            4 -> {
                result.throwOnFailure()
                val target = first as yo2
                val listener = second as Q6.b_2
                // Unlike the other `ge1` branches, this one passes a freshly built `e2_2` instead
                // of a shared `ao` or `uo` member.
                val errorHandler = ge1(listener, e2_2(2, null))
                target.a(errorHandler)
                return Unit
            }
            5 -> {
                result.throwOnFailure()
                val target = first as jp2
                val listener = second as h
                val errorHandler = ge1(listener, uo.`a$1`, 0)
                target.a(errorHandler)
                return Unit
            }
            6 -> {
                result.throwOnFailure()
                val target = first as xn2
                // Kinds 6, 8 and the default branch wrap `second` in `eg1` with an integer flag
                // instead of using `ge1`.
                val errorHandler = eg1(second as amu, 1)
                target.a(errorHandler)
                return Unit
            }
            7 -> {
                result.throwOnFailure()
                val target = first as lp2
                val listener = second as AdMobInterstitialAdLoadListener
                val errorHandler = ge1(listener, uo.`a$3`, 0)
                target.a(errorHandler)
                return Unit
            }
            8 -> {
                result.throwOnFailure()
                val target = first as on2
                // For kinds 8 and 9, `second` is passed without a cast, so any type reaches `eg1`.
                val errorHandler = eg1(second, 0)
                target.a(errorHandler)
                return Unit
            }
            else -> {
                result.throwOnFailure()
                // Any `kind` outside 0 to 8 lands in this branch, so an unknown kind behaves like
                // kind 9.
                val target = first as sp2
                val errorHandler = eg1(second, 0)
                target.a(errorHandler)
                return Unit
            }
        }
    }

    /**
     * Each copy keeps the same arguments and kind but takes the new completion. The casts make a
     * wrongly typed `first` or `second` fail here with a `ClassCastException`, before any task
     * body runs.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val copy = UserAgentSuspendLambda(
                    first as c63,
                    second as u1.d,
                    completion as Continuation<Any?>,
                    0,
                )
                return copy
            }
            1 -> {
                val copy = UserAgentSuspendLambda(
                    first as fq2,
                    second as h,
                    completion as Continuation<Any?>,
                    1,
                )
                return copy
            }
            2 -> {
                val copy = UserAgentSuspendLambda(
                    first as im3,
                    second as B_2,
                    completion as Continuation<Any?>,
                    2,
                )
                return copy
            }
            3 -> {
                val copy = UserAgentSuspendLambda(
                    first as hq2,
                    second as AdMobRewardedVideoAdLoadListener,
                    completion as Continuation<Any?>,
                    3,
                )
                return copy
            }
            4 -> {
                val copy = UserAgentSuspendLambda(
                    first as yo2,
                    second as Q6.b_2,
                    completion as Continuation<Any?>,
                    4,
                )
                return copy
            }
            5 -> {
                val copy = UserAgentSuspendLambda(
                    first as jp2,
                    second as h,
                    completion as Continuation<Any?>,
                    5,
                )
                return copy
            }
            6 -> {
                val copy = UserAgentSuspendLambda(
                    first as xn2,
                    second as amu,
                    completion as Continuation<Any?>,
                    6,
                )
                return copy
            }
            7 -> {
                val copy = UserAgentSuspendLambda(
                    first as lp2,
                    second as AdMobInterstitialAdLoadListener,
                    completion as Continuation<Any?>,
                    7,
                )
                return copy
            }
            8 -> {
                val copy = UserAgentSuspendLambda(
                    first as on2,
                    second,
                    completion as Continuation<Any?>,
                    8,
                )
                return copy
            }
            else -> {
                // Every kind above 8 is copied with kind 9, which runs the same default branch.
                val copy = UserAgentSuspendLambda(
                    first as sp2,
                    second,
                    completion as Continuation<Any?>,
                    9,
                )
                return copy
            }
        }
    }

    public override fun invoke(completion: Continuation<Any?>): Any? {
        // The body always runs on a fresh copy, so the instance that `invoke` was called on is
        // never run directly.
        return (create(completion) as UserAgentSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
