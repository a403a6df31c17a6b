/*
 * Holds a parser, handler and callback and passes them to Rn.b for mode 0 or to Rn.a for any other
 * mode, returning that call's result.
 */
package app.functions

import com.inmobi.media.Rn

import kotlin.jvm.internal.w_2

import org.xmlpull.v1.XmlPullParser

import callbacks.ActionFunction

class XmlParseTask(
    val parser: XmlPullParser,
    val handler: Rn,
    val callback: w_2,
    val mode: Int
) : ActionFunction {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> Rn.b(parser, handler, callback)
            else -> Rn.a(parser, handler, callback)
        }
    }
}
