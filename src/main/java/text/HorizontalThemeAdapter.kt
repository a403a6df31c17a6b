package text

object HorizontalThemeAdapter {
    /**
     * The font's store id: the number after "masterId=" in a store link, or the whole text when it
     * is the bare id; null when it is not a number.
     */
    @JvmStatic
    fun parseMasterId(desc: String): Int? = desc.substringAfterLast("masterId=").substringBefore('&').trim().toIntOrNull()
}
