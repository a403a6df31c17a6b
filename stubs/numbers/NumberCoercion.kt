// Stand-in for the BidMachine SDK's number coercion: a number becomes a double.
package numbers

class NumberCoercion {
    fun coerce(value: Number, target: Any?): Any? = value.toDouble()

    companion object {
        @JvmField val DEFAULT = NumberCoercion()
    }
}
