package app.image

class Parameters(
    val values: Map<String, Any?>
) : Iterable<Pair<String, Any?>> {

    /**
     * The whole map is walked before the iterator is returned, so later changes to the map are
     * not seen during iteration.
     */
    override fun iterator(): Iterator<Pair<String, Any?>> {
        return values.map { (key, value) ->
            // Every entry is yielded with its value.
            key to value
        }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Parameters && values == other.values)
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "Parameters(entries=$values)"
    }

    /**
     * Shared instance with no entries.
     */
    companion object {
        @JvmField
        val EMPTY = Parameters(emptyMap())
    }

}
