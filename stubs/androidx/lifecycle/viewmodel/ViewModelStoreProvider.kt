package androidx.lifecycle.viewmodel

// Stands in for lifecycle-viewmodel's internal ViewModelStoreProvider (not in the served
// release) and its private lambda `a`; it holds nothing and does nothing.
class ViewModelStoreProvider {
    companion object {
        @JvmStatic
        fun a(provider: ViewModelStoreProvider) {}
    }
}
