package T6

import android.os.Handler
import d7.C_2
import R6.v_2

// Stand-ins for media3 internals that app.dispatch4.DispatchTask names T6.h, T6.i_2, T6.y_2 and
// T6.f. h leads (b.c.u) to an analytics collector that sends nothing; y_2.F0.a is the handler
// given; f is a task that does nothing; i_2 holds nothing.
class h(@JvmField val b: Player) {
    class Player(@JvmField val c: Internal)
    class Internal(@JvmField val u: Collector)
    class Collector(@JvmField val f: Tracker) {
        fun w(periodId: C_2): Any? = null
        fun z(eventTime: Any?, event: Int, listenerEvent: v_2) {}
    }
    class Tracker(@JvmField val e: Any?)
}

class i_2

class y_2(@JvmField val F0: Session) {
    class Session(@JvmField val a: Handler?)
}

class f(session: y_2.Session, ctx: i_2, kind: Int) : Runnable {
    override fun run() {}
}
