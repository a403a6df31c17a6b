package app.version

/**
 * A version number as major.minor.patch.
 */
data class Version(val major: Int, val minor: Int, val patch: Int)
