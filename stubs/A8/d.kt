package A8

// Stands in for a library-internal lambda class that app.dispatch4.DispatchTask names A8.d
// (built with a thread priority and a kind, then handed to a logger); it holds nothing.
class d(value: Int, kind: Int)
