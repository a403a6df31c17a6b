// Stand-in for an SDK's handler of an incoming intent (run on a worker, its task completed after).
package intents

import android.content.Intent

fun interface IntentHandler {
    fun handle(intent: Intent)
}
