// Stand-in for Vungle's asset downloader internals (com.vungle.ads.internal.downloader): the
// body that runs a download request with its listener. Nothing is downloaded here.
package com.vungle.ads.internal.downloader

class l_2

class e

class i_2 {
    companion object {
        @JvmStatic fun a(downloader: i_2, request: l_2, listener: e) {}
    }
}
