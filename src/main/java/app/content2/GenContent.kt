/*
 * Immutable record of eleven values, each a public Java field with a default, so GenContent()
 * alone builds an instance of zero, empty strings and an empty list. toString, hashCode and equals
 * are written by hand over all eleven in declaration order, and a field added to the constructor
 * must be added to all three to keep equal objects hashing alike.
 */
package app.content2

/**
 * Default expressions run on each call, so every instance built without contentArray gets its own
 * new ArrayList and default instances share no list.
 */
public class GenContent(
    @JvmField
    public val id: Int = 0,
    @JvmField
    public val title: String = "",
    @JvmField
    public val contentArray: List<Any> = ArrayList<Any>(),
    @JvmField
    public val color: String = "",
    @JvmField
    public val tags: String = "",
    @JvmField
    public val category: String = "",
    @JvmField
    public val type: String = "",
    @JvmField
    public val subTitle: String = "",
    @JvmField
    public val imageBackground: String = "",
    @JvmField
    public val uniqueContent: String = "",
    @JvmField
    public val themeDevice: String = "",
) {
    override fun toString(): String {
        return "GenContent(" +
                "id=${id}, " +
                "title=${title}, " +
                "contentArray=${contentArray}, " +
                "color=${color}, " +
                "tags=${tags}, " +
                "category=${category}, " +
                "type=${type}, " +
                "subTitle=${subTitle}, " +
                "imageBackground=${imageBackground}, " +
                "uniqueContent=${uniqueContent}, " +
                "themeDevice=${themeDevice})"
    }

    override fun hashCode(): Int {
        var result = 0
        // The chain starts at 0 and Integer.hashCode returns its argument, so id 5 gives result2 =
        // 5 and result3 = 5 * 31 + title's hash = 155 + title's hash; the Int sums wrap on
        // overflow.
        val result2 = result * 31 + Integer.hashCode(this.id)
        val result3 = result2 * 31 + this.title.hashCode()
        val result4 = result3 * 31 + this.contentArray.hashCode()
        val result5 = result4 * 31 + this.color.hashCode()
        val result6 = result5 * 31 + this.tags.hashCode()
        val result7 = result6 * 31 + this.category.hashCode()
        val result8 = result7 * 31 + this.type.hashCode()
        val result9 = result8 * 31 + this.subTitle.hashCode()
        val result10 = result9 * 31 + this.imageBackground.hashCode()
        val result11 = result10 * 31 + this.uniqueContent.hashCode()
        return result11 * 31 + this.themeDevice.hashCode()
    }

    /**
     * Checks identity, then type, then each of the eleven fields in the same order hashCode uses,
     * returning false at the first mismatch, so equal instances always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenContent) return false
        if (!(this.id == other.id)) return false
        if (!(this.title == other.title)) return false
        // contentArray compares by List equals, element by element in order; the field keeps the
        // list reference passed in, so changing that list later changes equality and hash.
        if (!(this.contentArray == other.contentArray)) return false
        if (!(this.color == other.color)) return false
        if (!(this.tags == other.tags)) return false
        if (!(this.category == other.category)) return false
        if (!(this.type == other.type)) return false
        if (!(this.subTitle == other.subTitle)) return false
        if (!(this.imageBackground == other.imageBackground)) return false
        if (!(this.uniqueContent == other.uniqueContent)) return false
        if (this.themeDevice != other.themeDevice) return false
        return true
    }
}
