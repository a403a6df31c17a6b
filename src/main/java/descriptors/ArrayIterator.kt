/*
 * Iterates one of several backing containers selected by kind. Kind 0 is a descriptor's element
 * descriptors, 1 to 4 are byte, int, long and short arrays yielded as their unsigned values, 5 is
 * an AbstractList, and any other kind is an object array. For every kind except 0, index is the
 * next position; for kind 0 it counts the elements still to come.
 */
package descriptors

import serialinternal.GeneratedSerialDescriptor
import java.util.NoSuchElementException

open class ArrayIterator(val array: Any?, val kind: Int) : Iterator<Any?> {
	var index: Int = 0

	/**
	 * Kind 6 matches no branch, so arrays built this way use the object-array fallback.
	 */
	constructor(array: Array<out Any?>) : this(array, 6)

	constructor(descriptor: GeneratedSerialDescriptor) : this(descriptor, 0) {
		index = descriptor.elementsCount
	}

	override fun hasNext(): Boolean {
		when (kind) {
			0 -> return index > 0
			1 -> return index < (array as ByteArray).size
			2 -> return index < (array as IntArray).size
			3 -> return index < (array as LongArray).size
			4 -> return index < (array as ShortArray).size
			5 -> return index < (array as AbstractList<*>).size
		}
		return index < (array as Array<*>).size
	}

	override fun next(): Any? {
		when (kind) {
			0 -> {
				val descriptor = array as GeneratedSerialDescriptor
				// With elementsCount 3, index starts at 3 and successive calls read positions 0, 1
				// and 2. This leaves index at 0, so hasNext turns false.
				val position = descriptor.elementsCount - index--
				return descriptor.elementDescriptors[position]
			}
			1 -> {
				val currentIndex = index;
				if (currentIndex < (array as ByteArray).size) {
					index = currentIndex + 1;
					return (array as ByteArray)[currentIndex].toUByte()
				}
				throw NoSuchElementException(index.toString())
			}
			2 -> {
				val currentIndex = index;
				if (currentIndex < (array as IntArray).size) {
					index = currentIndex + 1;
					return (array as IntArray)[currentIndex].toUInt()
				}
				throw NoSuchElementException(index.toString())
			}
			3 -> {
				val currentIndex = index;
				if (currentIndex < (array as LongArray).size) {
					index = currentIndex + 1;
					return (array as LongArray)[currentIndex].toULong()
				}
				throw NoSuchElementException(index.toString())
			}
			4 -> {
				val currentIndex = index;
				if (currentIndex < (array as ShortArray).size) {
					index = currentIndex + 1;
					return (array as ShortArray)[currentIndex].toUShort()
				}
				throw NoSuchElementException(index.toString())
			}
			5 -> {
				if (hasNext()) {
					return (array as AbstractList<*>).get(index++)
				}
				throw NoSuchElementException()
			}
		}
		try {
			return (array as Array<*>)[index++]
		} catch (indexOutOfBoundsException: ArrayIndexOutOfBoundsException) {
			// Undoing the increment keeps index at the array size, so every later call fails the
			// same way.
			index--
			throw NoSuchElementException(indexOutOfBoundsException.message)
		}
	}
}
