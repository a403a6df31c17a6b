/*
 * Packs five untyped values and an integer kind into a one-argument function. Invoking it casts
 * the values and the argument to the types that the kind's branch expects, then forwards them to
 * one static call; kind 1 instead builds and starts an activity intent. The two secondary
 * constructors fix kinds 15 and 1 and place their arguments in the slots those branches read.
 * Every branch except 1 returns what its call returns, and branch 1 returns Unit.
 */
package app.theme

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import app.content2.Blog
import app.feed.adapters.CardTodayAdapter
import com.renbera.miuithemes.category.ContentListViewImage
import com.yandex.mobile.ads.mediation.mintegral.mih
import com.yandex.mobile.ads.mediation.mintegral.mik
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONObject
import yads.ab1
import yads.ah1
import yads.cd1
import yads.dc1
import yads.dv0
import yads.e72
import yads.fl1
import yads.iq1
import yads.it2
import yads.jb1
import yads.je1
import yads.kg5
import yads.kq4
import yads.m21
import yads.m4
import yads.mx3
import yads.o12
import yads.p21
import yads.pb1
import yads.pw1
import yads.qn5
import yads.qq1
import yads.qr1
import yads.s52
import yads.u1_2
import yads.us4
import yads.uv
import yads.v1_2
import yads.v21
import yads.w52
import yads.wg1
import yads.wq1
import yads.xa1
import yads.xc1

/**
 * The fields carry no types. Each branch reinterprets them, so a value in the wrong slot for the
 * chosen kind fails with ClassCastException when invoke runs, not when the object is built.
 */
