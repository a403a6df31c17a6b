package i9

// Stands in for a library-internal supplier interface that the app names i9.b_2
// (app.ads.bridge.CallbackDispatcher, app.tasks3.ProtoKeyHandler): get() gives a value.
interface b_2<T> {
    fun get(): T
}
