/*
 * Adapts one delegate object to several roles, choosing the role by casting the delegate on each
 * call, and shifts positions and times by the stored offset. As a parser input it forwards reads,
 * peeks and skips unchanged, but reports position, peek position and length minus the offset. As a
 * segment index over a ChunkTable it maps segment numbers to shifted times and byte ranges, and as
 * a parser output it wraps seek tables. As a VideoCacheTask callback it streams a response body
 * into the task's temp file and reports failure, completion or cancellation. Calling a role the
 * delegate does not implement throws a cast exception.
 */
package app.extractor

import common.ArraySearch
import common.Checks

import datasource.ConnectionException
import datasource.ContentException
import datasource.OpenException
import datasource.ReadException
import datasource.ResponseException
import datasource.SourceException

import dash.SegmentIndex

import manifest.ByteRangeUri

import com.bytedance.sdk.component.nf.qam.cd
import com.bytedance.sdk.component.nf.qam.lej
import com.bytedance.sdk.component.nf.qam.nf_2
import com.bytedance.sdk.component.nf.qam.qi

import cacheevents.CacheListener

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

import parser.ChunkTable
import parser.ParserInput
import parser.ParserOutput
import parser.SeekTable
import parser.TrackSink

import bytes.ByteSource

import seek.OffsetSeekTable

import videocache.VideoCacheTask
import videocache.VideoCacheTasks

class OffsetInputWrapper : SegmentIndex, lej, ParserInput, ParserOutput {
    /**
     * Subtracted from the delegate's positions, lengths and table times, and added to times before
     * lookups. In the download callback it is also the first file position written.
     */
    var offset: Long
    /**
     * Typed Any?, so nothing checks at construction that the delegate suits the role used later;
     * each method casts it.
     */
    val delegate: Any?

    constructor(offset: Long, delegate: Any?) {
        this.offset = offset
        this.delegate = delegate
    }

    /**
     * Same as the previous constructor, with the arguments in the other order.
     */
    constructor(delegate: Any?, offset: Long) {
        this.delegate = delegate
        this.offset = offset
    }

    constructor(source: ByteSource) {
        delegate = source
        offset = 4096 * 64L
    }

    constructor(d: ParserInput, c: Long) {
        delegate = d
        // Requires the delegate to be at or past c, so getPosition starts non-negative: a delegate
        // at 100 wrapped with c = 40 reports 60.
        Checks.checkArgument(d.getPosition() >= c)
        offset = c
    }

