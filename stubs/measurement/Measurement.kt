// Stand-in for Open Measurement session trackers of the ad SDKs: the OM partner (none is
// activated here), the session of an HTML ad and of a native ad view, and a viewability
// measurement's settings.
package measurement

import android.util.Log
import android.view.ViewGroup
import com.iab.omid.library.appodeal.adsession.AdSession
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext
import com.iab.omid.library.appodeal.adsession.Partner
import java.lang.ref.WeakReference

object OmSdk {
    @JvmField var partner: Partner? = null
}

class HtmlOmSessionTracker {
    @JvmField var adSession: AdSession? = null

    fun startSession(configuration: AdSessionConfiguration?, context: AdSessionContext?) {
        if (configuration != null && context != null) adSession = AdSession(configuration, context)
    }
}

class OmSessionTracker {
    @JvmField var adSession: AdSession? = null
    @JvmField var adViewRef: WeakReference<ViewGroup?>? = null

    companion object {
        @JvmStatic
        fun logEvent(name: String) {
            Log.d("OmSessionTracker", name)
        }
    }
}

class MeasurementSpec {
    @JvmField var count = 0
    @JvmField var intervalMs = 0L
    @JvmField var failureTimeoutMs: Long? = null
}
