package R6

// Stand-ins for media3 internals that app.dispatch4.DispatchTask names R6.f (an object used
// only as a lock) and R6.v_2 (an analytics listener event built with a kind); they hold nothing.
class f

class v_2(kind: Int)
