package dialogs

import android.app.Activity
import android.content.Context
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.renbera.miuithemes.NewDesign
import org.json.JSONObject

/**
 * In-app dialogs described by JSON (the app's remote in-app messages and own ads), shown by the
 * app's JSON message dialog.
 */
object AdUnitIdResolver {

    /** Shows the in-app dialog [data] titled [title]; [closeAction] runs once it is shown. */
    @JvmStatic
    fun show(activity: Activity, data: JSONObject, title: String, closeAction: () -> Unit) {
        if (!data.has("title")) data.put("title", title)
        n0_2.y(data, activity, NewDesign.prefs)
        closeAction()
    }

    /**
     * Shows the own ad [data] chosen for [language] in place of an interstitial; without an
     * activity to show it in, [onFail] runs instead.
     */
    @JvmStatic
    fun resolve(context: Context, data: JSONObject, language: String, onFail: () -> Unit, onClose: () -> Unit) {
        if (context !is Activity || context.isFinishing) {
            onFail()
            return
        }
        n0_2.y(data, context, NewDesign.prefs)
        onClose()
    }
}
