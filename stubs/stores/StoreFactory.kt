// Stand-in for an ad SDK's file store of a download session: a named store under the source's
// cache folder, whose result is told to its callback.
package stores

import android.content.Context
import java.io.File
import results.ResultCallback

class DataStore(val file: File) {
    var callback: ResultCallback? = null

    fun describe(): String = file.path
}

object StoreFactory {
    @JvmStatic
    fun create(source: Context, name: String): DataStore = DataStore(File(source.cacheDir, name))
}
