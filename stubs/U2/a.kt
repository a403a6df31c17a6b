package U2

// Stands in for a library-internal interface that app.ads.bridge.CallbackDispatcher names U2.a;
// which of the class's calls it declares cannot be told, so it declares none.
interface a<T>
