// Stand-in for Mintegral's log component (com.mbridge.msdk.config.component.log.LogCpt):
// its tracker filter keeps any present event.
package com.mbridge.msdk.config.component.log

import com.mbridge.msdk.tracker.e

class LogCpt {
    companion object {
        @JvmStatic fun h(tracker: e?): Boolean = tracker != null
    }
}
