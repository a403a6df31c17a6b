// Stand-in for internal classes of the InMobi SDK (com.inmobi.media) whose lambda bodies the
// app's dispatchers (DispatchFunction, DispatchLambda, ActionRunnable, CallbackDispatcher,
// ActionClickListener, DispatchTouchListener, ViewSetupAction) call. Neutral behaviour: the
// calls complete and report nothing further.
package com.inmobi.media

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.inmobi.media.core.config.models.AdConfig
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.lang.ref.WeakReference

class Mj
class Qa_2
class f3_2
class qi
class sm
class cf
class Jg
class i1_2

class E6_2 { companion object { @JvmStatic fun a(value: Int): Any? = Unit } }

class Ej {
    companion object {
        @JvmStatic fun a(json: JSONObject): Any? = Unit
        @JvmStatic fun a(value: Mj): Any? = Unit
        @JvmStatic fun b(value: Mj): Any? = Unit
        @JvmStatic fun c(value: Mj): Any? = Unit
    }
}

class Fh { companion object { @JvmStatic fun a(value: String): Any? = Unit } }

class Ll { companion object { @JvmStatic fun a(value: Any?): Any? = Unit } }

class Ta_2 { companion object { @JvmStatic fun a(value: Qa_2): Any? = Unit } }

class Tf { companion object { @JvmStatic fun a(entry: Map.Entry<*, *>): Any? = Unit } }

class Tg {
    companion object {
        /** True while the reference still holds its object. */
        @JvmStatic fun a(ref: WeakReference<*>): Any? = ref.get() != null
    }
}

class U7_2 { companion object { @JvmStatic fun a(value: Ej): Any? = Unit } }

class V1_2 { companion object { @JvmStatic fun a(info: Any?): Any? = Unit } }

class X3_2 { companion object { @JvmStatic fun a(value: f3_2): Any? = Unit } }

class di { companion object { @JvmStatic fun a(value: String): Any? = Unit } }

class hi { companion object { @JvmStatic fun a(key: String, value: String): Any? = Unit } }

class hj { companion object { @JvmStatic fun a(value: f3_2): Any? = Unit } }

class im { companion object { @JvmStatic fun a(value: f3_2): Any? = Unit } }

class pi { companion object { @JvmStatic fun a(value: qi): Any? = Unit } }

class Hd {
    companion object {
        @JvmStatic fun a(hd: Hd, status: InMobiAdRequestStatus, ad: InMobiNative): Any? = Unit
        @JvmStatic fun a(hd: Hd, info: AdMetaInfo, ad: InMobiNative): Any? = Unit
        @JvmStatic fun a(hd: Hd, value: sm, ad: InMobiNative): Any? = Unit
        @JvmStatic fun a(hd: Hd, value: cf, info: AdMetaInfo, ad: InMobiNative): Any? = Unit
    }
}

class ub_2 {
    companion object {
        @JvmStatic fun a(ub: ub_2, value: Jg, ej: Ej): Any? = Unit
        @JvmStatic fun a(ej: Ej, ub: ub_2, value: String) {}
    }
}

class xb_2 {
    companion object {
        @JvmStatic fun a(xb: xb_2, key: String, job: Any?, error: Throwable): Any? = Unit
    }
}

class hl {
    companion object {
        @JvmStatic fun a(layout: hl, image: Image, view: View) {}
    }
}

class el {
    companion object {
        @JvmStatic fun a(layout: hl, imageView: ImageView, value: Any?) {}
    }
}

class ib_2 {
    companion object {
        @JvmStatic fun a(ib: ib_2, value: i1_2, context: Context) {}
        @JvmStatic fun a(ib: ib_2, ej: Ej, context: Context) {}
    }
}

class n1_2 {
    companion object {
        @JvmStatic fun a(n: n1_2, function: Any?, callback: Any?) {}
        @JvmStatic fun a(n: n1_2, ej: Ej, value: String) {}
    }
}

class qq {
    companion object {
        @JvmStatic fun a(config: AdConfig.WebAssetCacheConfig, q: qq, context: Context) {}
    }
}

class Rn {
    companion object {
        /** Reads nothing from [parser] and keeps [old]. */
        @JvmStatic fun a(parser: XmlPullParser, flag: Boolean, old: Rn): Any? = old
    }
}

/** Touch handlers of the SDK's views: they leave the event to the view. */
class lj { companion object { @JvmStatic fun a(view: View, event: MotionEvent): Boolean = false } }

class wd { companion object { @JvmStatic fun a(view: View, event: MotionEvent): Boolean = false } }
