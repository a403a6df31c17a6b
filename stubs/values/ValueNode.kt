// Stand-in for a node of Guava's toString helper chain: a value and the next node.
package values

class ValueNode(val kind: Int, val omitNull: Boolean) {
    @JvmField var next: ValueNode? = null
    @JvmField var value: Any? = null
}
