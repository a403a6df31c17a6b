// Stand-in for Firebase's event processor, which is handed one event at a time.
package dispatch

import events.Event

fun interface EventProcessor {
    fun process(event: Event)
}
