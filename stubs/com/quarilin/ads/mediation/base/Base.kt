// Stand-in for the mediation base API of the Yandex ads SDK (com.yandex.mobile.ads.mediation.base),
// here under com.quarilin.ads.mediation.base: the bidder-token listener and a request error.
package com.quarilin.ads.mediation.base

interface MediatedBidderTokenLoadListener

class MediatedAdRequestError(val code: Int, val description: String)
