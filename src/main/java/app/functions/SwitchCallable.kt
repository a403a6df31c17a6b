/*
 * Defers one call made with two stored arguments and a long: type 0 calls r_2.a and any other type
 * calls vg5.a, each casting first and second to the types that call takes.
 */
package app.functions

import android.content.Context
import com.inmobi.media.Y9_2
import com.inmobi.media.r_2
import yads.vg5

class SwitchCallable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val value: Long, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> return r_2.a(first as Y9_2, second as Context, value)
            else -> return vg5.a(first as kotlin.jvm.internal.z, second as vg5, value)
        }
    }
}
