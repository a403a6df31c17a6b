package app.main;

import U9.Unit;

import Y9.Continuation;

import Za.OkHttpClient;
import Za.Request;
import Za.Response;

import aa.SuspendLambda;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

import ua.CoroutineScope;

/**
 * Coroutine body: probes the data mirror {@code /} with HEAD and returns true only if it
 * looks healthy (HTTP &lt; 500 / not 403/429 and responds within 6s).
 */
public final class ServerProbeCoroutine extends SuspendLambda implements Function2 {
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
        Unit unit = Unit.a;
        return serverProbeCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = Z9.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d.z(obj);
        try {
            // Builds a separate client with its own timeouts, so the probe leaves the shared
            // client's settings unchanged.
            OkHttpClient.Builder newBuilder = HttpClientHolder.getClient().a();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            newBuilder.b(8L, timeUnit);
            newBuilder.c(5L, timeUnit);
            newBuilder.e(5L, timeUnit);
            OkHttpClient cloned = new OkHttpClient(newBuilder);
            // Timing starts before the request is sent, so connection setup counts toward the 6000
            // ms limit.
            long currentTimeMillis = System.currentTimeMillis();
            Request.Builder request = new Request.Builder();
            request.i("https://mirror.example/");
            request.f("HEAD", null);
            Response execute = FirebasePerfOkHttpClient.execute(cloned.b(request.b()));
            boolean healthy;
            try {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                int i = execute.f;
                // Example: a 404 in 120 ms is healthy. A 200 in 6500 ms is not, and neither is a
                // 403, a 429 or any 5xx.
                boolean z = i >= 500 || i == 403 || i == 429;
                android.util.Log.d("DataMirror", "probe: code=" + execute.f + ", " + currentTimeMillis2 + "мс");
                healthy = !z && currentTimeMillis2 <= 6000;
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    com.bumptech.glide.c_2.h(execute, th);
                    throw th2;
                }
            }
            execute.close();
            return healthy;
        } catch (Exception e) {
            android.util.Log.d("DataMirror", "probe: ошибка " + e.getMessage());
            return Boolean.FALSE;
        }
    }
}
