/*
 * Collects unrelated helpers behind one class that implements many listener, logging, codec,
 * digest and byte-access interfaces. The companion keeps a time-sorted linked queue of timeout
 * nodes anchored at the shared TimeoutNode.head sentinel: scheduleTimeout inserts nodes and wakes
 * the daemon watchdog thread through TimeoutNode.condition, and awaitNextTimeout is the loop step
 * that waits on that same condition and removes expired nodes. Other companion helpers edit ad
 * URLs, map load results to status values, and produce a cached MD5 of the device id. Every
 * instance logging method funnels through formatLogMessage and then writeLog.
 */
package app.omid2

import action.Action

import ads_mobile_sdk.ax0
import ads_mobile_sdk.bv0
import ads_mobile_sdk.dv0
import ads_mobile_sdk.e7_2
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hv0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.rm0
import ads_mobile_sdk.v62
import ads_mobile_sdk.ws3

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.provider.Settings
import android.util.Log

import common.Attestor
import common.ByteAccessor
import common.Copyable
import common.LoadResult
import app.ads.StringDecoder

import com.explorestack.protobuf.c2_2

import image.ImageRequest

import input.TouchListener

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import logging.LogEvent
import logging.Logger

import media.CodecList

import org.json.JSONObject

import security.InstanceFactory

import java.util.function.Supplier

import timeout.TimeoutNode

import ui.SectionClickListener

import watchdog.WatchdogThread

/**
 * The constructor argument only changes toString: 5 gives "EmptyAction", and the secondary
 * constructors fix it to 9 or 13.
 */
