// Stand-in for an ad SDK's delivery task, as the app's code names it: it hands the downloaded Uri to
// the listener ([kind] names the SDK's task and changes nothing here).
package themes

import android.net.Uri
import uri.callback.UriListener

class BannerThemesStore(val kind: Int, val listener: UriListener, val uri: Uri) : Runnable {
    override fun run() {
        listener.onSuccess(uri)
    }
}
