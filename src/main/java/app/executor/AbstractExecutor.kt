/*
 * Routes submitted tasks through dispatch, which first passes the submitted flag to a
 * DispatchAware task and then hands the task to the subclass's enqueue; exceptions from either
 * step are swallowed.
 */
package app.executor

import app.tasks.DispatchAware

public abstract class AbstractExecutor : TaskExecutor {

    public fun submit(task: Runnable) {
        dispatch(task, true)
    }

    public abstract fun enqueue(task: Runnable)

    public abstract fun schedule(delay: Long, task: Runnable)

    public fun dispatch(task: Runnable, submitted: Boolean) {
        (task as? DispatchAware)?.let {
            try {
                it.onDispatch(submitted)
            } catch (e: Throwable) {
                // Self guard
            }
        }
        try {
            enqueue(task)
        } catch (e: Throwable) {
            // Self guard
        }
    }
}
