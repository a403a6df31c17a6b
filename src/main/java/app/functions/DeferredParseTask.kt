/*
 * Holds four parameters and, when invoked, passes them to one of three parse or setup calls and
 * returns that call's result. The constructor used decides the mode: the Context overload sets
 * mode 2 and routes to zq.a, while the two XmlPullParser overloads set modes 1 and 0 and both
 * route to Rn.a. Those two overloads differ only in the order in which the Rn and second w_2
 * arguments appear.
 */
package app.functions

import android.content.Context

import com.inmobi.media.Rn

import kotlin.jvm.internal.w_2

import org.xmlpull.v1.XmlPullParser

import callbacks.ActionFunction

import yads.kq4
import yads.m4
import yads.y05
import yads.zq

class DeferredParseTask : ActionFunction {
    /**
     * Records which constructor was used, so invoke passes the arguments in the same order the
     * caller supplied them.
     */
    val mode: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(first: Context, second: m4, third: kq4, fourth: y05) {
        mode = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Mode 1: Rn comes second here, and invoke passes it to Rn.a in that second position.
     */
    constructor(first: XmlPullParser, fourth: Rn, second: w_2, third: w_2) {
        mode = 1
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * Mode 0: Rn comes third, matching the argument order of Rn.a in branch 0.
     */
    constructor(first: XmlPullParser, second: w_2, fourth: Rn, third: w_2) {
        mode = 0
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    override fun invoke(): Any? {
        return when (mode) {
            0 -> Rn.a(
                first as XmlPullParser,
                second as w_2,
                fourth as Rn,
                third as w_2
            )
            1 -> Rn.a(
                first as XmlPullParser,
                fourth as Rn,
                second as w_2,
                third as w_2
            )
            else -> zq.a(
                first as Context,
                second as m4,
                third as kq4,
                fourth as y05
            )
        }
    }
}
