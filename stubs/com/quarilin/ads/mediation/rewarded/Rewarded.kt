// Stand-in for the Yandex ads SDK's mediated rewarded ad listener
// (com.yandex.mobile.ads.mediation.rewarded), here under com.quarilin.ads.mediation.rewarded.
package com.quarilin.ads.mediation.rewarded

interface MediatedRewardedAdapterListener
