// Stand-in for the ironSource adapter for Fyber (com.ironsource.adapters.fyber.FyberAdapter):
// initialising it with an app id completes at once.
package com.ironsource.adapters.fyber

import android.content.Context

class FyberAdapter {
    @JvmField var appId: String? = null

    companion object {
        @JvmStatic fun c(adapter: FyberAdapter, context: Context, appId: String) {
            adapter.appId = appId
        }
    }
}
