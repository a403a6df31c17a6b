/*
 * Keeps an array of class references that holds only ReflectionHolder itself.
 */
package app.session

import kotlin.reflect.KClass

class ReflectionHolder {
    companion object {
        val classes: Array<KClass<*>> = arrayOf(
            ReflectionHolder::class
        )
    }
}
