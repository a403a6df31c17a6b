// Stand-in for the Google ads SDK's dependency-graph helpers as the app's code names them (the
// graph AdsScreenBinding's second constructor builds): the provider interface, presized provider
// lists, the signal flags two providers are built from, and the SDK's data store.
package app.ads

/** Gives the value it provides (javax.inject.Provider's role). */
fun interface InitTaskProvider {
    fun get(): Any?
}

object ListUtils {
    /** An empty list with room for [expectedSize] providers. */
    @JvmStatic
    fun newList(expectedSize: Int): MutableList<Any?> = ArrayList(expectedSize)
}

class SignalFlag(@JvmField val name: String)

object SignalFlags {
    @JvmField val baseFlag = SignalFlag("base")
    @JvmField val extraFlag = SignalFlag("extra")
}

/** The SDK's key-value store, an input of the graph. */
class AppDataStore
