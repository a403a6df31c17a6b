// Stand-in for Guava's state precondition: fails with the formatted message when the condition is false.
package preconditions

object Checks {
    @JvmStatic
    fun checkState(argument: Any?, template: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(String.format(template, argument))
    }
}
