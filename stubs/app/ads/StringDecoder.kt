// Stand-in for the Google ads SDK's check whether device identifiers may be read; no restriction
// is set here.
package app.ads

object StringDecoder {
    @JvmStatic
    fun isRestricted(): Boolean = false
}
