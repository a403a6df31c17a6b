/*
 * Wraps an optional buffered source that refuses reads once closed. close and source are
 * synchronized on the instance, so they never interleave.
 */
package app.media

import Z1.AdUnitIdResolver

class BufferedFileSource(val bufferedSource: nb.h?, val openFunction: ha.a<*>, override val metadata: AdUnitIdResolver) : MediaSource() {
    var closed = false
    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let { x.h.a(it) }
    }

    @Synchronized
    override fun source(): nb.h {
        if (closed) throw IllegalStateException("closed")
        return bufferedSource!!
    }
}
