// Stand-in for an AppMetrica billing internal that the app's code calls under its obfuscated
// name; no purchase is reported (no analytics backend here).
package io.appmetrica.analytics.billing.impl

import io.appmetrica.analytics.billinginterface.internal.ProductInfo

class j_2 {
    companion object {
        @JvmStatic fun a(reporter: j_2, info: ProductInfo) {}
    }
}
