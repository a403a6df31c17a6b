/*
 * Builds a value on demand from the stored text, with kind choosing its form. Kind 0 yields the
 * text's UTF-8 bytes, and every other kind yields a String, either the bare text or the text after
 * a fixed prefix.
 */
package app.ads.core

class MessageSupplier(
    private val text: String,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Only this branch returns a ByteArray, so a caller must cast the Any result according
            // to the kind it passed.
            0 -> text.toByteArray(Charsets.UTF_8)
            1 -> "Starting download $text"
            2 -> "Download success: $text"
            3 -> "Active download detected: $text"
            4 -> "Requested mraid $text"
            5 -> "Ad Request Signals: $text"
            6 -> "CSRB SignalLoader encrypted params: $text"
            7 -> "CSRB SignalLoader unencrypted params: $text"
            8 -> "Unknown ad config parameter: $text"
            9 -> "Signals JSON: $text"
            10 -> "target - $text"
            11 -> "target - $text"
            12 -> "Can't parse change layout value to ElementLayoutParams - $text"
            13 -> "target - $text"
            14 -> "target - $text"
            15 -> text
            16 -> text
            17 -> text
            18 -> "target - $text"
            19 -> "target - $text"
            20 -> "target - $text"
            21 -> text
            22 -> "target - $text"
            23 -> "target - $text"
            24 -> text
            25 -> text
            26 -> "target - $text"
            27 -> "Callback - onCalendarEvent: $text"
            // Kinds above 28, and negative kinds, fall through to the else branch and get the
            // onOpen prefix.
            28 -> "Callback - onExpand: $text"
            else -> "Callback - onOpen: $text"
        }
}
