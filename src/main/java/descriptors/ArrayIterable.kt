/*
 * Chooses an iterator by kind: 0 walks a descriptor's element descriptors, 1 an array, 2 an array
 * as IndexedValue pairs, and any other kind a RangesSequence.
 */
package descriptors

import lambdas.CapturingLambda
import serialinternal.GeneratedSerialDescriptor
import text.RangesSequence
import text.RangesSequenceIterator

class ArrayIterable(val obj: Any?, val kind: Int) : Iterable<Any?> {
	override fun iterator(): Iterator<Any?> {
		when (kind) {
			0 -> return ArrayIterator(obj as GeneratedSerialDescriptor)
			1 -> return (obj as Array<*>).iterator()
			2 -> return ((obj as CapturingLambda).target as Array<*>).iterator().withIndex()
		}
		return RangesSequenceIterator(obj as RangesSequence)
	}
}
