// Stand-in for the BidMachine SDK's VAST types: an error with its code, the player mode, the
// parser of a VAST document and its name comparison.
package vast

import org.xmlpull.v1.XmlPullParser

class VastError(@JvmField val code: Int, @JvmField val message: String?) {
    override fun toString(): String = "VastError(code=$code, message=$message)"
}

class VastMode

class VastParser(@JvmField val parser: XmlPullParser, val kind: Int)

object VastUtils {
    @JvmStatic
    fun isEqual(name: String?, expected: String?): Boolean = name == expected
}
