// Stand-in for Pangle's native ad (com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd).
package com.bytedance.sdk.openadsdk.api.nativeAd

class PAGNativeAd
