// Stand-in for internals of the Yandex Mobile Ads SDK (package yads) that the app's callback
// dispatchers call under their obfuscated names: the called members only, doing nothing and
// returning nothing.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package yads

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.json.JSONObject

// Types the dispatchers only cast to or pass on.
class ab1
class ah1
class aw2
class c31
class cm1
class d62
class dc1
class dv0
class e72
class en0
class f45
class fb1
class fl1
class hc2
class iq1
class it2
class jb1
class je1
class jj1
class ju2
class kq4
class m4
class m41
class md2
class mq1
class n26
class nj3
class np3
class nr5
class o12
class p21
class pb0
class pw1
class q52
class q55
class q9_2
class qv3
class r02
class r26
class re5
class ri4
class rj3
class ry3
class s52
class td4
class to1
class tv_2
class u12
class us4
class uv
open class v1_2
class mx3 : v1_2()
class w52
class wa0
class wg1
class wl0
class wq1
class x8_2
class xc1
class xi3
class yl0
class zx3
class ux2
class cf3

class a1_2 { companion object { @JvmStatic fun a(parent: a1_2, item: yl0, view: View) {} } }
class a44 { companion object { @JvmStatic fun a(adapter: a44, checkBox: CheckBox, view: View) {} } }
class fb_2 { companion object { @JvmStatic fun a(adapter: fb_2, holder: wl0, view: View) {} } }

class a61 { companion object { @JvmStatic fun a(value: String) {} } }
class aa1 { companion object { @JvmStatic fun a(value: String) {} } }
class ai1 { companion object { @JvmStatic fun a(value: Any?) {} } }
class an1 { companion object { @JvmStatic fun a(value: Any?) {} } }

class aa2 { companion object { @JvmStatic fun a(target: aa2?, error: Throwable?) {} } }
class bw2 { companion object { @JvmStatic fun a(target: Any?, value: aw2?) {} } }
class cb1 { companion object { @JvmStatic fun a(target: fb1?, value: Long) {} } }
class db2 { companion object { @JvmStatic fun a(target: db2?, value: Int) {} } }
class gz5 { companion object { @JvmStatic fun a(target: gz5?, value: td4?) {} } }
class ig { companion object { @JvmStatic fun a(target: ig?, error: Throwable?) {} } }
class im1 { companion object { @JvmStatic fun a(target: dv0?, value: d62?) {} } }
class jv1 { companion object { @JvmStatic fun a(target: jv1?, value: String?) {} } }
class jz0 { companion object { @JvmStatic fun a(target: Any?, values: List<*>?) {} } }
class kf3 { companion object { @JvmStatic fun a(target: Any?, value: cf3) {} } }
class kj3 { companion object { @JvmStatic fun a(target: kj3?, value: qv3?) {} } }
class km3 { companion object { @JvmStatic fun a(target: km3?, error: Any?) {} } }
class lr { companion object { @JvmStatic fun a(target: lr?, error: Throwable?) {} } }
class mw2 { companion object { @JvmStatic fun a(target: mw2?, value: x8_2?) {} } }
class mx2 { companion object { @JvmStatic fun a(target: mx2?, value: ry3?) {} } }
class no1 { companion object { @JvmStatic fun a(target: to1?, value: Boolean) {} } }
class rs { companion object { @JvmStatic fun a(target: ViewGroup?, value: Boolean) {} } }
class t12 { companion object { @JvmStatic fun a(target: t12?, value: u12?) {} } }
class tb0 { companion object { @JvmStatic fun a(target: pb0?, error: Throwable?) {} } }
class tl0 { companion object { @JvmStatic fun a(target: tl0?, value: Int) {} } }
class ur5 { companion object { @JvmStatic fun a(target: ur5?, value: nr5?) {} } }
class v12 { companion object { @JvmStatic fun a(target: v12?, value: tv_2?) {} } }
class wm3 { companion object { @JvmStatic fun a(target: wm3?, value: np3?) {} } }
class ww2 { companion object { @JvmStatic fun a(target: ww2?, value: ri4?) {} } }
class x34 { companion object { @JvmStatic fun a(target: x34?, value: qv3?) {} } }

