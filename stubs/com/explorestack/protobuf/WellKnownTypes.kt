// Stand-in for the protobuf runtime shaded into an ad SDK (com.explorestack.protobuf): the
// well-known value types (Value, Struct, ListValue, BoolValue, StringValue) as plain holders
// with builders, and the c2_2 marker interface.
package com.explorestack.protobuf

interface c2_2

class BoolValue private constructor(@JvmField val value: Boolean) {
    class Builder {
        private var value = false
        fun setValue(value: Boolean): Builder = apply { this.value = value }
        fun build(): BoolValue = BoolValue(value)
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}

class StringValue private constructor(@JvmField val value: String) {
    class Builder {
        private var value = ""
        fun setValue(value: String): Builder = apply { this.value = value }
        fun build(): StringValue = StringValue(value)
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}

/** One of: null, number, string, bool, struct or list. */
class Value private constructor(@JvmField val kind: Any?) {
    fun toBuilder(): Builder = Builder().also { it.kind = kind }

    /**
     * Unlike protobuf, kind keeps only the raw value (a Double, String, Boolean, Struct or
     * ListValue), with no kind case and no null value setter, so the kinds are told apart only by
     * the value's class.
     */
    class Builder {
        internal var kind: Any? = null
        fun setNumberValue(value: Double): Builder = apply { kind = value }
        fun setStringValue(value: String): Builder = apply { kind = value }
        fun setBoolValue(value: Boolean): Builder = apply { kind = value }
        fun setStructValue(value: Struct.Builder): Builder = apply { kind = value.build() }
        fun setListValue(value: ListValue.Builder): Builder = apply { kind = value.build() }
        fun build(): Value = Value(kind)
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}

class Struct private constructor(@JvmField val fields: Map<String, Value>) {
    class Builder {
        private val fields = LinkedHashMap<String, Value>()
        fun putFields(key: String, value: Value): Builder = apply { fields[key] = value }
        fun build(): Struct = Struct(LinkedHashMap(fields))
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}

class ListValue private constructor(@JvmField val values: List<Value>) {
    class Builder {
        private val values = ArrayList<Value>()
        fun addValues(value: Value): Builder = apply { values.add(value) }
        fun addValues(value: Value.Builder): Builder = apply { values.add(value.build()) }
        fun build(): ListValue = ListValue(ArrayList(values))
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}
