package ra

// Stands in for a Kotlin library internal class that the app names ra.l_2 (called only from
// app.main.LambdaDispatcher mode 2); c answers null.
class l_2 {
    fun c(value: Int): Any? = null
}
