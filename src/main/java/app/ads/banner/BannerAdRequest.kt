/*
 * Turns the builder fields inherited from o_2 into an AdRequest for a banner. It adds the fixed
 * banner size, the size list derived from it, and optional load parameters.
 */
package app.ads.banner

import android.os.Bundle
import k1.o_2
import k1.q_2
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class BannerAdRequest(adUnitId: String, val adSize: AdsFlags) : o_2(adUnitId) {
    /**
     * Computed once at construction, so it always reflects the adSize given to the constructor.
     */
    val supportedSizes: List<AdsFlags> = vb.b_2.x(adSize)
    var loadParams: E.j_2? = null

    override fun d(): q_2 = this

    fun build(): AdRequest {
        // A null ad unit ID fails here before anything is built. Every other inherited field is
        // passed through as a nullable cast.
        val adUnitId = a_4 as String? ?: throw IllegalArgumentException("Ad unit ID cannot be null.")
        return AdRequest(
            adUnitId,
            e as LinkedHashSet<*>?,
            b_4 as String?,
            f as LinkedHashMap<*, *>?,
            h as Bundle?,
            i as HashSet<*>?,
            j as HashSet<*>?,
            g as LinkedHashMap<*, *>?,
            c as String?,
            d_3 as String?,
            adSize,
            supportedSizes,
            loadParams,
            false,
        )
    }
}
