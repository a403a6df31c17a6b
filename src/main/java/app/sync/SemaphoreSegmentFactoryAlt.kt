/*
 * Mirrors SemaphoreSegmentFactory: invoke builds a new TouchListener from the Long and the
 * optional previous listener, with 0 as the third argument. The companion keeps one shared
 * instance with arity 2 and owner SemaphoreSupport, and each call allocates a fresh listener.
 */
package app.sync

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreSegmentFactoryAlt : FunctionReferenceImpl,
    Function2<Long, TouchListener?, TouchListener> {
    constructor(i1: Int, cls: Class<*>?, str: String?, str2: String?, i2: Int) : super(
        i1,
        cls,
        str,
        str2,
        i2
    ) {
    }

    override fun invoke(p1: Long, p2: TouchListener?): TouchListener {
        val segmentSize = SemaphoreSupport.segmentSize
        return TouchListener(p1, p2, 0)
    }

    companion object {
        @JvmField
        val instance = SemaphoreSegmentFactoryAlt(2, SemaphoreSupport::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
