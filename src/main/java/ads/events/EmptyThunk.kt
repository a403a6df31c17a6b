package ads.events

import kotlin.jvm.internal.Lambda

/**
 * A no-argument function that does nothing and returns [Unit].
 */
class EmptyThunk(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? = Unit

    companion object {
        /**
         * This instance holds no state, so one shared copy serves every caller.
         */
        @JvmField
        val INSTANCE = EmptyThunk(0)
    }
}
