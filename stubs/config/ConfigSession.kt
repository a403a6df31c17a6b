// Stand-in for an ad SDK's download session as the app's code names it: its source context, the
// store its file goes to, the executor that runs its task when enabled, and the queue that holds it
// while disabled. A finished session keeps its file Uri or its error.
package config

import android.content.Context
import android.net.Uri
import android.os.Handler
import errors.AdError2
import results.ResultCallback
import stores.DataStore
import tasks.TaskFactory
import uri.callback.UriListener
import java.util.ArrayDeque

class ConfigSession(
    @JvmField val source: Context,
    @JvmField val handler: Handler?,
    @JvmField val settings: Settings,
) : UriListener {
    fun interface Listener {
        fun onStore(description: String)
    }

    class Settings(@JvmField val enabled: Boolean)

    /** Runs a session's task; a task that throws reports the error to [callback]. */
    class Executor {
        fun submit(factory: TaskFactory, handler: Handler?, callback: ResultCallback) {
            val task = Runnable {
                try {
                    factory.create().run()
                } catch (e: Exception) {
                    callback.onError(AdError2(e.message ?: e.toString(), e))
                }
            }
            if (handler != null) handler.post(task) else task.run()
        }
    }

    class Queue {
        val sessions = ArrayDeque<ConfigSession>()

        fun enqueue(session: ConfigSession) {
            synchronized(sessions) { sessions.add(session) }
        }
    }

    @JvmField var listener: Listener? = null
    @JvmField var store: DataStore? = null
    @JvmField val executor = Executor()
    @JvmField var pendingFactory: TaskFactory? = null
    @JvmField val queue = Queue()
    @JvmField var result: Uri? = null
    @JvmField var error: AdError2? = null

    fun fail(error: AdError2) {
        this.error = error
    }

    override fun onSuccess(uri: Uri) {
        result = uri
    }

    override fun onError(error: AdError2) = fail(error)
}
