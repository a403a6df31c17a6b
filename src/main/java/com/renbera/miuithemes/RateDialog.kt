package com.renbera.miuithemes

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.animation.ConfirmDialog
import app.main.DialogClickListener

/** Asks to rate the app from the exit dialog: one button starts the in-app review, the other opens the FAQ. */
class RateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialog = ConfirmDialog(activity)
        dialog.setContentView(R.layout.dialog_rate)
        dialog.findViewById<View>(R.id.rate_review_button)!!.setOnClickListener(DialogClickListener(activity, dialog, 0))
        dialog.findViewById<View>(R.id.rate_faq_button)!!.setOnClickListener(DialogClickListener(activity, dialog, 1))
        return dialog
    }
}
