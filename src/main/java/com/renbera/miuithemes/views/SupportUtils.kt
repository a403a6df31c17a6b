package com.renbera.miuithemes.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.ReportProblem

/** Ways to reach the app's support from the help screens. */
object SupportUtils {

    /** Opens the problem-report form. */
    @JvmStatic
    fun showContactWindow(activity: Activity) {
        activity.startActivity(Intent(activity, ReportProblem::class.java))
    }

    /**
     * With [openContact], starts an e-mail to support; with [launchAppOnClick], goes to the main
     * screen.
     */
    @JvmStatic
    fun startNotification(activity: Activity, launchAppOnClick: Boolean, openContact: Boolean) {
        if (openContact) {
            val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, "Report a problem in app")
            try {
                activity.startActivity(email)
            } catch (e: Exception) {
                Log.d("SupportUtils", "no e-mail app: " + e.message)
            }
        }
        if (launchAppOnClick) activity.startActivity(Intent(activity, NewDesign::class.java))
    }
}
