package app.settings2

import com.bumptech.glide.toProtoValue
import com.explorestack.protobuf.Struct

class StructFieldsBuilder {
    var enabled = false
    var builder: Struct.Builder? = null
    var name: String? = null
    var number: Double? = null

    /**
     * Adds the map's entries to the struct builder's fields.
     * Entries whose value can't be converted are skipped.
     */
    fun addFields(map: Map<*, *>) {
        // The builder is created once and kept, so repeated calls add to the same struct.
        val b = builder ?: Struct.newBuilder().also { builder = it }
        for ((k, v) in map) {
            val value = v.toProtoValue() ?: continue
            // A non-String key throws ClassCastException.
            b.putFields(k as String, value)
        }
    }
}
