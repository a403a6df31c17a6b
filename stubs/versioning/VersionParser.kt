// Stand-in for an outside SDK's version parser: "major.minor.patch", missing parts 0; anything
// else gives null.
package versioning

import app.version.Version

object VersionParser {
    @JvmStatic
    fun parse(text: String): Version? {
        val parts = text.trim().split('.')
        if (parts.size > 3) return null
        val numbers = parts.map { it.toIntOrNull() ?: return null }
        return Version(numbers[0], numbers.getOrElse(1) { 0 }, numbers.getOrElse(2) { 0 })
    }
}
