/*
 * Launches one coroutine per entry of the inherited entry map on the inherited scope. Each launch
 * runs a task built from the entry's key and value plus the call's arguments. The two methods
 * differ only in the task type and the extra arguments passed to it.
 */
package app.ads

import ads_mobile_sdk.a2_2
import ads_mobile_sdk.av0
import ads_mobile_sdk.fc1
import ads_mobile_sdk.gc1
import ads_mobile_sdk.n13
import ads_mobile_sdk.zj
import contexts.EmptyContext
import forwarding.ForwardingTask
import requests.RequestParams
import tasks.CoroutineLauncher
import tasks.CoroutineScope

class OverlayEntryTask(
    coroutineScope: CoroutineScope, entries: Map<*, *>
) : ForwardingTask(coroutineScope, entries), EntryLauncher {

    override suspend fun launchForEntries(
        av: av0, g: RequestParams
    ) {
        for (entry in (entryMap as Map<*, *>).entries) {
            // Keys must be Strings; a non-String key throws ClassCastException partway through,
            // after earlier entries have already been launched.
            val key = entry.key as String
            val value = entry.value
            val launchScope = scope as CoroutineScope
            val task = fc1(key, value, null, av, g)
            CoroutineLauncher.launch(launchScope, EmptyContext.INSTANCE, null, zj(task, null), 2)
        }
    }

    override suspend fun launchForEntriesWithSize(
        n: n13, a2: a2_2, g: RequestParams
    ) {
        for (entry in (entryMap as Map<*, *>).entries) {
            // Same per-entry launch as above, with a task built from n and a2 in place of av.
            val key = entry.key as String
            val value = entry.value
            val launchScope = scope as CoroutineScope
            val task = gc1(key, value, null, n, a2, g)
            CoroutineLauncher.launch(launchScope, EmptyContext.INSTANCE, null, zj(task, null), 2)
        }
    }
}
