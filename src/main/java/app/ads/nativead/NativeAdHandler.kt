package app.ads.nativead

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of a screen with two child views besides the root; [kind] names the layout
 * (21: activity_faq, [secondary] its RecyclerView, [tertiary] its Toolbar).
 */
class NativeAdHandler(
    private val rootView: View,
    val secondary: View,
    val tertiary: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
