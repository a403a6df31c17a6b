package L

// Stands in for a library-internal exception that the app names L.E_2 (app.util.MiscUtils,
// app.dispatch4.DispatchTask): an exception with an optional message and an int code.
class E_2(message: String?, @JvmField val code: Int) : Exception(message) {
    constructor(code: Int) : this(null, code)
}
