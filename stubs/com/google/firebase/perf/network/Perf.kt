// Stand-in for Firebase Performance's network wrappers: they hand the call or connection straight
// on to OkHttp / URLConnection, measuring nothing.
package com.google.firebase.perf.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FirebasePerfOkHttpClient {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun execute(call: Call): Response = call.execute()

        @JvmStatic
        fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
    }
}

class FirebasePerfUrlConnection {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun instrument(connection: Any): Any = connection
    }
}
