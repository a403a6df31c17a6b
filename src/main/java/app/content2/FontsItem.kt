/*
 * Immutable record whose five constructor values are public Java fields; toString, hashCode and
 * equals are written by hand over all five, in the order fileSize, hdPicUrl, masterId, name, day
 * rather than constructor order.
 */
package app.content2

public class FontsItem(
    @JvmField
    public val fileSize: Int,
    @JvmField
    public val masterId: Int,
    @JvmField
    public val name: String,
    @JvmField
    public val hdPicUrl: List<Any>,
    @JvmField
    public val day: Int,
) {
    override fun toString(): String {
        return "FontsItem(" +
                "fileSize=${fileSize}, " +
                "hdPicUrl=${hdPicUrl}, " +
                "masterId=${masterId}, " +
                "name=${name}, " +
                "day=${day})"
    }

    override fun hashCode(): Int {
        var result = 0
        // Integer.hashCode returns the int itself and an empty List hashes to 1, so fileSize 2
        // with an empty hdPicUrl gives result2 = 2 and result3 = 2 * 31 + 1 = 63.
        val result2 = result * 31 + Integer.hashCode(this.fileSize)
        val result3 = result2 * 31 + this.hdPicUrl.hashCode()
        val result4 = result3 * 31 + Integer.hashCode(this.masterId)
        val result5 = result4 * 31 + this.name.hashCode()
        return result5 * 31 + Integer.hashCode(this.day)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontsItem) return false
        if (!(this.fileSize == other.fileSize)) return false
        // List equality is element by element and order-sensitive; hdPicUrl keeps the reference
        // passed in, so changing that list later changes these results.
        if (!(this.hdPicUrl == other.hdPicUrl)) return false
        if (!(this.masterId == other.masterId)) return false
        if (!(this.name == other.name)) return false
        if (!(this.day == other.day)) return false
        return true
    }
}
