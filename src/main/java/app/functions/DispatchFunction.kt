/*
 * Packs many single-argument functions into one class: the integer c, fixed at construction, picks
 * which conversion invoke applies to its argument. Most cases cast the argument to the type their
 * target takes, so a wrong type throws ClassCastException and a null argument throws in those
 * cases. Any c outside 0 to 28 goes to the last branch, with no error.
 */
package app.functions

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.E6_2
import com.inmobi.media.Ej
import com.inmobi.media.Fh
import com.inmobi.media.Ll
import com.inmobi.media.Mj
import com.inmobi.media.Qa_2
import com.inmobi.media.Ta_2
import com.inmobi.media.Tf
import com.inmobi.media.Tg
import com.inmobi.media.U7_2
import com.inmobi.media.V1_2
import com.inmobi.media.X3_2
import com.inmobi.media.di
import com.inmobi.media.f3_2
import com.inmobi.media.hi
import com.inmobi.media.hj
import com.inmobi.media.im
import com.inmobi.media.pi
import com.inmobi.media.qi
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import app.content2.Blog
import org.json.JSONObject
import yads.a61
import yads.aa1
import yads.ai1
import yads.an1
import java.lang.ref.WeakReference

class DispatchFunction(@JvmField val c: Int) : (Any?) -> Any? {
    override fun invoke(arg1: Any?): Any? {
        when (c) {
            0 -> return E6_2.a(arg1 as Int)
            // Cases 1 to 4 all call into Ej; c, not the argument's runtime type, decides which one
            // runs, so a Mj passed with c set to 1 fails its cast.
            1 -> return Ej.a(arg1 as JSONObject)
            2 -> return Ej.c(arg1 as Mj)
            3 -> return Ej.b(arg1 as Mj)
            4 -> return Ej.a(arg1 as Mj)
            5 -> return Fh.a(arg1 as String)
            6 -> return Ll.a(arg1 as U9.j_2)
            7 -> return Ta_2.a(arg1 as Qa_2)
            8 -> return Tf.a(arg1 as Map.Entry<*, *>)
            9 -> return Tg.a(arg1 as WeakReference<*>)
            10 -> return U7_2.a(arg1 as Ej)
            11 -> return V1_2.a(arg1 as AppSetIdInfo)
            12 -> return X3_2.a(arg1 as f3_2)
            13 -> return di.a(arg1 as String)
            14 -> return hi.a("a_i_dep", arg1 as String)
            15 -> return hj.a(arg1 as f3_2)
            16 -> return im.a(arg1 as f3_2)
            17 -> return pi.a(arg1 as qi)
            // Case 18 ignores its argument and returns Unit; case 21 returns its argument
            // unchanged.
            18 -> return Unit
            19 -> return TimeoutConfigurations.a(arg1 as JSONObject)
            // Returns a lazy iterator; the sequence is not evaluated until the caller walks it.
            20 -> return (arg1 as Sequence<*>).iterator()
            21 -> return arg1
            // Gives a Boolean, true only for an instance of that class; null gives false.
            22 -> return io.bidmachine.analytics.internal.h.a::class.java.isInstance(arg1)
            23 -> return arg1 == null
            24 -> return (arg1 as Blog).image
            // The first cast throws for input that is not an Element; the safe cast then gives
            // null for elements that are not dispatchers.
            25 -> return (arg1 as kotlin.coroutines.CoroutineContext.Element) as? kotlinx.coroutines.CoroutineDispatcher
            26 -> return a61.a(arg1 as String)
            27 -> return aa1.a(arg1 as String)
            28 -> return ai1.a(arg1)
            else -> return an1.a(arg1)
        }
    }
}
