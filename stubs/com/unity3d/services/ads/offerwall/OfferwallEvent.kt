// Stand-in for Unity Ads' offerwall event (com.unity3d.services.ads.offerwall.OfferwallEvent).
package com.unity3d.services.ads.offerwall

class OfferwallEvent