class ActionHelper(val type: Int) : TouchListener, Action, InstanceFactory, SectionClickListener, c2_2, CodecList, Copyable, ByteAccessor, Logger {
    companion object {

        /**
         * Shared type-5 instance, so its toString reports "EmptyAction".
         */
        val emptyAction = ActionHelper(5)

        var instance: ActionHelper? = null

        /**
         * For example, "(a)?(b)" on "b" yields groups ["b", "", "b"], and the result is "b". It
         * returns null when there is no match, no group, or only blank groups. The regex is
         * compiled again on every call.
         */
        @JvmStatic
        fun matchFirstGroup(regex: String, input: String): String? {
            // First non-blank capture group, the whole match itself is skipped
            return Regex(regex).find(input)?.groupValues?.takeIf { it.size >= 2 }?.drop(1)?.firstOrNull { it.isNotBlank() }
        }

        @JvmStatic
        fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            // Add the node to the queue, starting the worker thread if necessary.
            if (TimeoutNode.head == null) {
                // The sentinel holds no timeout itself. Creating it is what starts the watchdog,
                // so only the first scheduling, or the first after the queue has been torn down,
                // spawns a thread.
                TimeoutNode.head = TimeoutNode()

                val watchdog = WatchdogThread("Okio Watchdog")
                // A daemon thread does not keep the process alive while timeouts are pending.
                watchdog.isDaemon = true
                watchdog.start()
            }

            val now = System.nanoTime()
            when {
                // For example, with now=100, timeout 50 and deadline at 130, min(50, 30)=30 gives
                // timeoutAt=130.
                timeoutNanos != 0L && hasDeadline -> {
                    // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
                    // Math.min() is undefined for absolute values, but meaningful for relative ones.
                    node.timeoutAt = now + minOf(timeoutNanos, node.deadlineNanoTime() - now)
                }

                timeoutNanos != 0L -> {
                    node.timeoutAt = now + timeoutNanos
                }

                hasDeadline -> {
                    node.timeoutAt = node.deadlineNanoTime()
                }

                else -> {
                    // A node must have a timeout, a deadline or both before it is scheduled.
                    throw AssertionError()
                }
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            var prev = requireNotNull(TimeoutNode.head)
            while (true) {
                val next = prev.next ?: break
                // The comparison is strict, so a node whose remaining time equals an existing one
                // goes after it. Remaining times 10, 30 and a new 30 become 10, 30, new.
                if (remainingNanos < next.timeoutAt - now) break
                prev = next
            }
            node.next = prev.next
            prev.next = node
            // The watchdog sleeps until the first node's time, so it only needs waking when the
            // new node became first.
            if (prev === TimeoutNode.head) TimeoutNode.condition.signal()
        }

        /**
         * Callers read the result as follows: null means call again, the head sentinel means the
         * queue stayed idle and the thread may exit, and any other node has expired and is already
         * unlinked.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): TimeoutNode? {
            // Get the next eligible node.
            val watchdog = requireNotNull(TimeoutNode.head)
            val node = watchdog.next
            if (node == null) {
                val startNanos = System.nanoTime()
                // With the queue empty, this waits up to idleTimeoutMillis for a node to be added.
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                val watchdog2 = requireNotNull(TimeoutNode.head)
                val now = System.nanoTime()
                // Both checks are needed, because a wake-up from signal or a spurious wake-up can
                // end the wait early with the queue still empty.
                return if (watchdog2.next == null && now - startNanos >= TimeoutNode.idleTimeoutNanos) {
                    TimeoutNode.head // The queue is completely empty. Let this thread exit and let another watchdog thread
                } else {
                    null // Try again, either because the queue is non-empty, or because we're racing a newly-added node.
                }
            }

            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                // The head of the queue hasn't timed out yet. Await that.
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                // Null makes the caller re-check, since an earlier node may have been inserted at
                // the front during the wait.
                return null
            }

            // The head of the queue has timed out. Remove it.
            watchdog.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        /**
         * With "…?a=1&adurl=x", idx points at '&', and the result is "…?a=1&ms=V&adurl=x". With
         * "…?adurl=x", it becomes "…?ms=V&adurl=x". Matching is case-sensitive and "&adurl" is
         * tried first. If neither is present, ms is appended as an encoded query parameter.
         */
        @JvmStatic
        fun appendMsParameter(uri: Uri, msParameter: String): Uri {
            val uriString = uri.toString()
            val idx = uriString.indexOf("&adurl", ignoreCase = false).takeIf { it != -1 } ?: uriString.indexOf(
                "?adurl=",
                ignoreCase = false
            )

            return if (idx != -1) {
                // Insert the ms parameter right before the adurl parameter
                val sb = StringBuilder(uriString.length + 2 + msParameter.length)
                sb.append(uriString.substring(0, idx + 1))
                sb.append("ms=")
                sb.append(msParameter)
                sb.append("&")
                sb.append(uriString.substring(idx + 1))
                Uri.parse(sb.toString())
            } else {
                uri.buildUpon()
                    .appendQueryParameter("ms", msParameter)
                    .build()
            }
        }

        /**
         * Mapping: hv0 is FILL and iv0 is TIMEOUT. bv0 is CANCELLED when its cause is a
         * CancellationException and EXCEPTION otherwise. dv0 codes 7 and 3 give NOT_FOUND and
         * NO_FILL. Every other result is ERROR.
         */
        @JvmStatic
        fun mapResultToStatus(result: LoadResult): rm0 {
            return when (result) {
                is hv0 -> rm0.FILL
                is iv0 -> rm0.TIMEOUT
                is bv0 -> {
                    if (result.c is CancellationException) rm0.CANCELLED else rm0.EXCEPTION
                }

                is dv0 -> {
                    when (result.c.A()) {
                        7 -> rm0.NOT_FOUND
                        3 -> rm0.NO_FILL
                        else -> rm0.ERROR
                    }
                }

                else -> rm0.ERROR
            }
        }

        /**
         * Signum 1 keeps the digest non-negative, and "%032X" restores the leading zeros that
         * BigInteger drops, always giving 32 uppercase hex digits. After two
         * NoSuchAlgorithmExceptions the result is null.
         */
        @JvmStatic
        fun md5Hex(value: String): String? {
            repeat(2) {
                try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val digest = messageDigest.digest(value.toByteArray(Charsets.UTF_8))
                    val converted: BigInteger = BigInteger(1, digest)
                    return String.format(Locale.US, "%032X", converted)
                } catch (ex: NoSuchAlgorithmException) {
                    // Try once more, then give up with null
                }
            }
            return null
        }

