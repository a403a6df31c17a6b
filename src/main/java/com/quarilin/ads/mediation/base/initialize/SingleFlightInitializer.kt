package com.quarilin.ads.mediation.base.initialize

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Потокобезопасная однократная инициализация: первый вызов [run] становится
 * лидером и запускает инициализацию, остальные ждут её завершения, а
 * последующие получают кэш. При неуспехе кэш остаётся пустым — следующий
 * вызов повторит попытку.
 *
 * Завершение применяется только через [applyCompletion], который проверяет
 * `flightId` и ссылку на `deferred` текущего потока.
 */
class SingleFlightInitializer<T> {

    private val mutex = Mutex()

    @Volatile
    private var cachedValue: T? = null

    /**
     * Non-null exactly while a leader's attempt is unresolved. Joiners await this same instance.
     * It is read and written only under mutex.
     */
    private var inFlightDeferred: CompletableDeferred<Result<T>>? = null
    /**
     * Incremented for every new leader, so a late callback from an earlier attempt fails the id
     * check in applyCompletion.
     */
    private var activeFlightId = 0

    /**
     * SupervisorJob keeps one failed completion coroutine from cancelling the others.
     */
    private val completionScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    sealed class Result<out T> {
        class Success<T>(val value: T) : Result<T>()
        class Failure(val cause: Any?) : Result<Nothing>()
    }

    sealed class RunPlan<T> {
        class Immediate<T>(val result: Result<T>) : RunPlan<T>()

        class Join<T>(val deferred: CompletableDeferred<Result<T>>) : RunPlan<T>()

        class Lead<T>(
            val deferred: CompletableDeferred<Result<T>>,
            val flightId: Int,
        ) : RunPlan<T>()
    }

    /**
     * Атомарное применение завершения (по flightId и ссылке).
     *
     * Изменить состояние может только текущий поток и конкретный [deferred],
     * который ему назначен, пока он ещё не завершён. Успешный результат
     * попадает в кэш.
     */
    internal fun applyCompletion(
        flightId: Int,
        deferred: CompletableDeferred<Result<T>>,
        result: Result<T>,
    ): Boolean {
        // Callers hold mutex. This rejects a stale flight, a deferred that is no longer current,
        // and a repeated callback, so only the first completion of a flight takes effect.
        if (flightId != activeFlightId ||
            inFlightDeferred !== deferred ||
            deferred.isCompleted
        ) {
            return false
        }

        when (result) {
            is Result.Success ->
                cachedValue = result.value
            is Result.Failure -> Unit
        }
        // Clearing after either outcome lets the next run after a Failure become leader. After a
        // Success, the cache answers first.
        inFlightDeferred = null
        return true
    }

    private fun complete(
        flightId: Int,
        deferred: CompletableDeferred<Result<T>>,
        result: Result<T>,
    ) {
        // Если mutex занят, завершение выполняется в completionScope,
        // чтобы не блокировать вызывающего.
        if (!mutex.tryLock()) {
            // The completion is applied later under the lock, and awaiters resume only then.
            completionScope.launch {
                mutex.withLock {
                    if (applyCompletion(flightId, deferred, result)) {
                        deferred.complete(result)
                    }
                }
            }
            return
        }
        try {
            // False means the flight was already completed or superseded, so the result is
            // dropped.
            if (!applyCompletion(flightId, deferred, result)) return
            deferred.complete(result)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Под mutex: возвращает кэш, присоединяется к текущему потоку
     * инициализации или регистрирует новый лидерский поток.
     */
    suspend fun planRun(resolveIfReady: (() -> T?)?): RunPlan<T> {
        return mutex.withLock {
            val cached = cachedValue
            // A null cache means not initialized, so a successful null value is never cached and
            // each call starts again.
            if (cached != null) {
                return@withLock RunPlan.Immediate<T>(Result.Success(cached))
            }
            inFlightDeferred?.let {
                return@withLock RunPlan.Join<T>(it)
            }

            // Runs under mutex, and only when nothing is cached or in flight. A non-null result is
            // cached and no flight is started.
            if (resolveIfReady != null) {
                val immediate = resolveIfReady()
                if (immediate != null) {
                    cachedValue = immediate
                    return@withLock RunPlan.Immediate<T>(Result.Success(immediate))
                }
            }

            val deferred = CompletableDeferred<Result<T>>()
            // The id and deferred are published together under the lock, before start is called.
            val flightId = ++activeFlightId
            inFlightDeferred = deferred

            RunPlan.Lead(deferred = deferred, flightId = flightId)
        }
    }

    suspend fun run(
        resolveIfReady: (() -> T?)? = null,
        start: ((Result<T>) -> Unit) -> Unit,
    ): Result<T> = when (val plan = planRun(resolveIfReady)) {
        is RunPlan.Immediate -> plan.result
        is RunPlan.Join -> plan.deferred.await()
        is RunPlan.Lead -> {
            // Лидер запускает инициализацию и передаёт ей колбэк завершения.
            try {
                // The callback may be invoked synchronously inside start or later from another
                // thread.
                start { result ->
                    complete(
                        flightId = plan.flightId,
                        deferred = plan.deferred,
                        result = result,
                    )
                }
            } catch (t: Throwable) {
                // Исключение при запуске завершает поток как неуспех.
                complete(
                    flightId = plan.flightId,
                    deferred = plan.deferred,
                    result = Result.Failure(t),
                )
            }
            // The leader waits on the same deferred as joiners. All of them stay suspended until
            // the callback fires or start throws.
            plan.deferred.await()
        }
    }
}
