package l2

// Stands in for a library internal (a settable future) that app.dispatch4.DispatchTask names
// l2.W_2 and hands on as it is; it has no members.
class W_2
