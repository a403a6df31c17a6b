package app.settings2

class TimedAttributes(
    /**
     * Creation time in millis since epoch.
     */
    val createdAt: Long,

    /**
     * Last update time in millis since epoch.
     */
    var lastModified: Long
) {
    /**
     * Stays null until the first setAttribute call.
     */
    var attributes: HashMap<String?, Any>? = null

    // both times start at the same moment
    constructor() : this(System.currentTimeMillis(), 0L) {
        lastModified = createdAt
    }

    /**
     * Stores [value] under [key], creating the map on first use.
     */
    fun setAttribute(value: Any, key: String?) {
        if (attributes == null) {
            attributes = HashMap()
        }
        // A null key is accepted, and an existing key has its value replaced.
        attributes?.put(key, value)
    }
}
