package app.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.animation.ConfirmDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.renbera.miuithemes.activities.FAQActivity

/**
 * Mode 0 starts the in-app review flow and any other value opens FAQActivity. Both paths dismiss
 * the dialog afterwards.
 */
class DialogClickListener(val context: Context, val dialog: ConfirmDialog, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode){
            0 -> {
                val appContext = context.applicationContext
                // The application context is used when present so the review objects do not hold
                // the caller's context. Otherwise the given context is used.
                val reviewContext = appContext ?: context
                val reviewManager = ReviewManagerFactory.create(reviewContext)
                // Without the Play Store (or with an unofficial one) the request fails at once with
                // a review error; otherwise it completes later, so the task may still be pending
                // when the dialog closes.
                val request = reviewManager.requestReviewFlow()
                // The listener gets the original context, not reviewContext: the review flow is
                // launched over the activity.
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) reviewManager.launchReviewFlow(context as Activity, task.result)
                }
                dialog.dismiss()
            }
            else -> {
                context.startActivity(Intent(context, FAQActivity::class.java))
                dialog.dismiss()
            }
        }
    }
}