class ActionDispatcher(
    private val source: Any?,
    private val context: Any?,
    private val url: Any?,
    private val argA: Any?,
    private val argB: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * The order differs here: source is the second parameter but fills the first slot, which
     * matches branch 15 reading source as m4 and context as Context.
     */
    constructor(context: Context?, source: m4, url: kq4, argA: us4, argB: mx3) : this(
        source, context, url, argA, argB, 15
    )

    /**
     * The card adapter fills the context slot and the url fills the url slot. Branch 1 casts blog,
     * card and url to non-null types, so all three must be non-null when invoke runs.
     */
    constructor(blog: Blog?, card: CardTodayAdapter?, argA: ObjectRef<*>, argB: ObjectRef<*>, url: String?) : this(
        blog, card, url, argA, argB, 1
    )

    // kind selects which call the stored arguments are passed to
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val dispatcher = source as mik
                val width = context as Context
                val id = url as String
                val dpi = argA as String
                val density = argB as Boolean
                // Kind 0 is reachable only through the primary constructor, and the argument is
                // passed on as a function value.
                mih.a(dispatcher, width, id, dpi, density, input as (Any?) -> Any?)
            }
            1 -> {
                val blog = source as Blog
                val adapter = context as CardTodayAdapter
                val objectRef = argA as ObjectRef<*>
                val objectRef2 = argB as ObjectRef<*>
                val url = url as String
                (input as Boolean).javaClass
                // intervaldate is split at its first underscore. For "3_10", daylimite gets 3 from
                // the part before it and daylimite_end gets 10 from the part after. With no
                // underscore, such as "7", both become 7, and an empty value gives 0 for both.
                val intrevalperiod = if (blog.intervaldate != "") {
                    blog.intervaldate.substring(blog.intervaldate.indexOf("_") + 1)
                } else {
                    "0"
                }
                val develinttofrom = if (blog.intervaldate != "") {
                    blog.intervaldate.split("_")[0]
                } else {
                    "0"
                }
                // The intent is started from the adapter's context, with limite fixed at 0 and
                // card_today_adapter fixed at true.
                val adapter2 = Intent(adapter.context, ContentListViewImage::class.java)
                adapter2.putExtra("tags", blog.tags)
                adapter2.putExtra("shadowColor", blog.color)
                adapter2.putExtra("themetrue", blog.isTypeTheme)
                // info and name are read from the ref holders' current element at invoke time, so
                // changes made to the refs after construction are picked up.
                adapter2.putExtra("info", objectRef.element as String?)
                adapter2.putExtra("limite", 0)
                adapter2.putExtra("name", objectRef2.element as String?)
                adapter2.putExtra("imgLink", url)
                // toInt throws NumberFormatException if either part is not a whole number. For
                // "3_10_2", for example, the end part is "10_2".
                adapter2.putExtra("daylimite", develinttofrom.toInt())
                adapter2.putExtra("daylimite_end", intrevalperiod.toInt())
                adapter2.putExtra("card_today_adapter", true)
                val context1 = adapter.context
                context1.startActivity(adapter2)
            }
            // Kinds 2 to 6 all call overloads of cd1.a. The compiler picks each overload from the
            // cast types, so changing a cast can select a different method.
            2 -> {
                val dispatcher = source as xc1
                val adProvider = context as w52
                val page = url as je1
                val activity = argA as cd1
                val callback = argB as uv
                cd1.a(dispatcher, adProvider, page, activity, callback, input)
            }
            3 -> {
                val activity = source as cd1
                val slotIndex = context as ArrayList<*>
                val pageContext = url as je1
                val slot = argA as dv0
                val adProvider = argB as w52
                // The argument must be a non-null Int, or the cast throws.
                cd1.a(activity, slotIndex, pageContext, slot, adProvider, input as Int)
            }
            4 -> {
                val dispatcher = source as List<*>
                // Only the arity is checked at runtime, because function parameter types are
                // erased.
                val onDone = context as (Any?) -> Any?
                val page = url as w52
                val activity = argA as cd1
                val callback = argB as uv
                cd1.a(dispatcher, onDone, page, activity, callback, input)
            }
            5 -> {
                val dispatcher = source as cd1
                val adProvider = context as je1
                val slot = url as uv
                val etLayout = argA as xc1
                val overlay = argB as xc1
                cd1.a(dispatcher, adProvider, slot, etLayout, overlay, input as Int)
            }
            6 -> {
                val dispatcher = source as cd1
                val slot = context as je1
                val page = url as s52
                val callback = argA as w52
                val etLayout = argB as s52
                cd1.a(dispatcher, slot, page, callback, etLayout, input)
            }
            7 -> {
                val dispatcher = source as TextView
                val button = context as s52
                val item = url as s52
                val etLayout = argA as s52
                val etTitle = argB as w52
                // The argument must be a non-null JSONObject.
                kg5.a(dispatcher, button, item, etLayout, etTitle, input as JSONObject)
            }
            8 -> {
                val dispatcher = source as m21
                val item = context as View
                val fragment = url as uv
                val holder = argA as Drawable
                val items = argB as List<*>
                m21.a(dispatcher, item, fragment, holder, items, input)
            }
            9 -> {
                val dispatcher = source as pb1
                val callback = context as dc1
                val view = url as uv
                val item = argA as jb1
                val dispatcher2 = argB as o12
                // The nullable Uri cast lets a null argument through, unlike most other branches.
                pb1.a(dispatcher, callback, view, item, dispatcher2, input as Uri?)
            }
            10 -> {
                val dispatcher = source as dc1
                val fragment = context as pb1
                val slot = url as uv
                val activity = argA as jb1
                val adProvider = argB as w52
                // The argument must be a non-null it2.
                pb1.a(dispatcher, fragment, slot, activity, adProvider, input as it2)
            }
            11 -> {
                val dispatcher = source as ObjectRef<*>
                val list = context as dv0
                val item = url as String
                val contentView = argA as qn5
                val activity = argB as uv
                qn5.a(dispatcher, list, item, contentView, activity, input)
            }
            12 -> {
                val dispatcher = source as qq1
                val adProvider = context as wq1
                val page = url as w52
                val etLayout = argA as iq1
                val callback = argB as uv
                qq1.a(dispatcher, adProvider, page, etLayout, callback, input)
            }
            13 -> {
                val dispatcher = source as qr1
                val adProvider = context as wg1
                val callback = url as fl1
                val metrics = argA as DisplayMetrics
                val onDone = argB as w52
                // The argument must be a List, and its element types are not checked.
                qr1.a(dispatcher, adProvider, callback, metrics, onDone, input as List<*>)
            }
            14 -> {
                val dispatcher = source as qr1
                val adProvider = context as wg1
                val callback = url as ah1
                val page = argA as w52
                val slot = argB as dv0
                qr1.a(dispatcher, adProvider, callback, page, slot, input)
            }
            15 -> {
                // A local of nullable type shadows context, so this branch accepts a null Context.
                // source and url hold the m4 and kq4 that the kind-15 constructor put there.
                val context = context as Context?
                val meta = source as m4
                val factory = url as kq4
                val newFactory = argA as us4
                val connState = argB as v1_2
                // The argument must be a non-null e72.
                u1_2.a(context, meta, factory, newFactory, connState, input as e72)
            }
            16 -> {
                val dispatcher = source as v21
                val item = context as View
                val adProvider = url as dv0
                val info = argA as p21
                val callback = argB as w52
                // The nullable pw1 cast allows a null argument.
                v21.a(dispatcher, item, adProvider, info, callback, input as pw1?)
            }
            else -> {
                // Every kind outside 0 to 16, negatives included, ends up here and is forwarded to
                // xa1.a with the argument unchanged.
                val network = source as xa1
                val adSlot = context as ab1
                val page = url as w52
                val callback = argA as s52
                val markPendingImpression = argB as s52
                xa1.a(network, adSlot, page, callback, markPendingImpression, input)
            }
        }
    }
}
