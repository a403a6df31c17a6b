// Stand-in for Google ads SDK internals as the app's code names them: the OMID attestation call,
// byte-string accessors, copyable values and the common type of an ad load's result.
package common

import ads_mobile_sdk.e7_2
import ads_mobile_sdk.ws3
import android.content.Context
import android.util.Log

object Attestor {
    /** No attestation service here: the request is logged and not answered. */
    @JvmStatic
    fun attest(context: Context, mechanism: String, params: e7_2) {
        Log.d("Attestor", "attest $mechanism")
    }
}

interface ByteAccessor {
    fun byteAt(byteString: ws3, index: Int): Byte

    fun copyRange(byteString: ws3, start: Int, end: Int): ws3
}

interface Copyable {
    fun copy(): Copyable
}

interface LoadResult
