/*
 * Shows a payment screen that either collects an email and an ID or, for some users, replaces that
 * form with remotely configured text and a button. onCreate fetches the remote config instance,
 * and onCreateView binds the views into public fields. onCreateView also chooses the ad button's
 * click listener and wires the ok button to remove this fragment. Other code updates progress,
 * status text and buttons through these fields, so they stay null until onCreateView has run.
 */
package app.payment

import remoteconfig.RemoteConfig
import app.design.ActionClickListener
import app.feed.adapters.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

class PaymentFragment : Fragment() {
    /**
     * Set in onCreate, so onCreateView can read it; if it is null, the null-safe calls leave every
     * ad text null and the form branch is taken.
     */
    var remoteConfig: RemoteConfig? = null

    var scrollView: NestedScrollView? = null

    var adButton: Button? = null
    var okButton: Button? = null

    var progressBar: ProgressBar? = null
    var statusText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig = RemoteConfig.getInstance()

        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_payment, container, false)
        val textView = v.findViewById<TextView>(R.id.textView2)
        val emailEdt = v.findViewById<EditText>(R.id.email_edt)
        val vkIdEdt = v.findViewById<EditText>(R.id.vkid_edt)

        val ch = v.findViewById<CheckBox>(R.id.checkBox)

        adButton = v.findViewById(R.id.ad_button)
        okButton = v.findViewById(R.id.ok_button)

        progressBar = v.findViewById(R.id.progress_bar)
        statusText = v.findViewById(R.id.status_text)

        scrollView = v.findViewById(R.id.scrollView)

        val sharedPreferences = NewDesign.prefs
        // A missing preferences object counts the same as a false flag, which forces the form
        // branch.
        val isFirstCodeUsed = sharedPreferences?.getBoolean("first_code_used", false) ?: false

        val aboutAdCode = remoteConfig?.getString("ru_about_ad_code")
        val buttonAdCode = remoteConfig?.getString("ru_button_ad_code")
        val urlAdCode = remoteConfig?.getString("ru_link_ad_code")
        // Defaults to an empty string, so a missing region never equals "ru" in the check below.
        val userRegion = sharedPreferences?.getString("userRegion", "") ?: ""

        // The remote ad code texts replace the payment form only when all of them are set
        if (isFirstCodeUsed && !aboutAdCode.isNullOrEmpty() && !buttonAdCode.isNullOrEmpty()
            && !urlAdCode.isNullOrEmpty() && userRegion == "ru")
        {
            val url = remoteConfig?.getString("ru_link_ad_code") ?: "https://api.shop.example/payment_page.html"
            // Hides the whole form and shows the configured text in the status view, while the ad
            // button stays visible with the configured label.
            scrollView?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
            statusText?.text = aboutAdCode
            adButton?.text = buttonAdCode

            adButton?.setOnClickListener(ActionClickListener(19, this, url))
        }
        else
        {
            // Otherwise the form stays and the ad button gets a handler built from the input
            // fields, the checkbox, the text view and this fragment.
            adButton?.setOnClickListener(ClickHandler(emailEdt, ch, this, vkIdEdt, textView, 1))
        }

        okButton?.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            // The fragment is removed only when the one in fragment_container is a
            // PaymentFragment; if another fragment is there, the click does nothing.
            val paymentFragment = fragmentManager.findFragmentById(R.id.fragment_container) as? PaymentFragment
            if (paymentFragment != null) {
                fragmentManager.beginTransaction()
                    .remove(paymentFragment)
                    .commit()
            }
        }

        return v
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }

}
