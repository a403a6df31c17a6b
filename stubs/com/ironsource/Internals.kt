// Stand-in for internal classes of the ironSource / LevelPlay SDK (com.ironsource) whose lambda
// bodies the app's dispatchers (ActionInvoker, CallbackDispatcher, ProviderFactory) call.
// Neutral behaviour: the calls complete and report nothing further.
package com.ironsource

import android.content.Context
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ue
class se

class Ge {
    companion object {
        @JvmStatic fun i(ge: Ge, value: ue): Any? = Unit
        @JvmStatic fun o(ge: Ge, ref: Any?, context: Context, value: se): Any? = Unit
    }
}

class Od {
    companion object {
        @JvmStatic fun a(value: String?, json: JSONObject): Any? = Unit
    }
}

class T8_2 {
    companion object {
        @JvmStatic fun c(listener: LevelPlayImpressionDataListener, data: Any?): Any? = Unit
    }
}

class U3_2 {
    companion object {
        @JvmStatic fun b(map: ConcurrentHashMap<*, *>, key: String): Any? = Unit
    }
}

class B2_2 { companion object { @JvmStatic fun R(b: B2_2): Any? = Unit } }

class Bc { companion object { @JvmStatic fun c(b: Bc): Any? = Unit } }

class Mb { companion object { @JvmStatic fun O0(m: Mb): Any? = Unit } }

class Zb { companion object { @JvmStatic fun M(z: Zb): Any? = Unit } }

class i6_2 { companion object { @JvmStatic fun O(i: i6_2): Any? = Unit } }
