/*
 * Looks up the active-subscription screen's views once from an inflated root, so callers reach
 * them as fields.
 */
package tariff

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renbera.miuithemes.R

/** Views of the active-subscription screen (layout active_tariff). */
class ActiveTariffBinding(val root: View) {
    /**
     * Each lookup is forced non-null with !!, so a layout missing one of these ids throws while
     * the binding is built.
     */
    val btnOK: Button = root.findViewById(R.id.btnOK)!!
    val btnCancel: Button = root.findViewById(R.id.btnCancel)!!
    val txtPurchaseDate: TextView = root.findViewById(R.id.txtPurchaseDate)!!
    val txtExpireDate: TextView = root.findViewById(R.id.txtExpireDate)!!
    val txtTariffInfo: TextView = root.findViewById(R.id.txtTariffInfo)!!
    val ivIcon: ImageView = root.findViewById(R.id.ivIcon)!!

    companion object {
        /**
         * Inflates with no parent, so the caller must attach the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActiveTariffBinding =
            ActiveTariffBinding(inflater.inflate(R.layout.active_tariff, null, false))
    }
}
