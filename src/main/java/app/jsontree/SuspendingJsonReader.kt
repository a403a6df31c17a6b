package app.jsontree

import ad.net.ImageClickListener

/**
 * Reads one element by peeking at the next token; nested reads suspend on the given scope.
 */
class SuspendingJsonReader(private val reader: ImageClickListener) {

    suspend operator fun invoke(flow: U9.b_2<Any>, unit: Unit): Ka.n_2 {
        val current = reader.lexer as AdsFlags
        // Token codes 1 and 0, 6 and 8 can start an element; any other code fails.
        return when (current.peekToken().toInt()) {
            1 -> reader.readValue(true)
            0 -> reader.readValue(false)
            // Only object reads get the flow.
            6 -> reader.readObject(flow)
            8 -> reader.readArray()

            else -> current.fail("Can't begin reading element, unexpected token")
        }
    }
}
