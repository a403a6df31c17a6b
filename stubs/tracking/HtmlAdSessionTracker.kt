// Stand-in for an ad SDK's Open Measurement tracker of an HTML ad: the session it starts.
package tracking

import com.iab.omid.library.appodeal.adsession.AdSession
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext

class HtmlAdSessionTracker {
    @JvmField var adSession: AdSession? = null

    fun start(configuration: AdSessionConfiguration, context: AdSessionContext) {
        adSession = AdSession(configuration, context)
    }
}
