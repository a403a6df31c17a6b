package app.executor

public interface TaskExecutor {

    /**
     * This only works on an AbstractExecutor; any other implementation fails the cast. The task
     * passes through dispatch, then schedule with zero delay.
     */
    public fun execute(task: Runnable) {
        (this as AbstractExecutor).run{
            dispatch(task, false)
            schedule(0L, task)
        }
    }

    /**
     * @return true if the task was handed over without an exception,
     * false otherwise
     */
    public fun tryExecute(task: Runnable): Boolean =
        runCatching {
            // Any exception, including a failed cast, makes this return false.
            execute(task)
        }.isSuccess

    /**
     * @return true if the task was handed over without an exception,
     * false otherwise
     */
    public fun trySchedule(delay: Long, task: Runnable): Boolean =
        runCatching {
            (this as AbstractExecutor).run{
                dispatch(task, false)
                schedule(delay, task)
            }
        }.isSuccess
}
