// Stand-in for Vungle's native ad (com.vungle.ads.NativeAd).
package com.vungle.ads

class NativeAd
