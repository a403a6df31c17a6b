/*
 * On each invoke, compares two rectangles from nn3 with the bounds rectangle. Only when both match
 * it launches one coroutine per entry of the inherited entry map, on the inherited scope. Nothing
 * is launched otherwise.
 */
package app.ads

import ads_mobile_sdk.nn3
import ads_mobile_sdk.qn1
import ads_mobile_sdk.zj
import contexts.EmptyContext
import forwarding.ForwardingTask
import tasks.CoroutineLauncher
import tasks.CoroutineScope

class RectVisibilityJob(
    coroutineScope: CoroutineScope, entries: Map<*, *>
) : ForwardingTask(coroutineScope, entries), VisibilityTask {
    override suspend operator fun invoke(nn: nn3) {
        val bounds = nn.d
        val secondRect = nn.i
        val firstRect = nn.g
        val width = bounds.width()
        val height = nn.d.height()
        // Each rectangle needs its flag set and the same width and height as the bounds; position
        // is not compared, so a 100x50 rectangle offset by 10,10 still matches 100x50 bounds.
        val firstMatches = nn.h && firstRect.height() == height && firstRect.width() == width
        val secondMatches = nn.j && secondRect.height() == height && secondRect.width() == width

        // Launch only when both rectangles cover the full bounds.
        if (firstMatches && secondMatches) {
            for (entry in (entryMap as Map<*, *>).entries) {
                // A non-String key throws ClassCastException after earlier entries have already
                // been launched.
                val key = entry.key as String
                val value = entry.value
                val launchScope = scope as CoroutineScope
                val task = qn1(key, value, null)
                CoroutineLauncher.launch(launchScope, EmptyContext.INSTANCE, null, zj(task, null), 2)
            }
        }
    }
}
