// Stand-in for Guava's toString helper: the class name, then the values of a chain of nodes.
package helpers

import values.ValueNode

class ToStrings private constructor(private val className: String) {
    private val head = ValueNode(0, false)
    @JvmField var tail: Any? = head

    override fun toString(): String {
        val text = StringBuilder(className).append('{')
        var node = head.next
        var separator = ""
        while (node != null) {
            text.append(separator).append(node.value)
            separator = ", "
            node = node.next
        }
        return text.append('}').toString()
    }

    companion object {
        @JvmStatic
        fun of(self: Any): ToStrings = ToStrings(self.javaClass.simpleName)
    }
}
