package d7

// Stand-ins for media3 internals that the app names d7.C_2 (a media period id, in
// app.dispatch4.DispatchTask) and d7.W_2 (a holder of one value b, in app.ads.bridge).
class C_2

class W_2(@JvmField val b: Any)
