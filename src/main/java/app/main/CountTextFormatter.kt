package app.main

/**
 * Replaces the placeholder tokens `{themes_count}`, `{walls_count}` and the
 * numbers `12000` and `15000` inside a text with the given counts grouped in thousands.
 */
object CountTextFormatter {
    /**
     * The lookarounds keep the pattern out of longer numbers such as 112000, 1.12000 or 120001;
     * group 1 captures an optional separator.
     */
    val themesPattern = Regex("(?<![\\d.,])12([,.\\u00A0\\u202F ]?)000(?![\\d])")
    val wallsPattern = Regex("(?<![\\d.,])15([,.\\u00A0\\u202F ]?)000(?![\\d])")

    @Suppress("UNCHECKED_CAST")
    fun formatCounts(themesCount: Int, wallsCount: Int, text: String): String {
        if (text.isEmpty()) return text
        val thousandsSep = "\u00A0" // non-breaking space

        var out = text
        // Placeholders are filled before the literal numbers are rewritten.
        out = out.replace("{themes_count}", groupDigits(themesCount, thousandsSep))
        out = out.replace("{walls_count}", groupDigits(wallsCount, thousandsSep))
        out = themesPattern.replace(out, NumberFormatFunction(themesCount, 0) as (MatchResult) -> CharSequence)
        out = wallsPattern.replace(out, NumberFormatFunction(wallsCount, 1) as (MatchResult) -> CharSequence)
        return out
    }

    /** 12400 -> "12\u202F400" using `separator`. */
    fun groupDigits(num: Int, separator: String): String {
        val digits = num.toString()
        // E.g. "12000" in the text has no separator and is replaced by ungrouped digits.
        if (separator.isEmpty()) return digits

        // E.g. 1234567 with ",": reversed "7654321", chunks "765","432","1", joined and reversed
        // back to "1,234,567".
        return digits.reversed().chunked(3).joinToString(separator).reversed()
    }
}