    /**
     * Here offset is the buffer index parameter, which shadows the field; reads pass through
     * unshifted, and only reported positions change.
     */
    override fun readFully(data: ByteArray?, offset: Int, length: Int) {
        (delegate as ParserInput).readFully(data, offset, length)
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    /**
     * Ignores both arguments, so every chunk in the table counts as available.
     */
    override fun getAvailableSegmentCount(l: Long, l1: Long): Long {
        return (delegate as ChunkTable).count.toLong()
    }

    override fun getSegmentCount(l: Long): Long {
        return (delegate as ChunkTable).count.toLong()
    }

    override fun getDurationUs(l: Long, l1: Long): Long {
        // l is narrowed to Int and must lie within durationsUs.
        return (delegate as ChunkTable).durationsUs[l.toInt()]
    }

    override fun getNextSegmentAvailableTimeUs(l: Long, l1: Long): Long {
        return -9223372036854775807L
    }

    override fun getSegmentNum(l: Long, l1: Long): Long {
        // Inverse of getTimeUs: the wrapper time is shifted back to table time before the floor
        // search. With offset 1000000, a query at 500000 searches for 1500000 in timesUs.
        return ArraySearch.floorIndex((delegate as ChunkTable).timesUs, l + offset, true).toLong()
    }

    override fun getFirstAvailableSegmentNum(l: Long, l1: Long): Long {
        return 0L
    }

    override fun getTimeUs(l: Long): Long {
        // With timesUs[2] = 3000000 and offset 1000000, segment 2 starts at 2000000.
        return (delegate as ChunkTable).timesUs[l.toInt()] - offset
    }

    override fun getSegmentUrl(l: Long): ByteRangeUri {
        val i: Int = l.toInt()
        val table = delegate as ChunkTable
        // The byte range comes from offsets and sizes at the same index; the offset field is not
        // applied to bytes.
        return ByteRangeUri(null, table.offsets[i], table.sizes[i].toLong())
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun advancePeekPosition(i: Int) {
        (delegate as ParserInput).advancePeekPosition(i)
    }

    override fun qam(nf: nf_2?, e: IOException?) {
        val d = delegate as VideoCacheTask
        // e must be non-null. Its message becomes the failure text, and the model is released
        // after the notice.
        VideoCacheTask.notifyFailure(d, d.model, 601, e!!.message)
        VideoCacheTasks.release(d.model)
    }

    @Throws(
        ReadException::class,
        SourceException::class,
        OpenException::class,
        ResponseException::class,
        ContentException::class,
        ConnectionException::class
    )
    override fun read(data: ByteArray?, offset: Int, length: Int): Int {
        return (delegate as ParserInput).read(data, offset, length)
    }

    override fun endTracks() {
        (delegate as ParserOutput).endTracks()
    }

    override fun track(id: Int, type: Int): TrackSink {
        return (delegate as ParserOutput).track(id, type)
    }

    override fun getLength(): Long {
        // Delegate length minus offset, in the same frame as getPosition.
        return (delegate as ParserInput).getLength() - offset
    }

    override fun getPeekPosition(): Long {
        return (delegate as ParserInput).getPeekPosition() - offset
    }

    override fun getPosition(): Long {
        return (delegate as ParserInput).getPosition() - offset
    }

    /**
     * The delegate output receives an OffsetSeekTable built from this wrapper and y, not y itself.
     */
    override fun seekMap(y: SeekTable?) {
        (delegate as ParserOutput).seekMap(OffsetSeekTable(this, y, y))
    }

    override fun resetPeekPosition() {
        (delegate as ParserInput).resetPeekPosition()
    }

    override fun skip(i: Int): Int {
        return (delegate as ParserInput).skip(i)
    }

    override open fun peekFully(bArr: ByteArray?, i: Int, i2: Int) {
        (delegate as ParserInput).peekFully(bArr, i, i2)
    }

    override fun peek(bArr: ByteArray?, i: Int, i2: Int): Int {
        return (delegate as ParserInput).peek(bArr, i, i2)
    }

    override open fun peekFully(bArr: ByteArray?, i: Int, i2: Int, z: Boolean): Boolean {
        return (delegate as ParserInput).peekFully(bArr, i, i2, z)
    }

    override open fun skipFully(i: Int) {
        (delegate as ParserInput).skipFully(i)
    }

    override open fun readFully(bArr: ByteArray?, i: Int, i2: Int, z: Boolean): Boolean {
        return (delegate as ParserInput).readFully(bArr, i, i2, z)
    }

    override fun qam(nf: nf_2?, cd: cd?) {
        // Copy of offset that advances after each flush; it is the file position of the next
        // write, so data lands starting at offset.
        var longValue = offset
        var randomAccessFile: RandomAccessFile? = null
        var inputStream: InputStream? = null
        var lejVar: qi? = null
        var closeable: Closeable? = null
        var failure: Throwable? = null
        // Set on the paths that close the file, the stream and the body before the response is released.
        var closeStreams = false

        try {
            if (cd == null) {
                val d = delegate as VideoCacheTask
                VideoCacheTask.notifyFailure(d, d.model, 601, "Network link failed.")
                closeStreams = true
            } else {
                val shVar = cd.sh()
                // On false, the failure carries cd.lej() and cd.jdl(). closeStreams stays false,
                // so afterwards only cd is closed and the model released.
                if (!shVar) {
                    val d = delegate as VideoCacheTask
                    VideoCacheTask.notifyFailure(d, d.model, cd.lej(), cd.jdl())
                } else {
                    lejVar = cd.wc()
                    try {
                        lejVar = cd.wc()
                        val longValue2: Long
                        if (shVar && lejVar != null) {
                            // Expected end position in the file: offset plus lejVar.qam(). Both
                            // the completion check and the final flush compare against it.
                            longValue2 = offset + lejVar.qam()
                            inputStream = lejVar.lej()
                        } else {
                            longValue2 = 0L
                        }
                        // A missing stream is reported as a failure, yet closeStreams is still set
                        // afterwards and the normal cleanup runs.
                        if (inputStream == null) {
                            val d = delegate as VideoCacheTask
                            VideoCacheTask.notifyFailure(d, d.model, cd.lej(), cd.jdl())
                        } else {
                            randomAccessFile = RandomAccessFile((delegate as VideoCacheTask).tempFile, "")
                            val bufferSize = com.bumptech.glide.c_2.i
                            val bArr = ByteArray(bufferSize)
                            var i = 0
                            var j = 0L
                            // Streams the body into the file, writing whenever a full buffer or the whole body has been read.
                            while (true) {
                                // Each read fills the buffer from index i, so i never exceeds
                                // bufferSize and counts the bytes not yet written.
                                val read = inputStream.read(bArr, i, bufferSize - i)
                                if (read == -1) {
                                    // Commit happens only when model.mug() is true and the temp
                                    // file is exactly longValue2 bytes long; notifyComplete is
                                    // sent either way.
                                    if ((delegate as VideoCacheTask).model.mug()
                                        && longValue2 == (delegate as VideoCacheTask).tempFile.length()
                                    ) {
                                        VideoCacheTask.commit(delegate as VideoCacheTask)
                                    }
                                    val d = delegate as VideoCacheTask
                                    d.notifyComplete(d.model, cd.lej())
                                    break
                                }
                                // Checked after every read that returned data, and the bytes of
                                // that read are dropped. Each non-null listener gets onCancel in
                                // list order, under a lock on the CacheListener class. The loop
                                // then ends without a completion notice.
                                if ((delegate as VideoCacheTask).cancelled) {
                                    val d = delegate as VideoCacheTask
                                    val model = d.model
                                    val code = cd.lej()
                                    synchronized(CacheListener::class.java) {
                                        val listeners = d.listeners
                                        val size = listeners.size
                                        var index = 0
                                        while (index < size) {
                                            val listener = listeners[index] as CacheListener?
                                            index++
                                            listener?.onCancel(model, code)
                                        }
                                    }
                                    break
                                }
                                i += read
                                j += read.toLong()
                                // Flushes when the total read, j, is a whole number of buffers or
                                // equals the body length. With bufferSize 8192, offset 0 and a
                                // 10000-byte body: at j = 8192 the full buffer goes to position 0,
                                // and at j = 10000 the remaining 1808 bytes go to 8192. End of
                                // stream then finds a 10000-byte file.
                                if (j % bufferSize == 0L || j == longValue2 - offset) {
                                    val intValue = longValue.toInt()
                                    (delegate as VideoCacheTask).model.xp()
                                    // A failed seek or write is only reported. The loop continues
                                    // and the position still advances, so later chunks keep their
                                    // places.
                                    try {
                                        randomAccessFile!!.seek(intValue.toLong())
                                        randomAccessFile.write(bArr, 0, i)
                                    } catch (th: Throwable) {
                                        com.bytedance.sdk.openadsdk.gow.lej.qam(
                                            th,
                                            "",
                                            "",
                                            "",
                                            69
                                        )
                                    }
                                    longValue += i.toLong()
                                    i = 0
                                }
                            }
                        }
                        closeStreams = true
                    } catch (th2: Throwable) {
                        // The body is handed to handleFailure for closing; the file and stream are
                        // passed separately.
                        closeable = lejVar
                        failure = th2
                    }
                }
            }
        } catch (th3: Throwable) {
            failure = th3
        }

        // Failure cleanup happens inside handleFailure. If that rethrows, it has already closed cd
        // and released the model, so the steps below are skipped.
        val failed = failure
        if (failed != null) {
            handleFailure(cd, failed, randomAccessFile, inputStream, closeable)
        } else if (closeStreams) {
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, randomAccessFile)
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, inputStream)
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, lejVar)
        }

