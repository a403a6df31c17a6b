/*
 * Fans each publish call out into one coroutine per map entry, launched in the held scope, which
 * passes the entry's key and value to one of three emit functions. The scope and the map come from
 * ValueHolder's first and second. Each method returns once the launches are issued, without
 * waiting for the emits to finish.
 */
package app.ads

import ads_mobile_sdk.emitEntryOne
import ads_mobile_sdk.emitEntryThree
import ads_mobile_sdk.emitEntryTwo
import base.ValueHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * EventEmitter that launches one coroutine per map entry for each published event.
 */
class MapEventEmitter(
    scope: CoroutineScope,
    map: Map<*, *>,
) : ValueHolder(scope, map), EventEmitter {
    override suspend fun publishEntriesOne() {
        // A key that is not a String fails the cast and stops further launches, while coroutines
        // already started keep running.
        for((k,v) in second as Map<*, *>) {
            val key = k as String
            val scope = first as CoroutineScope
            scope.launch(EmptyCoroutineContext) { emitEntryOne(key, v) }
        }
    }

    override fun publishEntriesTwo(continuation: Continuation<Unit>) {
        for((k,v) in second as Map<*, *>) {
            val key = k as String
            val scope = first as CoroutineScope
            scope.launch(EmptyCoroutineContext) { emitEntryTwo(key, v) }
        }
    }

    override fun publishEntriesThree(continuation: Continuation<Unit>) {
        for((k,v) in second as Map<*, *>) {
            val key = k as String
            val scope = first as CoroutineScope
            scope.launch(EmptyCoroutineContext) { emitEntryThree(key, v) }
        }
    }
}
