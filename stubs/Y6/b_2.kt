package Y6

import android.net.Uri

// Stands in for a library internal that app.dispatch4.DispatchTask names Y6.b_2: a flag k and
// two calls, e(flag) and g(uri), that do nothing.
class b_2 {
    @JvmField var k = false

    fun e(flag: Boolean) {}

    fun g(uri: Uri) {}
}
