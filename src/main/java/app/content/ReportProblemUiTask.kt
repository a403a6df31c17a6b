/*
 * Updates the report screen after an upload, with kind choosing the outcome: 0 is success, and
 * every other value shows the same failure message. On success it sets resultText to "Ok", which
 * ReportProblemClickListener reads to let a click pass its 25-hour gate. It also stores the send
 * time under the preferences file and key that listener checks. Every branch shows resultText and
 * hides the loading spinner.
 */
package app.content

import android.content.Context
import android.view.View
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.ReportProblem

class ReportProblemUiTask(private val reportProblem: ReportProblem, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                reportProblem.binding.resultText.setText("Ok")
                reportProblem.binding.statusMessage.visibility = View.VISIBLE
                reportProblem.binding.statusMessage.text = reportProblem.resources.getString(R.string.report_has_been_submitted_successfully)

                val currentTime = System.currentTimeMillis()
                // NewDesign.prefs may be null, in which case the success time is not stored under
                // last_rate_shown_time.
                NewDesign.prefs?.edit()?.putLong("last_rate_shown_time", currentTime)?.apply()


                // Hide loading and show final result
                reportProblem.binding.resultText.visibility = View.VISIBLE
                reportProblem.binding.loadingView.visibility = View.GONE

                val sharedPrefs =
                    reportProblem.getSharedPreferences("network_delay_gate", Context.MODE_PRIVATE)
                val currentTime2 = System.currentTimeMillis()
                val lastSent = sharedPrefs.getLong("sendReportToServer", 0)

                // For example, a send stored 10 hours ago gives 36,000,000 ms, below the window,
                // so the older timestamp is kept and the gate keeps counting from it.
                val diff = currentTime2 - lastSent

                // Same 25-hour window as ReportProblemClickListener: 1500 × 60000 = 90,000,000 ms.
                val minDelayMillis = 1500L * 60000L


                if (lastSent == 0L || diff >= minDelayMillis) {
                    // Record the send time unless the previous one is still within the delay
                    sharedPrefs.edit().putLong("sendReportToServer", currentTime2).apply()
                }
            }
            1 -> {
                // After a failure the send button stays hidden, and only the status message
                // explains the result.
                reportProblem.binding.sendButton.visibility = View.GONE
                reportProblem.binding.statusMessage.visibility = View.VISIBLE
                reportProblem.binding.statusMessage.text = reportProblem.resources.getString(R.string.failed_to_send_report_Try_again_later)

                // Hide loading and show final result
                reportProblem.binding.resultText.visibility = View.VISIBLE
                reportProblem.binding.loadingView.visibility = View.GONE
            }
            2 -> {
                // Same display as kind 1.
                reportProblem.binding.sendButton.visibility = View.GONE
                reportProblem.binding.statusMessage.visibility = View.VISIBLE
                reportProblem.binding.statusMessage.text = reportProblem.resources.getString(R.string.failed_to_send_report_Try_again_later)

                // Hide loading and show final result
                reportProblem.binding.resultText.visibility = View.VISIBLE
                reportProblem.binding.loadingView.visibility = View.GONE
            }
            else -> {
                // Same display as kinds 1 and 2.
                reportProblem.binding.sendButton.visibility = View.GONE
                reportProblem.binding.statusMessage.visibility = View.VISIBLE
                reportProblem.binding.statusMessage.text = reportProblem.resources.getString(R.string.failed_to_send_report_Try_again_later)


                // Hide loading and show final result
                reportProblem.binding.resultText.visibility = View.VISIBLE
                reportProblem.binding.loadingView.visibility = View.GONE
            }

        }
    }
}
