/*
 * Decodes a JsonObject's content as an indexed list. Element names are decimal indices that
 * elementAt parses back into positions, and decodeElementIndex hands out each position once, in
 * order.
 */
package app.jsontree

import app.serialization.JsonConfig
import app.serialization.JsonElement
import app.serialization.JsonObject
import descriptors.SerialDescriptor

internal class JsonTreeListDecoder(json: JsonConfig, value: JsonObject) : JsonTreeDecoder(json, null) {
    private val array: JsonObject = value

    private val size: Int = value.content.size

    private var index = -1

    override fun currentObject(): JsonElement {
        return array
    }

    override fun elementName(descriptor: SerialDescriptor, elementIndex: Int): String {
        return elementIndex.toString()
    }

    override fun elementAt(tag: String): JsonElement {
        val ind = tag.toInt()
        return array.content[ind]
    }

    /**
     * index starts at -1, so two elements yield 0, then 1, then -1 to end. Empty content returns
     * -1 at once.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        if (index < size - 1) {
            index++
            return index
        }
        return -1
    }
}
