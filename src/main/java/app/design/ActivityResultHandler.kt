/*
 * Takes the result of a launched activity and moves NewDesign's startup on. Kind 0 casts the
 * result to ActivityResult and runs step 3. Any other kind casts it to Boolean, logs which value
 * arrived under the fcm_sdk tag, and runs step 5.
 */
package app.design

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.renbera.miuithemes.NewDesign

class ActivityResultHandler(
    val design: NewDesign,
    val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                val highestStep = NewDesign.highestStep

                design.runStartupStep(3)
            }
            else -> {
                val highestStep = NewDesign.highestStep

                // This cast throws ClassCastException if a non-zero kind is registered for a
                // contract whose result is not a Boolean.
                val isGranted = result as Boolean
                if (isGranted) {
                    Log.d("fcm_sdk", "Разрешение получено")
                } else {
                    Log.d("fcm_sdk", "Разрешение отклонено")
                }
                design.runStartupStep(5)
            }
        }
    }
}
