/*
 * Turns one integer mode, fixed at construction, into a single-argument function object. Modes 0
 * and 1 test a Blog argument against the target and return a Boolean. Every other mode passes the
 * target and the argument to a static helper and returns whatever that helper returns. Nothing is
 * checked when the object is built, so a target or argument of the wrong type fails only inside
 * invoke, with a cast error.
 */
package app.main

import android.text.Spanned
import android.view.ViewGroup
import app.content2.Blog
import com.quarilin.ads.mediation.base.MediatedAdRequestError
import yads.aa2
import yads.aw2
import yads.bw2
import yads.cb1
import yads.cd1
import yads.d62
import yads.db2
import yads.dv0
import yads.fb1
import yads.gz5
import yads.ig
import yads.im1
import yads.je1
import yads.jj1
import yads.jv1
import yads.jz0
import yads.kj3
import yads.km3
import yads.lr
import yads.mw2
import yads.mx2
import yads.no1
import yads.np3
import yads.nr5
import yads.pb0
import yads.qi1
import yads.qr1
import yads.qv3
import yads.r02
import yads.ri4
import yads.rs
import yads.ry3
import yads.t12
import yads.tb0
import yads.td4
import yads.tl0
import yads.to1
import yads.tv_2
import yads.u12
import yads.ur5
import yads.v12
import yads.wm3
import yads.ww2
import yads.x34
import yads.x8_2

class LambdaDispatcher(val target: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val pattern = target as Regex
                val wallpaper = arg as Blog
                // The pattern may match anywhere in the title and is case-sensitive unless the
                // Regex itself ignores case, e.g. Regex("sea") matches "Deep sea" but not
                // "Seaside".
                return pattern.containsMatchIn(wallpaper.title)
            }
            1 -> {
                val keys = target as HashSet<Any?>
                val wallpaper = arg as Blog
                // HashSet uses equals/hashCode, so the stored keys must be of the same type as
                // Blog.id to ever match.
                return keys.contains(wallpaper.id)
            }
            // Casts to a non-null Int, so a null arg throws here; the same holds for modes 5, 6,
            // 18, 19, 21 and 24.
            2 -> return (target as ra.l_2).c(arg as Int)
            3 -> return aa2.a(target as aa2?, arg as Throwable?)
            4 -> return bw2.a(target as oa.d?, arg as aw2?)
            5 -> return cb1.a(target as fb1?, arg as Long)
            6 -> return cd1.a(target as je1?, arg as Boolean)
            7 -> return db2.a(target as db2?, arg as Int)
            8 -> return gz5.a(target as gz5?, arg as td4?)
            9 -> return ig.a(target as ig?, arg as Throwable?)
            10 -> return im1.a(target as dv0?, arg as d62?)
            11 -> return jv1.a(target as jv1?, arg as String?)
            // Only this branch passes target through without a cast.
            12 -> return jz0.a(target, arg as List<*>?)
            13 -> return kj3.a(target as kj3?, arg as qv3?)
            14 -> return km3.a(target as km3?, arg as MediatedAdRequestError?)
            15 -> return lr.a(target as lr?, arg as Throwable?)
            16 -> return mw2.a(target as mw2?, arg as x8_2?)
            17 -> return mx2.a(target as mx2?, arg as ry3?)
            18 -> return no1.a(target as to1?, arg as Boolean)
            19 -> return qi1.a(target as jj1?, arg as Boolean)
            20 -> return qr1.a(target as r02?, arg as Spanned?)
            21 -> return rs.a(target as ViewGroup?, arg as Boolean)
            22 -> return t12.a(target as t12?, arg as u12?)
            23 -> return tb0.a(target as pb0?, arg as Throwable?)
            24 -> return tl0.a(target as tl0?, arg as Int)
            25 -> return ur5.a(target as ur5?, arg as nr5?)
            26 -> return v12.a(target as v12?, arg as tv_2?)
            27 -> return wm3.a(target as wm3?, arg as np3?)
            // Any mode above 28 or below 0 goes to the else branch.
            28 -> return ww2.a(target as ww2?, arg as ri4?)
            else -> return x34.a(target as x34?, arg as qv3?)
        }
    }
}
