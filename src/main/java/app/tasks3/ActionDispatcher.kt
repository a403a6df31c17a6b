/*
 * Routes one callback argument to one of many fixed handlers chosen by an integer selector, so a
 * single function type can carry many bound actions. The constructor fixes the selector and two
 * bound values. invoke adds the runtime argument, casts all three to the types the chosen handler
 * expects and returns that handler's result. Selectors 0 and 1 run inline and yield Unit,
 * selectors 2 through 24 call a named function, and every other value, negatives included, falls
 * to yr5.a.
 */
package app.tasks3

import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import com.renbera.miuithemes.views.WallView
import java.io.File
import kotlin.jvm.internal.Ref
import yads.ad1
import yads.af5
import yads.bc1
import yads.bc3
import yads.bx1
import yads.dc1
import yads.dv0
import yads.e46
import yads.hf1
import yads.hp2
import yads.it2
import yads.j84
import yads.jm4
import yads.jt5
import yads.jv0
import yads.jz0
import yads.k84
import yads.kz0
import yads.md2
import yads.mm1
import yads.mz
import yads.np2
import yads.np3
import yads.nr5
import yads.om1
import yads.p21
import yads.pb1
import yads.pn5
import yads.pr5
import yads.pt3
import yads.pz
import yads.qk1
import yads.qn5
import yads.qq1
import yads.qt3
import yads.rs
import yads.rz
import yads.u51
import yads.ur5
import yads.uv
import yads.v21
import yads.vt5
import yads.vz
import yads.w21
import yads.w52
import yads.wm3
import yads.wq1
import yads.wr5
import yads.xk5
import yads.yr5
import yads.ze5

@Suppress("UNCHECKED_CAST")
class ActionDispatcher(val selector: Int, val first: Any?, val second: Any?) :
    (Any?) -> Any? {
    /**
     * Each cast uses as, so a value of the wrong type, or null cast to a non-null type, throws
     * instead of reaching a handler. The caller must pair the selector with matching values.
     */
    override fun invoke(obj: Any?): Any? {

        val mode = selector
        val firstArg = first
        val secondArg = second
        when (mode) {
            // Deletes the bound file first and then closes the bound WallView. obj must be a
            // Boolean to pass the cast, but its value does not change what happens.
            0   -> {
                val file = firstArg as File
                val view = secondArg as WallView
                obj as Boolean
                file.delete()
                view.finish()
            }
            1  -> {
                // Passes the bound block to removeCallbacks on the first value's e. The nullable
                // Throwable cast only checks obj's type and accepts null.
                val context = firstArg as va.c_2
                val block = secondArg as j6.p_2
                val throwable = obj as Throwable?
                context.e.removeCallbacks(block)
            }
            // From here on each case returns the handler's value directly, so only cases 0 and 1
            // reach the trailing return Unit.
            2  -> return ad1.a(firstArg as ad1, secondArg as (Any?) -> Unit, obj as Editable)
            3  -> return af5.a(firstArg as af5, secondArg as ze5, obj as Throwable)
            4  -> return dv0.a(firstArg as V9.j_2, secondArg as w52, obj as jv0)
            5  -> return hf1.a(firstArg as hf1, secondArg as p21, obj as String)
            6  -> return jz0.a(firstArg as Int?, secondArg, obj as List<*>)
            7  -> return k84.a(firstArg as k84, secondArg as j84, obj as np2)
            8  -> return kz0.a(firstArg as dv0, secondArg as (Any?) -> Unit, obj as nr5)
            9  -> return mz.a(firstArg as pz, secondArg as mz, obj as Throwable)
            10  -> return om1.a(firstArg as w52, secondArg as String, obj as mm1)
            11  -> return pb1.a(firstArg as pb1, secondArg as dc1, obj as bc1)
            12  -> return pr5.a(firstArg as pr5, secondArg as wr5, obj as String)
            13  -> return qk1.a(firstArg as (Any?) -> Unit, secondArg as bc3, obj as it2)
            14  -> return qn5.a(firstArg as Ref.ObjectRef<*>, secondArg as pn5, obj as nr5)
            15  -> return qq1.a(firstArg as qq1, secondArg as wq1, obj as Long)
            16  -> return qt3.a(firstArg as qt3, secondArg as pt3, obj as np2)
            17  -> return rs.b(firstArg as w21, secondArg as uv, obj as View)
            18  -> return rz.a(firstArg as vz, secondArg as rz, obj as Throwable)
            19  -> return u51.a(firstArg as bx1, secondArg as DisplayMetrics, obj as Long)
            20  -> return ur5.a(firstArg as ur5, secondArg as (Any?) -> Unit, obj as nr5)
            21  -> return v21.a(firstArg as v21, secondArg as View, obj as Double)
            22  -> return vt5.a(firstArg as vt5, secondArg as jt5, obj as jm4)
            23  -> return wm3.a(firstArg as md2, secondArg as wm3, obj as np3)
            24  -> return xk5.a(firstArg as xk5, secondArg as hp2, obj as e46)

            else -> return yr5.a(firstArg as yr5, secondArg as String, obj as nr5)
        }

        return Unit

    }
}
