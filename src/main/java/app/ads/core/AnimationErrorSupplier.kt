/*
 * Builds an animation error message on demand: get picks one of four texts by type, and any type
 * other than 0, 1 or 2 gives the easing message.
 */
package app.ads.core

import ticker.CursorMapper

class AnimationErrorSupplier(val name: String, val lowercaseName: String, val type: Int) : CursorMapper {

    override fun get(): Any =
        when (type) {
            0 -> "Not enough parameters - $name ($lowercaseName)"
            1 -> "Unsupported animation direction - $name ($lowercaseName)"
            2 -> "Unsupported animation base - $name ($lowercaseName)"
            else -> "Unsupported animation easing - $name ($lowercaseName)"
        }
}
