package L2

// Stand-ins for Firebase Components internals (not on the class path) as app.util.MiscUtils
// names them: c_2 a component and c_2.b(type) its builder (e_3 its kind, f its factory, a(...)
// adds a dependency, b() builds), a a factory of one value, j_2.c(type) a required dependency.
class c_2 {
    class Builder {
        @JvmField var e_3 = 0
        @JvmField var f: Any? = null
        fun a(dependency: j_2) {}
        fun b(): c_2 = c_2()
    }

    companion object {
        @JvmStatic
        fun b(type: Class<*>): Builder = Builder()
    }
}

class a(value: Any?)

class j_2 {
    companion object {
        @JvmStatic
        fun c(type: Class<*>): j_2 = j_2()
    }
}
