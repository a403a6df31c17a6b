/*
 * Selects one of several actions by the integer id given at construction and runs it on the
 * argument. Ids matching CLOSED through SHOWN cast the argument to AdProcessCallback and return
 * the result of the matching process method. Any other id, such as PARSE_LINE, treats the argument
 * as a text line and splits it into a key/value pair.
 */
package io.bidmachine

internal class AdProcessCallbackAction(
    private val id: Int
) : (Any) -> Any? {

    override fun invoke(o: Any): Any? {
        // Branches compare against the companion instances' ids, so those ids must stay distinct;
        // an argument of the wrong type throws ClassCastException.
        return when (id) {
            CLOSED.id -> (o as AdProcessCallback).processClosed()
            DESTROY.id -> (o as AdProcessCallback).processDestroy()
            EXPIRED.id -> (o as AdProcessCallback).processExpired()
            FILL_AD.id -> (o as AdProcessCallback).processFillAd()
            FINISHED.id -> (o as AdProcessCallback).processFinished()
            LOAD_SUCCESS.id -> (o as AdProcessCallback).processLoadSuccess()
            SHOWN.id -> (o as AdProcessCallback).processShown()
            else -> {
                // Splits at the first '=' only: "a=b=c" gives ("a", "b=c"), "=x" gives ("", "x"),
                // and a line with no '=' gives null.
                val line = o as String
                val i = line.indexOf('=')
                if (i < 0) null else line.substring(0, i) to line.substring(i + 1)
            }
        }
    }

    companion object {
        /**
         * Ids 0 to 6 match the process branches in invoke; PARSE_LINE's 7 reaches the else branch,
         * as any unlisted id would.
         */
        val CLOSED: AdProcessCallbackAction = AdProcessCallbackAction(0)
        val DESTROY: AdProcessCallbackAction = AdProcessCallbackAction(1)
        val EXPIRED: AdProcessCallbackAction = AdProcessCallbackAction(2)
        val FILL_AD: AdProcessCallbackAction = AdProcessCallbackAction(3)
        val FINISHED: AdProcessCallbackAction = AdProcessCallbackAction(4)
        val LOAD_SUCCESS: AdProcessCallbackAction = AdProcessCallbackAction(5)
        val SHOWN: AdProcessCallbackAction = AdProcessCallbackAction(6)

        val PARSE_LINE: AdProcessCallbackAction = AdProcessCallbackAction(7)
    }
}