        /**
         * A non-null cached value wins. When restricted, or when the id is null or empty, a fixed
         * fallback is stored instead. A null hash is also stored but counts as a miss, so the
         * lookup repeats next time. The value returned is read back from the cache.
         */
        @JvmStatic
        fun getHashedAndroidId(context: Context): String? {
            val cache = ax0.g
            val cached = cache.get() as String?
            if (cached != null) return cached

            var res: String? = "B3EEABB8EE11C2BE770B684D95219ECB"
            if (!StringDecoder.isRestricted()) {
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                if (androidId != null && androidId.length != 0) {
                    res = md5Hex(androidId)
                }
            }

            cache.set(res)
            return cache.get() as String?
        }

        @JvmStatic
        fun hasPermission(context: Context, permissionName: String) =
            context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Success is wrapped in hv0. Only a timeout is converted, into iv0, after the error is passed
     * to hh3.a(). Any other exception, including other cancellations, propagates to the caller.
     */
    suspend fun sendRequest(timeout: Long, block: suspend () -> Any?): Any {
        return try {
            val adResponse = withTimeout(timeout) {
                block()
            }
            hv0(adResponse)
        } catch (error: TimeoutCancellationException) {
            val result = iv0(error, 1)
            hh3.a().apply {
                e().m = false
                a(error)
            }
            result
        }
    }

    /**
     * Both parameters are ignored and only select the type value.
     */
    constructor(context: Context) : this(9)
    constructor(resetCofArgSet2: Boolean) : this(13)

    /**
     * Each logging override passes a level plus one of message, supplier, event or throwable. The
     * rest stay null.
     */
    override fun logDebugMessage(logTag: Any?, message: String?) {
        writeLog(Log.DEBUG, logTag, message, null, null)
    }

    override fun logDebugText(message: String?) {
        writeLog(Log.DEBUG, null, message, null, null)
    }

    override fun logDebugWith(logTag: Any?, message: Supplier<String>?) {
        writeLog(Log.DEBUG, logTag, null, message, null)
    }

    override fun logDebugData(message: Supplier<String>?) {
        writeLog(Log.DEBUG, null, null, message, null)
    }

    override fun logErrorMessage(message: String?) {
        writeLog(Log.ERROR, null, message, null, null)
    }

    override fun logErrorWith(logTag: Any?, message: Supplier<String>?) {
        writeLog(Log.ERROR, logTag, null, message, null)
    }

    override fun logErrorData(message: Supplier<String>?) {
        writeLog(Log.ERROR, null, null, message, null)
    }

    override fun logErrorThrowable(ex: Throwable?) {
        writeLog(Log.ERROR, null, null, null, ex)
    }

    /**
     * The event is passed in the supplier slot, so its text is produced by get().
     */
    override fun logWarnEvent(event: LogEvent?) {
        writeLog(Log.WARN, null, null, event, null)
    }

    override fun logWarnMessage(message: String?) {
        writeLog(Log.WARN, null, message, null, null)
    }

    override fun logWarnWith(logTag: Any?, message: Supplier<String>?) {
        writeLog(Log.WARN, logTag, null, message, null)
    }

    override fun logWarnThrowable(ex: Throwable?) {
        writeLog(Log.WARN, null, null, null, ex)
    }

    override fun onContextNotAttached() {
        writeLog(Log.WARN, "SessionManager", "Context not attached", null, null)
    }

    /**
     * The supplier is called only when message is null. The newline before the stack trace appears
     * only if a tag or text came first. For example, tag "T", message "m" and an exception give
     * "[T] m\n<stack trace>".
     */
    fun formatLogMessage(
        logTag: Any?,
        message: String?,
        messageProvider: Supplier<String>?,
        ex: Throwable?,
    ): String {
        return buildString {
            if (logTag != null) {
                append("[$logTag] ")
            }
            when {
                message != null -> append(message)
                messageProvider != null -> append(messageProvider.get())
            }

            if (ex != null) {
                if (isNotEmpty()) {
                    append("\n")
                }
                append(ex.stackTraceToString())
            }
        }
    }

