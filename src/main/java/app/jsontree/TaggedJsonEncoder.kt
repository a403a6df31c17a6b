package app.jsontree

import app.functions.Callback
import app.json.JsonConfig

/**
 * Collects alternating elements into an object: a primitive element is taken
 * as the tag, and the element after it is stored under that tag.
 */
class TaggedJsonEncoder(
    config: JsonConfig,
    encodeDefault: Callback,
    serializersModule: Int
) : HomeCarousel(config, encodeDefault, serializersModule) {

    private lateinit var tag: String
    private var expectingTag = true

    override fun createObject(): Ka.n_2 = Ka.z(content)

    override fun putElement(element: Ka.n_2, key: String) {
        if (expectingTag) {
            // Objects and arrays can't serve as tags and throw; a primitive's string form becomes
            // the tag.
            when (element) {
                is Ka.E_2 -> tag = element.asString()
                is Ka.z -> throw JsonExceptions.invalidTagException(Ka.C_2.descriptor)
                is Ka.e -> throw JsonExceptions.invalidTagException(Ka.h.descriptor)
            }
            // tag is set, the next element is its value
            expectingTag = false
        } else { // expecting the tagged value
            content.put(tag, element)
            // Elements alternate, so after a value is stored the next element is read as a tag.
            expectingTag = true
        }
    }
}
