package A2

// Stands in for a Firebase Components interface (not on the class path) that app.util.MiscUtils
// names A2.a: a source of a library version.
interface a
