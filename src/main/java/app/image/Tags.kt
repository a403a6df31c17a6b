/*
 * Wraps a tag map so that Tags compare and hash exactly as their maps do; EMPTY shares one empty
 * instance.
 */
package app.image

class Tags(val tags: Map<String, Any?>) {

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Tags && tags == other.tags)
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString(): String {
        return "Tags(tags=$tags)"
    }

    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
