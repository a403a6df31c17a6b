// Stand-in for the ads SDK's generated dependency-graph providers (package ads_mobile_sdk), as
// built by ads.layout.AdsScreenBinding: each provider keeps the inputs it was built from.
package ads_mobile_sdk

/** Wraps one fixed instance (a context, an executor, ...). */
class ob1(@JvmField val a: Any?) {
    companion object {
        @JvmStatic fun a(instance: Any?): ob1 = ob1(instance)
    }
}

/** Caches the value of the provider it wraps. */
class nj0(@JvmField val a: Any?)

/** A set of providers: individual ones and collection ones. */
class b23(@JvmField val a: List<*>, @JvmField val b: List<*>) {
    companion object {
        @JvmField val c: Int = 0
    }
}

class l7_2

class am(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int)

class az1(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Int)

class b7_2(@JvmField val a: Any?, @JvmField val b: g90, @JvmField val c: Int)

class b_2(@JvmField val a: Any?, @JvmField val b: Int)

class br2(
    @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?,
    @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Int,
)

class bt(@JvmField val a: b23, @JvmField val b: b23, @JvmField val c: Any?, @JvmField val d: Any?)

class cw(@JvmField val a: Any?, @JvmField val b: Int)

class d61(@JvmField val a: Any?, @JvmField val b: b23, @JvmField val c: Int)

class e6_2(@JvmField val a: Any?, @JvmField val b: Int)

class ed1(
    @JvmField val a: nj0, @JvmField val b: nj0, @JvmField val c: nj0,
    @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Int,
)

class fh(@JvmField val a: nj0, @JvmField val b: Any?, @JvmField val c: Int)

/** Points at one slot (index) of the graph that built it. */
class g90(@JvmField val a: Any?, @JvmField val b: Int)

class gq1(
    @JvmField val a: Any?, @JvmField val b: nj0, @JvmField val c: Any?,
    @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Int,
)

class i7_2(
    @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?,
    @JvmField val e: Any?, @JvmField val f: nj0, @JvmField val g: Any?,
)

class i9_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Int)

class r_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?)

class v3_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int)

class vp1(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
