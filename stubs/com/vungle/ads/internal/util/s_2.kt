// Stand-in for a Vungle log entry holder (com.vungle.ads.internal.util.s_2).
package com.vungle.ads.internal.util

class s_2
