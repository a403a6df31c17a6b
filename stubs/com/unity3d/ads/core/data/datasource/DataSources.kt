// Stand-in for Unity Ads data sources (com.unity3d.ads.core.data.datasource): the lambda bodies
// the app's ProviderFactory calls. No version or app id is known here, so each gives an empty value.
package com.unity3d.ads.core.data.datasource

class AndroidAdQualityVersionDataSource {
    companion object {
        @JvmStatic fun a(error: NoClassDefFoundError): Any? = ""
        @JvmStatic fun b(error: ClassNotFoundException): Any? = ""
        @JvmStatic fun c(source: AndroidAdQualityVersionDataSource): Any? = ""
        @JvmStatic fun d(error: NoSuchMethodError): Any? = ""
    }
}

class AndroidGoogleAppIdDataSource {
    companion object {
        @JvmStatic fun a(source: AndroidGoogleAppIdDataSource): Any? = ""
    }
}

class UniversalRequestDataStoreProvider {
    companion object {
        @JvmStatic fun a(provider: UniversalRequestDataStoreProvider): Any? = Unit
    }
}
