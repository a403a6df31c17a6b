// Stand-in for kotlinx.serialization's JSON tree encoder (kotlinx.serialization.json.internal):
// the names of the elements being encoded are kept on a tag stack, and each finished element is put
// under its name.
package jsonencoding

import json.JsonNode

open class TreeEncoder {
    val tagStack = ArrayList<String>()
    val content = LinkedHashMap<String, JsonNode>()

    open fun putElement(element: JsonNode, key: String) {
        content[key] = element
    }
}
