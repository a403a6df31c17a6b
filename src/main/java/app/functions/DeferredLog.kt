package app.functions

import okhttp3.OkHttpClient

/** A value built on first use by a lazy holder; c picks which one. */
class DeferredLog(@JvmField val c: Int) : () -> Any? {
    override fun invoke(): Any? = when (c) {
        // The shared client of app.main.HttpClientHolder.
        10 -> OkHttpClient.Builder().build()
        else -> throw IllegalArgumentException("unknown value $c")
    }
}
