package app.report

import app.content.ReportProblemUiTask
import com.renbera.miuithemes.activities.ReportProblem
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Result of the report upload, shown on the report screen: only a reply whose body is exactly
 * "ok" shows the success state. lastIndex then picks what the send view does next: 2 closes the
 * screen, 1 (any failure) offers the report by e-mail.
 */
class ReportUploadCallback(private val reportProblem: ReportProblem) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, 3))
        reportProblem.lastIndex = 1
    }

    override fun onResponse(call: Call, response: Response) {
        var state = 1
        if (response.isSuccessful) {
            if (response.body?.string() == "ok") {
                reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, 0))
                state = 2
            } else {
                reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, 1))
            }
        } else {
            reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, 2))
        }
        response.close()
        reportProblem.lastIndex = state
    }
}
