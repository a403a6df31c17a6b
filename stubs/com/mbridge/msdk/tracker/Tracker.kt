// Stand-in for Mintegral's event tracker types (com.mbridge.msdk.tracker): the tracked event e
// and the filter f that decides whether an event is kept.
package com.mbridge.msdk.tracker

class e

interface f {
    fun a(tracker: e?): Boolean
}
