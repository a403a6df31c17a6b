/*
 * Mutable record of text, flag and number fields, each exposed to Java as a public field through
 * @JvmField, so Java code reads and writes it with no getter or setter. Every field starts at an
 * empty string, false or zero, so an instance is filled by assignment after construction.
 * toString, hashCode and equals are written by hand over the same fields in the same order, so a
 * field added or removed must be changed in all three to keep equal objects hashing alike.
 */
package app.content2

/**
 * Kotlin classes are final unless marked open, so the is Blog test in equals matches only exact
 * Blog instances.
 */
public class Blog {
    @JvmField
    public var isTypeTheme: Boolean = false

    @JvmField
    public var title: String = ""

    @JvmField
    public var desc: String = ""

    @JvmField
    public var image: String = ""

    @JvmField
    public var img2: String = ""

    @JvmField
    public var info: String = ""

    @JvmField
    public var name: String = ""

    @JvmField
    public var ichiCustomize: Boolean = false

    @JvmField
    public var adLink: String = ""

    @JvmField
    public var tag0: String = ""

    @JvmField
    public var tag1: String = ""

    @JvmField
    public var tag2: String = ""

    @JvmField
    public var tag3: String = ""

    @JvmField
    public var tags: String = ""

    @JvmField
    public var color: String = ""

    @JvmField
    public var design: String = ""

    @JvmField
    public var img1: String = ""

    @JvmField
    public var img3: String = ""

    @JvmField
    public var img4: String = ""

    @JvmField
    public var themeSize: String = ""

    @JvmField
    public var category: String = ""

    @JvmField
    public var forJson: String = ""

    @JvmField
    public var from: Int = 0

    @JvmField
    public var until: Int = 0

    @JvmField
    public var limitCount: Int = 0

    @JvmField
    public var homescreen: String = ""

    @JvmField
    public var lockscreen: String = ""

    @JvmField
    public var longImage: String = ""

    @JvmField
    public var day: Int = 0

    @JvmField
    public var intervaldate: String = ""

    @JvmField
    public var specialWall: Boolean = false

    @JvmField
    public var searchTags: String = ""

    @JvmField
    public var id: Long = 0

    override fun toString(): String {
        // Fields appear in declaration order, with a fixed samTheme=false entry between limitCount
        // and homescreen that no field backs, so that entry reads the same for every instance.
        return "Blog(" +
                "isTypeTheme=${isTypeTheme}, " +
                "title=${title}, " +
                "desc=${desc}, " +
                "image=${image}, " +
                "img2=${img2}, " +
                "info=${info}, " +
                "name=${name}, " +
                "ichiCustomize=${ichiCustomize}, " +
                "adLink=${adLink}, " +
                "tag0=${tag0}, " +
                "tag1=${tag1}, " +
                "tag2=${tag2}, " +
                "tag3=${tag3}, " +
                "tags=${tags}, " +
                "color=${color}, " +
                "design=${design}, " +
                "img1=${img1}, " +
                "img3=${img3}, " +
                "img4=${img4}, " +
                "themeSize=${themeSize}, " +
                "category=${category}, " +
                "forJson=${forJson}, " +
                "from=${from}, " +
                "until=${until}, " +
                "limitCount=${limitCount}, " +
                "samTheme=false, " +
                "homescreen=${homescreen}, " +
                "lockscreen=${lockscreen}, " +
                "longImage=${longImage}, " +
                "day=${day}, " +
                "intervaldate=${intervaldate}, " +
                "specialWall=${specialWall}, " +
                "searchTags=${searchTags}, " +
                "id=${id})"
    }

