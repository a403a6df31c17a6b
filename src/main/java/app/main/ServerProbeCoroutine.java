/*
 * Sends one HEAD request through a copy of the shared HttpClientHolder client and reduces the
 * outcome to a Boolean. create builds a fresh instance for each call, and invoke runs it with Unit
 * as the resume value. The body completes without suspending, so invokeSuspend returns the answer
 * directly. Any Exception from building, sending or reading the call is logged and becomes false;
 * Errors are not caught.
 */
package app.main;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body: probes the data mirror {@code /} with HEAD and returns true only if it
 * looks healthy (HTTP &lt; 500 / not 403/429 and responds within 6s).
 */
public final class ServerProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create always passes 2, matching the two arguments of invoke.
     */
    public ServerProbeCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerProbeCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServerProbeCoroutine serverProbeCoroutine = (ServerProbeCoroutine)
                create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return serverProbeCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // newBuilder shares the parent client's pool and dispatcher; these timeouts apply only
            // to the copy, and the shared client keeps its own settings.
            OkHttpClient.Builder newBuilder = HttpClientHolder.getClient().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            newBuilder.connectTimeout(8L, timeUnit);
            newBuilder.readTimeout(5L, timeUnit);
            newBuilder.writeTimeout(5L, timeUnit);
            OkHttpClient cloned = newBuilder.build();
            // The start time is taken before the request is built and sent, so the elapsed time
            // covers the whole round trip.
            long currentTimeMillis = System.currentTimeMillis();
            Request.Builder request = new Request.Builder();
            request.url("https://mirror.example/");
            request.method("HEAD", null);
            Response execute = FirebasePerfOkHttpClient.execute(cloned.newCall(request.build()));
            boolean healthy;
            try {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                int i = execute.code();
                // Only 403, 429 and codes of 500 or more count as bad. Worked cases: 200 after 300
                // ms is healthy, 404 after 300 ms is healthy, 200 after exactly 6000 ms is
                // healthy, and 200 after 6500 ms is not.
                boolean z = i >= 500 || i == 403 || i == 429;
                android.util.Log.d("DataMirror", "probe: code=" + execute.code() + ", " + currentTimeMillis2 + "мс");
                healthy = !z && currentTimeMillis2 <= 6000;
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    kotlin.io.CloseableKt.closeFinally(execute, th);
                    throw th2;
                }
            }
            // Closing the response releases its connection to the pool before the result is
            // returned.
            execute.close();
            return healthy;
        } catch (Exception e) {
            android.util.Log.d("DataMirror", "probe: ошибка " + e.getMessage());
            return Boolean.FALSE;
        }
    }
}
