// Stand-in for an ad SDK's listener of a download that ends in a file Uri or an error.
package uri.callback

import android.net.Uri
import errors.AdError2

interface UriListener {
    fun onSuccess(uri: Uri)

    fun onError(error: AdError2)
}
