package app.main

import yads.cf3
import yads.jz0
import yads.kf3

/**
 * Callbacks bound to a specific integer value; kinds 0 and 1 format a regex match
 * with [CountTextFormatter.groupDigits].
 */
class NumberFormatFunction(private val arg: Int, private val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds 0 and 1 behave the same. Group 1 is the separator found in the text, so the count is
     * grouped the same way; an empty separator gives plain digits.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val m = p1 as MatchResult
            val gm = m.groupValues[1]
            CountTextFormatter.groupDigits(arg, gm)
        }
        1 -> {
            val m = p1 as MatchResult
            val gm = m.groupValues[1]
            CountTextFormatter.groupDigits(arg, gm)
        }
        2 -> jz0.a(arg, p1 as List<*>)
        else -> kf3.a(arg, p1 as cf3)
    }
}
