// Stand-in for the InMobi SDK's init timeout config
// (com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations).
package com.inmobi.unification.sdk.model.initialization

import org.json.JSONObject

class TimeoutConfigurations {
    companion object {
        /** Reads timeouts from [json]; none are kept here. */
        @JvmStatic fun a(json: JSONObject): Any? = Unit
    }
}
