package app.main

import com.renbera.miuithemes.NewDesign
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * OkHttp interceptor that swaps between the main host and its mirror for Russian users.
 *
 * The mirror is tried first with a 6 second connect timeout. If that attempt throws an
 * [IOException] or answers unsuccessfully, the request is sent to the main host. Requests to
 * other hosts, non-GET requests and requests of non-Russian users pass through unchanged.
 */
class ThemesDomainInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val prefs = NewDesign.prefs
        val host = req.url
        // Only hosts ending in one of the two domains are swapped, keeping any prefix, e.g.
        // "api.site-main.example" becomes "api.site-mirror.example"; other hosts pass through.
        val base = (if (host.host.endsWith("site-main.example")) host.host.removeSuffix("site-main.example") + "site-mirror.example"
        else if (host.host.endsWith("site-mirror.example")) host.host.removeSuffix("site-mirror.example") + "site-main.example"
        else null) ?: return chain.proceed(req)

        if (req.method != "GET") return chain.proceed(req)
        if (!MirrorSelector.isRussianRegion(prefs)) return chain.proceed(req)

        // The mirror is always tried first: the original request when it already targets the
        // mirror, otherwise the swapped one.
        val isRuPrimary =
            host.host.endsWith("site-mirror.example")
        val secondUrl = host.newBuilder().host(base).build()
        val secondReq = req.newBuilder().url(secondUrl).build()

        val primaryReq = if (isRuPrimary) req else secondReq
        val fallbackReq = if (isRuPrimary) secondReq else req

        try {
            // Short connect timeout so an unreachable host fails fast.
            val res = chain.withConnectTimeout(6, TimeUnit.SECONDS).proceed(primaryReq)
            if (res.isSuccessful) return res
            // The failed response must be closed before proceeding again, or its connection is
            // held.
            res.close() // unsuccessful response: fall back
        } catch (_: IOException) {
        }
        // The fallback uses the normal connect timeout, and its exceptions reach the caller.
        return chain.proceed(fallbackReq)
    }
}
