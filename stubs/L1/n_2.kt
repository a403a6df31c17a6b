package L1

// Stands in for a library-internal lambda class that app.util.MiscUtils names L1.n_2 (built with
// a kind and handed to D6.a); it holds nothing.
class n_2(kind: Int)
