package app.functions

import app.main.ThemesDomainInterceptor
import okhttp3.OkHttpClient

/** A value built on first use by a lazy holder; c picks which one. */
class DeferredLog(@JvmField val c: Int) : () -> Any? {
    override fun invoke(): Any? = when (c) {
        // The shared client of app.main.HttpClientHolder, swapping to the mirror host for RU users.
        10 -> OkHttpClient.Builder().addInterceptor(ThemesDomainInterceptor()).build()
        else -> throw IllegalArgumentException("unknown value $c")
    }
}
