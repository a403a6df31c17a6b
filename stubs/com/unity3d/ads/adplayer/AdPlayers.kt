// Stand-in for the Unity Ads web-view ad players (com.unity3d.ads.adplayer): the lambda bodies
// the app's dispatchers call. Neutral behaviour: nothing is shown.
package com.unity3d.ads.adplayer

import androidx.activity.result.ActivityResult
import com.unity3d.services.ads.offerwall.OfferwallEvent

class AndroidFullscreenWebViewAdPlayer {
    companion object {
        @JvmStatic fun a(player: AndroidFullscreenWebViewAdPlayer): Any? = Unit
    }
}

class WebViewAdPlayer {
    companion object {
        @JvmStatic fun f(event: OfferwallEvent): Any? = Unit
    }
}

class FullScreenWebViewDisplay {
    companion object {
        @JvmStatic fun r(result: ActivityResult) {}
    }
}