class cd1 {
    companion object {
        @JvmStatic fun a(target: je1?, value: Boolean) {}
        @JvmStatic fun a(a: xc1, b: w52, c: je1, d: cd1, e: uv, input: Any?) {}
        @JvmStatic fun a(a: cd1, b: ArrayList<*>, c: je1, d: dv0, e: w52, input: Int) {}
        @JvmStatic fun a(a: List<*>, b: Any?, c: w52, d: cd1, e: uv, input: Any?) {}
        @JvmStatic fun a(a: cd1, b: je1, c: uv, d: xc1, e: xc1, input: Int) {}
        @JvmStatic fun a(a: cd1, b: je1, c: s52, d: w52, e: s52, input: Any?) {}
    }
}
class kg5 { companion object { @JvmStatic fun a(a: TextView, b: s52, c: s52, d: s52, e: w52, input: JSONObject) {} } }
class m21 { companion object { @JvmStatic fun a(a: m21, b: View, c: uv, d: Drawable, e: List<*>, input: Any?) {} } }
class pb1 {
    companion object {
        @JvmStatic fun a(a: pb1, b: dc1, c: uv, d: jb1, e: o12, input: Uri?) {}
        @JvmStatic fun a(a: dc1, b: pb1, c: uv, d: jb1, e: w52, input: it2) {}
    }
}
class qn5 { companion object { @JvmStatic fun a(a: Any?, b: dv0, c: String, d: qn5, e: uv, input: Any?) {} } }
class qq1 {
    companion object {
        @JvmStatic fun a(a: qq1, b: wq1, c: w52, d: iq1, e: uv, input: Any?) {}
        @JvmStatic fun a(a: mq1, b: w52, c: re5, result: Any?) {}
        @JvmStatic fun a(a: wq1, b: qq1, c: mq1, result: Boolean) {}
    }
}
class qr1 {
    companion object {
        @JvmStatic fun a(target: r02?, value: Spanned?) {}
        @JvmStatic fun a(a: qr1, b: wg1, c: fl1, d: DisplayMetrics, e: w52, input: List<*>) {}
        @JvmStatic fun a(a: qr1, b: wg1, c: ah1, d: w52, e: dv0, input: Any?) {}
    }
}
class qi1 {
    companion object {
        @JvmStatic fun a(target: jj1?, value: Boolean) {}
        @JvmStatic fun a(a: jj1, b: m41, c: uv, result: Any?) {}
    }
}
class u1_2 { companion object { @JvmStatic fun a(a: Context?, b: m4, c: kq4, d: us4, e: v1_2, input: e72) {} } }
class v21 { companion object { @JvmStatic fun a(a: v21, b: View, c: dv0, d: p21, e: w52, input: pw1?) {} } }
class xa1 { companion object { @JvmStatic fun a(a: xa1, b: ab1, c: w52, d: s52, e: s52, input: Any?) {} } }

class fm3 { companion object { @JvmStatic fun a(a: fm3, b: q9_2, c: zx3, result: np3) {} } }
class fv3 { companion object { @JvmStatic fun a(a: Any?, b: fv3, c: w52, result: Any?) {} } }
class i31 { companion object { @JvmStatic fun a(a: i31, b: c31, c: w52, result: Any?) {} } }
class j45 { companion object { @JvmStatic fun a(a: j45, b: Any?, c: f45, error: Throwable) {} } }
class ka1 { companion object { @JvmStatic fun a(a: cm1, b: m41, c: uv, result: Any?) {} } }
class nz0 { companion object { @JvmStatic fun a(a: dv0, b: Any?, c: String, result: nr5) {} } }
class tv0 { companion object { @JvmStatic fun a(a: tv0, b: View, c: p21, result: Boolean) {} } }
class vg1 { companion object { @JvmStatic fun a(a: vg1, b: q52, c: w52, result: Long) {} } }

class nw0 { companion object {
    @JvmStatic fun b(a: s52, b: uv, c: nw0, d: View, e: List<*>, v: View) {}
    /** A touch on one of the ad's views; nothing here consumes it. */
    @JvmStatic fun a(listeners: java.util.ArrayList<*>, view: View, event: android.view.MotionEvent): Boolean = false
} }

class c06 { fun b(a: hc2, b: en0) {} }
class jj3 { fun a(a: ju2, b: nj3) {} }
class qj3 { fun a(a: rj3, b: xi3) {} }
class n53 { companion object { @JvmStatic fun b(a: n53, b: String, c: x8_2) {} } }
class ok3 { companion object { @JvmStatic fun a(a: ok3, b: r26, c: n26) {} } }
class or3 { companion object { @JvmStatic fun a(a: or3, b: ux2, c: wa0) {} } }

/** An editor action the SDK's search field does not handle. */
class fs5 {
    companion object {
        @JvmStatic fun a(a: fs5, b: EditText, view: TextView, actionId: Int, event: KeyEvent?): Boolean = false
    }
}
class ud5 { companion object { @JvmStatic fun a(a: Any?, button: CompoundButton?, checked: Boolean) {} } }
/** A touch the SDK's view does not consume. */
class yx2 { companion object { @JvmStatic fun a(v: View, event: MotionEvent): Boolean = false } }
