// Stand-in for Mintegral's metrics filter (com.mbridge.msdk.config.component.common.metrics.a):
// keeps any present event.
package com.mbridge.msdk.config.component.common.metrics

import com.mbridge.msdk.tracker.e

class a {
    companion object {
        @JvmStatic fun b(tracker: e?): Boolean = tracker != null
    }
}
