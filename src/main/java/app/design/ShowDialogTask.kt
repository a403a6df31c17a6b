/*
 * A Runnable that shows AdUnitIdResolver's dialog on NewDesign with data, message and
 * AdCloseAction(11). It does this only while the activity is neither finishing nor destroyed, and
 * both kinds behave the same.
 */
package app.design

import app.ads.AdCloseAction
import com.renbera.miuithemes.NewDesign
import dialogs.AdUnitIdResolver
import org.json.JSONObject

class ShowDialogTask(
    val design: NewDesign,
    val data: JSONObject,
    val message: String?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val highestStep = NewDesign.highestStep

                if (!design.isFinishing() && !design.isDestroyed()) {
                    // message!! throws NullPointerException for a null message, but only once the
                    // lifecycle check has passed.
                    val authData = message!!
                    AdUnitIdResolver.show(design, data, authData, closeAction = AdCloseAction(11))
                }
            }
            else -> {
                val highestStep = NewDesign.highestStep

                if (!design.isFinishing() && !design.isDestroyed()) {
                    val authData = message!!
                    AdUnitIdResolver.show(design, data, authData, closeAction = AdCloseAction(11))
                }
            }
        }
    }
}
