package C0

// Stands in for a library-internal error response that app.util.MiscUtils names C0.b_2; c is
// its error code.
class b_2(@JvmField val c: Any?)
