/*
 * Sends one prepared HTTP request for the payment fragment and shows the outcome in that
 * fragment's views. send makes a blocking call on the caller's dispatcher, so it must run in a
 * coroutine off the main thread, and it switches to the main thread for every view change. It
 * handles three outcomes: a successful reply whose body is read as text, a non-success status, and
 * an I/O failure. The last two only hide the progress bar and re-enable the ad button.
 */
package app.payment

import okhttp3.OkHttpClient
import okhttp3.Request
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import com.renbera.miuithemes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestSender(
    private val client: OkHttpClient,
    private val request: Request,
    private val fragment: PaymentFragment
) {
    suspend fun send() {
        try {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (response.isSuccessful) {
                // The whole body is read as a string; a missing body gives null, which takes the
                // success branch below and logs "No response".
                val result = response.body?.string()
                withContext(Dispatchers.Main) {
                    // A literal "error" reply restores the ad button's label and enabled state so
                    // the user can try again.
                    if (result == "error") {
                        fragment.progressBar?.visibility = View.GONE
                        fragment.adButton?.isEnabled = true
                        fragment.adButton?.text = fragment.adButton?.resources?.getString(R.string.bt_pl)
                        Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.error), Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.scrollView?.visibility = View.GONE
                        fragment.adButton?.visibility = View.GONE

                        fragment.okButton?.apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                            text = "Ok"
                            backgroundTintList = ColorStateList.valueOf(Color.parseColor("#004FEC"))
                        }

                        fragment.progressBar?.visibility = View.GONE
                        fragment.statusText?.apply {
                            visibility = View.VISIBLE
                            // Any reply other than "error" and "email_exists", including null,
                            // shows the success text.
                            text = if (result == "email_exists") {
                                this.resources.getString(R.string.email_info)
                            } else {
                                this.resources.getString(R.string.success)
                            }
                        }
                    }

                    Log.d("sendDataToServer", result ?: "No response")
                }
            } else {
                // Closes the unread response before the UI update; its code is still read
                // afterwards for the log line.
                response.close()
                withContext(Dispatchers.Main) {
                    fragment.progressBar?.visibility = View.GONE
                    fragment.adButton?.isEnabled = true
                    Log.e("sendDataToServer", "Error: ${response.code}")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                fragment.progressBar?.visibility = View.GONE
                fragment.adButton?.isEnabled = true
                Log.e("sendDataToServer", "Request failed: ${e.message}")
            }
        }
    }
}