    /**
     * Builds a 31-based polynomial over the fields in declaration order, starting from 0; Int
     * arithmetic wraps on overflow without error. With isTypeTheme true (Boolean hash 1231),
     * result2 is 1231 and result3 is 1231 * 31 + title's hash = 38161 + title's hash.
     */
    override fun hashCode(): Int {
        var result = 0
        val result2 = result * 31 + this.isTypeTheme.hashCode()
        val result3 = result2 * 31 + this.title.hashCode()
        val result4 = result3 * 31 + this.desc.hashCode()
        val result5 = result4 * 31 + this.image.hashCode()
        val result6 = result5 * 31 + this.img2.hashCode()
        val result7 = result6 * 31 + this.info.hashCode()
        val result8 = result7 * 31 + this.name.hashCode()
        val result9 = result8 * 31 + this.ichiCustomize.hashCode()
        val result10 = result9 * 31 + this.adLink.hashCode()
        val result11 = result10 * 31 + this.tag0.hashCode()
        val result12 = result11 * 31 + this.tag1.hashCode()
        val result13 = result12 * 31 + this.tag2.hashCode()
        val result14 = result13 * 31 + this.tag3.hashCode()
        val result15 = result14 * 31 + this.tags.hashCode()
        val result16 = result15 * 31 + this.color.hashCode()
        val result17 = result16 * 31 + this.design.hashCode()
        val result18 = result17 * 31 + this.img1.hashCode()
        val result19 = result18 * 31 + this.img3.hashCode()
        val result20 = result19 * 31 + this.img4.hashCode()
        val result21 = result20 * 31 + this.themeSize.hashCode()
        val result22 = result21 * 31 + this.category.hashCode()
        val result23 = result22 * 31 + this.forJson.hashCode()
        // Integer.hashCode returns the int itself, so from enters the sum unchanged before the
        // next multiplication by 31.
        val result24 = result23 * 31 + Integer.hashCode(this.from)
        val result25 = result24 * 31 + Integer.hashCode(this.until)
        val result26 = result25 * 31 + Integer.hashCode(this.limitCount)
        // A constant term at this position, matching the samTheme entry in toString; it shifts the
        // later terms like a field would but is the same for every instance, and equals has no
        // matching check.
        val result27 = result26 * 31 + java.lang.Boolean.hashCode(false)
        val result28 = result27 * 31 + this.homescreen.hashCode()
        val result29 = result28 * 31 + this.lockscreen.hashCode()
        val result30 = result29 * 31 + this.longImage.hashCode()
        val result31 = result30 * 31 + Integer.hashCode(this.day)
        val result32 = result31 * 31 + this.intervaldate.hashCode()
        val result33 = result32 * 31 + this.specialWall.hashCode()
        val result34 = result33 * 31 + this.searchTags.hashCode()
        // Long.hashCode XORs the upper and lower 32 bits of id, so id 1 and id 4294967296 give the
        // same term; equals still tells them apart.
        return result34 * 31 + java.lang.Long.hashCode(this.id)
    }

    /**
     * Checks identity first, then type, then each field in declaration order, returning false at
     * the first mismatch. It compares every field that hashCode mixes in, so objects it calls
     * equal also share a hash. All fields are mutable, so changing one on an instance held in a
     * HashSet or used as a HashMap key changes both results while it is stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other fails this test and returns false; passing it smart-casts other to Blog for
        // the field reads below.
        if (other !is Blog) return false
        if (!(this.isTypeTheme == other.isTypeTheme)) return false
        if (!(this.title == other.title)) return false
        if (!(this.desc == other.desc)) return false
        if (!(this.image == other.image)) return false
        if (!(this.img2 == other.img2)) return false
        if (!(this.info == other.info)) return false
        if (!(this.name == other.name)) return false
        if (!(this.ichiCustomize == other.ichiCustomize)) return false
        // For these String and number fields, != is simply the negation of ==, which calls equals,
        // so the two forms used in this method behave the same.
        if (this.adLink != other.adLink) return false
        if (this.tag0 != other.tag0) return false
        if (this.tag1 != other.tag1) return false
        if (this.tag2 != other.tag2) return false
        if (this.tag3 != other.tag3) return false
        if (this.tags != other.tags) return false
        if (this.color != other.color) return false
        if (this.design != other.design) return false
        if (this.img1 != other.img1) return false
        if (this.img3 != other.img3) return false
        if (this.img4 != other.img4) return false
        if (this.themeSize != other.themeSize) return false
        if (!(this.category == other.category)) return false
        if (this.forJson != other.forJson) return false
        if (!(this.from == other.from)) return false
        if (!(this.until == other.until)) return false
        if (!(this.limitCount == other.limitCount)) return false
        if (this.homescreen != other.homescreen) return false
        if (this.lockscreen != other.lockscreen) return false
        if (this.longImage != other.longImage) return false
        if (!(this.day == other.day)) return false
        if (this.intervaldate != other.intervaldate) return false
        if (!(this.specialWall == other.specialWall)) return false
        if (this.searchTags != other.searchTags) return false
        if (!(this.id == other.id)) return false
        return true
    }
}
