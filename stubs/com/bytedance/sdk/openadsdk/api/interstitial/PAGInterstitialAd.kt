// Stand-in for Pangle's interstitial ad (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd).
package com.bytedance.sdk.openadsdk.api.interstitial

class PAGInterstitialAd
