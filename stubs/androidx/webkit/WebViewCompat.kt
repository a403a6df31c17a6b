// Stand-in for the part of androidx.webkit (not served here) that the app's code calls: the
// WebView start-up callback and the step that reports a start-up result to it.
package androidx.webkit

class WebViewStartUpResult

class WebViewCompat private constructor() {
    interface WebViewStartUpCallback {
        fun onSuccess(result: WebViewStartUpResult)
    }

    companion object {
        @JvmStatic
        fun d(callback: WebViewStartUpCallback, result: WebViewStartUpResult) = callback.onSuccess(result)
    }
}
