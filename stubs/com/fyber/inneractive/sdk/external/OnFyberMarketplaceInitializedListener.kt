// Stand-in for Fyber Marketplace's init listener
// (com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener).
package com.fyber.inneractive.sdk.external

interface OnFyberMarketplaceInitializedListener {
    fun onFyberMarketplaceInitialized(status: FyberInitStatus)

    enum class FyberInitStatus { SUCCESSFULLY }
}
