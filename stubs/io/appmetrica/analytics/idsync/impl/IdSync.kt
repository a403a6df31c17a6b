// Stand-in for AppMetrica's ID sync internals that the app's code calls under their obfuscated
// names; nothing is synced (no backend here).
package io.appmetrica.analytics.idsync.impl

class G_2

class q_2 {
    companion object {
        @JvmStatic fun a(sync: q_2, request: G_2) {}
    }
}
