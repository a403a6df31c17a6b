package X6

// Stand-ins for library internals that app.dispatch4.DispatchTask names X6.q_2, X6.j_2 and
// X6.k_2; each holds the values it was given (q_2.e.c, j_2.o, k_2.d.f).
class q_2(@JvmField val e: Holder) {
    class Holder(@JvmField val c: Any?)
}

class j_2(@JvmField val o: Any?)

class k_2(@JvmField val d: Registry) {
    class Registry(@JvmField val f: Map<Any?, Any?>)
}
