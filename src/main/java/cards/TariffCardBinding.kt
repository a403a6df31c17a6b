package cards

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renbera.miuithemes.R

/** Views of the ad centre's current-tariff card (layout tariff_card). */
class TariffCardBinding(val root: View) {
    val submitButton: Button = root.findViewById(R.id.submitButton)!!
    val closeButton: Button = root.findViewById(R.id.closeButton)!!
    val infoText: TextView = root.findViewById(R.id.infoText)!!
    val nameText: TextView = root.findViewById(R.id.nameText)!!
    val headerText: View = root.findViewById(R.id.headerText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TariffCardBinding =
            TariffCardBinding(inflater.inflate(R.layout.tariff_card, null, false))
    }
}
