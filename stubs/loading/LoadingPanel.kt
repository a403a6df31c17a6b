// Stand-in for the Play Core HSDP loading panel: the window manager it is shown in and its view.
package loading

import android.view.View
import android.view.WindowManager

class LoadingPanel(@JvmField val windowManager: WindowManager?) {
    @JvmField var loadingView: View? = null
}
