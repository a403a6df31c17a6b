package app.main

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.animation.ConfirmDialog
import app.ads.M0
import b1.ReviewCompleteListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.renbera.miuithemes.activities.FAQActivity
import java.util.Locale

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
                val logArgs = arrayOfNulls<Any>(1)
                val reviewManager = com.google.android.play.core.review.b_2(a2.c_2(reviewContext))
                val reviewService = reviewManager.a
                logArgs[0] = reviewService.b_4
                val logger = a2.c_2.c
                logger.b("requestInAppReview (%s)", logArgs)
                val connection = reviewService.a
                val request: Task<Any?>
                if (connection == null) {
                    // Play Store is unavailable: fail the request with a review error
                    val noArgs = arrayOfNulls<Any>(0)
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e(
                            "PlayCore",
                            C9.b_2.e(logger.d, "Play Store app is either not installed or not the official version", noArgs)
                        )
                    }
                    val locale = Locale.getDefault()
                    // A fixed code of -1. If the name map has no entry for it, details stays empty
                    // and the message reads "Review Error(-1): ".
                    val errorCode = -1
                    val errorNames = c2.a.a as Map<Int, String>
                    val errorAnchors = c2.a.b as Map<Int, String>
                    val details = if (!errorNames.containsKey(errorCode)) {
                        ""
                    } else {
                        M0.l(
                            errorNames[errorCode],
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                            errorAnchors[errorCode],
                            ")"
                        )
                    }
                    val message = String.format(locale, "Review Error(%d): %s", errorCode, details)
                    // Failing the task here instead of returning early lets the same completion
                    // listener below handle both outcomes.
                    request = Tasks.forException(a2.a(Status(-1, message)))
                } else {
                    val source = TaskCompletionSource<Any?>()
                    val reviewCallback = a2.b_2(reviewService, source, source)
                    // The call is posted to the connection and completes later through source, so
                    // the task may still be pending when the dialog closes.
                    connection.a().post(b2.f(connection, source, source, reviewCallback))
                    request = source.task
                }
                // The listener gets the original context, not reviewContext.
                request.addOnCompleteListener(ReviewCompleteListener(27, reviewManager, context))
                dialog.dismiss()
            }
            else -> {
                context.startActivity(Intent(context, FAQActivity::class.java))
                dialog.dismiss()
            }
        }
    }
}
