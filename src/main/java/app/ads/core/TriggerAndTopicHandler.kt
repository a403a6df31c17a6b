/*
 * Serves as several callback types at once, with label as the shared input and kind selecting
 * behaviour where it matters. get returns an animation or gradient error message, and
 * getInterpolation maps a fraction through the easing curve named by label. onComplete logs
 * whether a topic subscription task succeeded, and test reports whether an in-app campaign matches
 * the trigger or event in label. then enqueues a subscribe operation for topic label and registers
 * a pending task under its encoded key. It also starts a sync when an operation is waiting and
 * none is running.
 */
package app.ads.core

import android.text.TextUtils
import android.util.Log
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import callbackhub.ItemFilter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.firebase.messaging.FirebaseMessaging
import com.renbera.miuithemes.NewDesign
import io.bidmachine.y0_2
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import runtime.bridge.DispatchRunnable
import ticker.CursorMapper
import topics.TopicOp
import topics.TopicSyncer

class TriggerAndTopicHandler(val label: String, val kind: Int) :
    CursorMapper,
    OnCompleteListener<Any?>,
    Interpolator,
    ItemFilter,
    SuccessContinuation<Any?, Any?> {

    /**
     * Kinds 0, 1, 2 and 7 each have their own message, and every other kind, including 3 to 6,
     * falls through to the gradient-direction text.
     */
    override fun get(): Any =
        when (kind) {
            0 -> "Animation duration don't found - $label"
            1 -> "Not found animation effect name - $label"
            2 -> "Unsupported animation effect - $label"
            7 -> "Incorrect gradient type parameter - $label"
            else -> "Incorrect gradient direction parameter - $label"
        }

    override fun getInterpolation(f: Float): Float {
        val label = this.label
        // Easing.getInterpolator is asked for label's curve on every call, and the fraction is
        // widened to double, then the result is narrowed back to float.
        return Easing.getInterpolator(label).get(f.toDouble()).toFloat()
    }

    override fun onComplete(task: Task<Any?>) {
        val kind = this.kind
        val label = this.label
        // The kind 3 success text does not include label, kind 4 names label, and any other kind
        // names label with a v70_ prefix.
        when (kind) {
            3 -> {
                val highestStep = NewDesign.highestStep
                if (task.isSuccessful)
                    Log.d("notificationTopics", "Подписка на тему туц ещз успешно обновлена")
                else
                    Log.d("notificationTopics", "Ошибка подписки на тему $label")
            }
            4 -> {
                val highestStep = NewDesign.highestStep
                if (task.isSuccessful)
                    Log.d("notificationTopics", "Подписка на тему $label успешно обновлена")
                else
                    Log.d("notificationTopics", "Ошибка подписки на тему $label")
            }
            else -> {
                val highestStep = NewDesign.highestStep
                if (task.isSuccessful)
                    Log.d("notificationTopics", "Подписка на тему v70_$label успешно обновлена")
                else
                    Log.d("notificationTopics", "Ошибка подписки на тему v70_$label")
            }
        }
    }

    override fun test(msg: Any?): Boolean {
        msg as CampaignProto.ThickContent
        val label = this.label
        // A test campaign matches at once when label is ON_FOREGROUND. Otherwise the first trigger
        // whose fiam trigger text or event name equals label logs the match and returns true, and
        // no match gives false.
        if (label == "ON_FOREGROUND" && msg.isTestCampaign) return true
        msg.triggeringConditionsList.forEach {
            if (it.fiamTrigger.toString() == label || it.event.name == label) {
                y0_2.k("The event $label is contained in the list of triggers")
                return true
            }
        }
        return false
    }

    override fun then(p1: Any?): Task<Any?> {
        val topic = label
        val subscriber = p1 as TopicSyncer
        FirebaseMessaging.l
        // The operation is built with type S and the topic, and its encoded form is both the queue
        // entry and the key for pending tasks.
        val operation = TopicOp("S", topic)
        val store = subscriber.store
        synchronized(store) {
            val queue = store.queue
            val encoded = operation.encoded
            // Queue the operation unless it is empty or contains the queue's separator
            if (!TextUtils.isEmpty(encoded) && !encoded.contains(queue.separator as String)) {
                @Suppress("UNCHECKED_CAST")
                val items = queue.items as ArrayDeque<String>
                synchronized(items) {
                    // A dispatch runnable is submitted to the queue's executor only when add
                    // returns true, still inside both the store and items locks.
                    if (items.add(encoded)) {
                        (queue.executor as ScheduledThreadPoolExecutor).execute(DispatchRunnable(queue, 10))
                    }
                }
            }
        }
        // Each call appends its own completion source to the deque for this encoded key, so
        // repeated subscribes to one topic each get a separate task, kept in call order.
        val taskCompletionSource = TaskCompletionSource<Any?>()
        synchronized(subscriber.pendingTasks) {
            val key = operation.encoded
            val deque: ArrayDeque<Any?>
            if (subscriber.pendingTasks.containsKey(key)) {
                @Suppress("UNCHECKED_CAST")
                deque = subscriber.pendingTasks[key] as ArrayDeque<Any?>
            } else {
                deque = ArrayDeque()
                subscriber.pendingTasks[key] = deque
            }
            deque.add(taskCompletionSource)
        }
        val task = taskCompletionSource.task
        // A sync starts with zero delay only when the store has a next operation and syncing, read
        // under the subscriber's lock, is false, and either way the caller gets the pending task.
        if (subscriber.store.nextOperation() != null) {
            val syncing = synchronized(subscriber) { subscriber.syncing }
            if (!syncing) {
                subscriber.startSync(0L)
                return task
            }
        }
        return task
    }
}
