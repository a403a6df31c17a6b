package app.report

import app.content.ReportProblemUiTask
import com.renbera.miuithemes.activities.ReportProblem
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Result of the report upload, shown on the report screen: a successful reply shows the
 * success state, an error reply or a failed request the failure state.
 */
class ReportUploadCallback(private val reportProblem: ReportProblem) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, 2))
    }

    override fun onResponse(call: Call, response: Response) {
        val ok = response.isSuccessful
        response.close()
        reportProblem.runOnUiThread(ReportProblemUiTask(reportProblem, if (ok) 0 else 1))
    }
}
