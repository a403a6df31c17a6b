// Stand-in for Unity Ads' diagnostic event store
// (com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository): nothing is recorded.
package com.unity3d.ads.core.data.repository

class AndroidDiagnosticEventRepository {
    companion object {
        @JvmStatic fun b(repository: AndroidDiagnosticEventRepository): Any? = Unit
    }
}