    fun writeLog(
        level: Int,
        logTag: Any?,
        message: String?,
        messageProvider: Supplier<String>?,
        ex: Throwable?,
    ) {
        val msg = formatLogMessage(logTag, message, messageProvider, ex)

        // A 2500-character message gives (2500+999)/1000 = 3 chunks: 0–1000, 1000–2000 and
        // 2000–2500. Exactly 1000 characters is written in one call.
        if (msg.length > 1000) {
            // Long messages are written in chunks of 1000 characters.
            val msgPartitionsCount = (msg.length + 999) / 1000
            var rangeStart = 0
            var rangeEnd = 0

            repeat(msgPartitionsCount) {
                rangeEnd += 1000
                Log.println(level, "BidMachineLog", msg.substring(rangeStart, minOf(msg.length, rangeEnd)))
                rangeStart = rangeEnd
            }
        } else {
            Log.println(level, "BidMachineLog", msg)
        }
    }

    /**
     * Requests other than "attest" are ignored. A missing key or a failing cast throws inside the
     * try, and the error is only logged. The version is copied into the converted attestationArgs
     * map before it is wrapped.
     */
    override fun handleAttestation(methodName: String, args: JSONObject) {
        if ("attest" == methodName) {
            try {
                val mechanism = args.getString("mechanism")
                val attestVersion = args.getString("version")
                val attestationArgs = args.getJSONObject("attestationArgs")
                val jsonParamsMap = v62.a(attestationArgs)

                jsonParamsMap["version"] = attestVersion
                val jsonParamsWrapper = e7_2(jsonParamsMap)
                Attestor.attest((e7_2.b_5.a as Context).applicationContext, mechanism, jsonParamsWrapper)
            } catch (ex: Exception) {
                Log.e("OMIDLIB", "Error processing attestation request", ex)
            }
        }
    }

    override fun getListenerName(): String {
        return "omidJsAttestationListener"
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun isFeatureSupported(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        // Only secure playback of "video/avc" is reported as supported.
        return if ("secure-playback" == feature && "video/avc" == mimeType) {
            true
        } else false
    }

    /**
     * Every codec is reported unsupported regardless of MIME type.
     */
    override fun supportsCodec(mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String?, provider: Provider?): Any {
        if (provider == null) {
            return MessageDigest.getInstance(algorithm)
        }
        return MessageDigest.getInstance(algorithm, provider)
    }

    /**
     * The copy always has type 13, whatever this instance's type is.
     */
    override fun copy(): Copyable {
        return ActionHelper(resetCofArgSet2 = false)
    }

    override fun byteAt(byteString: ws3, index: Int): Byte {
        return byteString.a(index)
    }

    override fun copyRange(byteString: ws3, start: Int, end: Int): ws3 {

        // Requires 0 ≤ start ≤ end ≤ size. For size 10, start 2 and end 5 copy three bytes, and
        // start == end gives an empty array without copying.
        if (start < 0 || start > end || end > byteString.a.size) {
            throw IndexOutOfBoundsException()
        } else {

            val length = end - start

            val copied = ByteArray(length)

            if (length != 0) {
                byteString.a.copyInto(copied, 0, start, end)
            }

            // The result wraps a new array, so later changes to the source bytes do not reach it.
            return ws3(copied)
        }
    }

    /**
     * These callbacks do nothing for any type.
     */
    override fun onImageReady(url: ImageRequest?, bitmap: Bitmap?) {}
    override fun onReset() {}
    override fun onFinished() {}
    override fun run() {}
    /**
     * Types other than 5 fall back to the default Object representation.
     */
    override fun toString(): String {
        return when (type) {
            5 -> "EmptyAction"
            else -> super.toString()
        }
    }
}