        // Runs on every path that does not rethrow, including a handled failure, so cd is closed
        // and the model released once.
        VideoCacheTask.closeQuietly(delegate as VideoCacheTask, cd)
        (delegate as VideoCacheTask).model.rmk()
        (delegate as VideoCacheTask).model.wc()

        VideoCacheTasks.release((delegate as VideoCacheTask).model)
    }

    /**
     * Reports th, deletes the cache and temp files, and sends a failure notice with cd's code, or
     * 601 when cd is null. On return it has closed the file, stream and body, but leaves closing
     * cd and releasing the model to the caller.
     */
    private fun handleFailure(cd: cd?, th: Throwable, randomAccessFile: RandomAccessFile?, inputStream: InputStream?, closeable: Closeable?) {
        try {
            com.bytedance.sdk.openadsdk.gow.lej.qam(th, "", "", "", 244)
            val d = delegate as VideoCacheTask
            try {
                // An error while deleting is reported and does not stop the failure notice.
                d.cacheFile.delete()
                d.tempFile.delete()

            } catch (th2: Throwable) {
                com.bytedance.sdk.openadsdk.gow.lej.qam(
                    th2,
                    "",
                    "",
                    "",
                    317
                )
            }
            val task = delegate as VideoCacheTask
            VideoCacheTask.notifyFailure(task, task.model, cd?.lej() ?: 601, th.message)
        } catch (th2: Throwable) {
            // Reporting the failure failed: release everything here, then rethrow.
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, randomAccessFile)
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, inputStream)
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, closeable)
            VideoCacheTask.closeQuietly(delegate as VideoCacheTask, cd)
            (delegate as VideoCacheTask).model.rmk()
            (delegate as VideoCacheTask).model.wc()
            VideoCacheTasks.release((delegate as VideoCacheTask).model)
            throw th2
        }
        VideoCacheTask.closeQuietly(delegate as VideoCacheTask, randomAccessFile)
        VideoCacheTask.closeQuietly(delegate as VideoCacheTask, inputStream)
        VideoCacheTask.closeQuietly(delegate as VideoCacheTask, closeable)
    }
}
