// Stand-in for the Yandex ads SDK's mediated native ad listener
// (com.yandex.mobile.ads.mediation.nativeads), here under com.quarilin.ads.mediation.nativeads.
package com.quarilin.ads.mediation.nativeads

interface MediatedNativeAdapterListener
