/*
 * Handles clicks on the report-problem screen, with the action fixed at construction choosing the
 * branch: 0 closes the screen, 1 opens an image picker, and any other value submits. Submitting
 * first checks a timestamp in the "network_delay_gate" preferences, under the same key that
 * ReportProblemUiTask writes after a success. The screen's lastIndex then decides the path: post a
 * multipart request built from the form fields and picked bitmaps, open a mail composer, or close.
 * The upload runs asynchronously, and its outcome goes to ReportUploadCallback.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import remoteconfig.RemoteConfig
import app.main.HttpClientHolder
import app.report.ReportUploadCallback
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.ReportProblem
import java.io.ByteArrayOutputStream
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own; every read and write goes through the ReportProblem instance passed
 * in.
 */
class ReportProblemClickListener(private val reportProblem: ReportProblem, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> reportProblem.finish()
            1 -> {
                // The picker opens only while retryCount is 0, 1 or 2; at 3 or more this branch
                // launches nothing.
                if (reportProblem.retryCount < 3) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    reportProblem.resultLauncher.launch(intent)
                }
                // Since 2 also passes the check above, at retryCount 2 the picker opens and the
                // limit warning is hidden in the same click.
                if (reportProblem.retryCount == 2) {
                    reportProblem.binding.limitWarning.visibility = View.GONE
                }
            }
            else -> {
                val sharedPrefs = reportProblem.getSharedPreferences("network_delay_gate", Context.MODE_PRIVATE)
                val currentTime = System.currentTimeMillis()

                // The default 0 means no send has been recorded, and the check below treats it as
                // never sent.
                val lastSendMessage = sharedPrefs.getLong("sendReportToServer", 0)

                // The window is 1500 × 60000 ms = 90,000,000 ms, i.e. 25 hours; a send stored 24
                // hours ago still blocks, while one stored 26 hours ago does not.
                val hasSentLogs = lastSendMessage != 0L && (currentTime - lastSendMessage) < 1500L * 60000

                if (hasSentLogs) {
                    // A result text of "Ok", set by ReportProblemUiTask after a success, lets the
                    // click fall through to the branches below despite a recent send.
                    if (reportProblem.binding.resultText.text.toString() != "Ok") {
                        Toast.makeText(reportProblem, reportProblem.resources.getString(R.string.you_send_a_log_in_last_hours), Toast.LENGTH_SHORT).show()
                        reportProblem.binding.resultText.visibility = View.GONE
                        return
                    }
                }
                if (reportProblem.lastIndex == 0) { // Send the report to the server
                    val description = reportProblem.binding.descriptionInput.getText().toString()
                    val name = reportProblem.binding.nameInput.getText().toString()
                    val email = reportProblem.binding.emailInput.getText().toString()

                    // Only requires an "@" and a "." somewhere and no space, in any order; for
                    // example "a.b@c" passes.
                    val isValidEmail =
                        email.contains("@") && email.contains(".") && !email.contains(" ")

                    // All three checks must pass; otherwise a toast asks for all fields and
                    // nothing is sent.
                    if (name.length > 0 && isValidEmail && reportProblem.isDescriptionValid(description)) {
                        reportProblem.binding.resultText.visibility = View.GONE


                        // The spinner replaces the send button until ReportProblemUiTask hides
                        // loadingView.
                        reportProblem.binding.loadingView.setVisibility(View.VISIBLE)
                        reportProblem.binding.sendButton.setVisibility((View.GONE))

                        val images = reportProblem.items
                        // Spaces become underscores, e.g. "ABC 12" becomes "ABC_12".
                        val brand = Build.MANUFACTURER.replace(" ", "_")
                        val model = Build.MODEL.replace(" ", "_")
                        val countryCode = NewDesign.prefs?.getString("userRegion", "") ?: ""
                        val language = Locale.getDefault().language

                        // These names must match the file names given to the image parts below;
                        // both are built from reportNumber, fileNameTag() and the same index, and
                        // fileNameTag() is called separately for each.
                        val imageNames = JSONArray()
                        for (index in 0 until images.size) {
                            imageNames.put("${reportProblem.reportNumber}_${ReportProblem.fileNameTag()}_$index.jpg")
                        }

                        val json = JSONObject()
                        json.put("description", description)
                        json.put("name", name)
                        json.put("email", email)
                        json.put("bard", brand)
                        json.put("model", model)
                        json.put("countryCode", countryCode)
                        json.put("language", language)
                        json.put("imagesName", imageNames)
                        json.put("appVer", "8.3_227")
                        json.put("reportNo", reportProblem.reportNumber)

                        // The request goes to this remote-config base value with
                        // "/themes-app-user-report" appended.
                        val serverUrl = RemoteConfig.getInstance().getString("server_url")
                        val client = HttpClientHolder.getClient()

                        // The JSON is sent as a part named report_json with no file name and no
                        // media type, followed by one images part per bitmap in list order.
                        val bodyBuilder = MultipartBody.Builder()
                            .setType(MultipartBody.MIXED)
                            .addFormDataPart("report_json", null, json.toString().toRequestBody(null))

                        images.forEachIndexed { index, bitmap ->
                            val stream = ByteArrayOutputStream()
                            // Each bitmap is encoded as a JPEG at quality 100 and held fully in
                            // memory as a byte array before it is added.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val bytes = stream.toByteArray()
                            val fileName = "${reportProblem.reportNumber}_${ReportProblem.fileNameTag()}_$index.jpg"
                            bodyBuilder.addFormDataPart("images", fileName, bytes.toRequestBody("image/jpeg".toMediaType()))
                        }

                        val request = Request.Builder()
                            .url(serverUrl + "/themes-app-user-report")
                            .post(bodyBuilder.build())
                            .build()
                        // enqueue returns at once and the call runs in the background; the
                        // response or failure goes to ReportUploadCallback, which is given this
                        // screen.
                        FirebasePerfOkHttpClient.enqueue(client.newCall(request), ReportUploadCallback(reportProblem))
                    } else {
                        Toast.makeText(
                            reportProblem,
                            reportProblem.resources.getString(R.string.please_fill_all_fields),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (reportProblem.lastIndex == 1) { // Report by e-mail instead
                    // ACTION_SENDTO with a mailto URI offers only mail handlers; if none exists,
                    // startActivity throws ActivityNotFoundException and a toast is shown instead.
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.data = Uri.parse(
                        "mailto:support@app.example"
                    )
                    emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Report a problem in app"
                    )
                    try {
                        reportProblem.startActivity(emailIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(reportProblem, reportProblem.resources.getString(R.string.toastError), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Any lastIndex other than 0 or 1 just closes the screen.
                    reportProblem.finish()
                }
            }
        }
    }
}
