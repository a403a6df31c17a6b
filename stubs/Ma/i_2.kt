package Ma

// Stands in for a media3 internal that app.dispatch4.DispatchTask names Ma.i_2: c is the
// object it was given.
class i_2(@JvmField val c: Any?)
