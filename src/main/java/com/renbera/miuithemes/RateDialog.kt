package com.renbera.miuithemes

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks to rate the app from the exit dialog; "ok" opens the app's store page. */
class RateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        return AlertDialog.Builder(activity)
            .setTitle(R.string.rate)
            .setPositiveButton(R.string.ok) { _, _ ->
                val url = "https://play.google.com/store/apps/details?id=" + activity.packageName
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .setNegativeButton(R.string.nope, null)
            .create()
    }
}
