/*
 * Provides top-level helpers for reading streams, animating views, building protobuf messages,
 * chaining futures, wiring an ad session and handling durations, tracking URLs and consent bits.
 * The duration helpers form a chain: parseIsoDuration splits an ISO-8601 string into components,
 * reads each number with parseLong, and converts it through longToDuration or getValueInNanos,
 * which pack the result with nanosToDuration or millisToDuration. structToMap and valueToObject
 * call each other to turn nested protobuf Struct and Value trees into plain maps and lists.
 * addTrackingEvents feeds addTrackingUrl, which fills a caller-owned map. logcatEnabled is a cache
 * that isLogcatEnabled fills on its first successful lookup.
 */
package com.bumptech.glide

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.main.FadeInRunnable
import app.main.TouchAnimationListener
import bid.BidRequestFactory
import bidding.CounterSupplier
import bidding.RequestConfig
import bidding.SettingsProvider
import bidding.SupplierDefaults
import bidding.SupplierFactory
import bidding.TimeoutPolicy
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Timestamp
import com.explorestack.protobuf.Value
import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.EventType
import consent.BitReader
import consent.PackedResult
import coroutines.CoroutineLauncher
import http.HeadersBuilder
import icons.WallpaperGridAdapter
import io.bidmachine.AdContentType
import io.bidmachine.MediaAssetType
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.sdk.AdFormat
import network.NetworkProvider
import okhttp3.MultipartBody
import okhttp3.RequestBody
import providers.ProviderWrapper
import requests.AdRequestFactory
import session.AdSession
import ui.ViewEndAction
import app.util2.Utils
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.math.roundToLong
import kotlin.time.DurationUnit

/**
 * Cache for isLogcatEnabled; it stays null until a manifest lookup succeeds, so a failed lookup is
 * retried on the next call.
 */
var logcatEnabled: Boolean? = null

/**
 * Reads the reader to its end in 8192-char chunks and returns everything as one string; the reader
 * is not closed here.
 */
@Throws(IOException::class)
fun readAll(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    var read = reader.read(buffer)
    // A read of 0 chars keeps looping; only a negative count, meaning end of stream, stops it.
    while (read >= 0) {
        writer.write(buffer, 0, read)
        read = reader.read(buffer)
    }
    return writer.toString()
}

/**
 * When the container already has a child at index 0, that child fades to alpha 0 over 150 ms, and
 * a FadeInRunnable holding the container and newView runs when the fade ends; an empty container
 * gets newView added at once.
 */
fun swapViewWithFade(newView: View, container: ViewGroup) {
    val currentView = container.getChildAt(0)
    if (currentView != null) {
        currentView.animate().alpha(0.0f).setDuration(150L).withEndAction(FadeInRunnable(container, newView, 0)).start()
    } else {
        container.addView(newView)
    }
}

/**
 * Clamps instead of wrapping, e.g. 3000000000 becomes 2147483647 and -3000000000 becomes
 * Int.MIN_VALUE.
 */
fun saturatedCast(value: Long): Int {
    return if (value > Integer.MAX_VALUE) {
        Integer.MAX_VALUE
    } else if (value < Integer.MIN_VALUE) {
        Integer.MIN_VALUE
    } else {
        value.toInt()
    }
}

fun playScaleInAnimation(view: View?) {
    // Grows from 95% to full size around a pivot at the view's left edge (x 0.0) and bottom (y
    // 1.0), both relative to the view itself.
    val animation = ScaleAnimation(
        0.95f, 1.0f, // fromX, toX
        0.95f, 1.0f, // fromY, toY
        Animation.RELATIVE_TO_SELF, 0.0f, // pivotXType, pivotXValue
        Animation.RELATIVE_TO_SELF, 1.0f  // pivotYType, pivotYValue
    )
    // fillAfter keeps the full-size end state once the 300 ms animation finishes; a null view
    // means nothing is started.
    animation.fillAfter = true
    animation.duration = 300
    view?.startAnimation(animation)
}

fun timestampFromSeconds(seconds: Long): com.explorestack.protobuf.Timestamp {
    return Timestamp.newBuilder()
        .setSeconds(seconds)
        .setNanos(0)
        .build()
}

/**
 * Hands the wrapper itself to the executor and returns that same object to the caller.
 */
fun submitTask(executor: Executor, callable: Callable<*>): l2.Z_2 {
    val task = l2.Z_2(callable)
    executor.execute(task)
    return task
}

/**
 * Returns a packed duration; e.g. 1.5 SECONDS becomes 1500000000 ns, which packs to 3000000000.
 * NaN is rejected with IllegalArgumentException.
 */
fun getValueInNanos(value: Double, unit: DurationUnit): Long {
    val nanos = GlideUtils.convertDurationDouble(value, unit, DurationUnit.NANOSECONDS)
    if (nanos.isNaN()) {
        throw IllegalArgumentException("Duration value cannot be NaN.")
    }
    val rounded = nanos.roundToLong()
    // Keeps nanos small enough that nanosToDuration's shift cannot overflow, since 2 *
    // 4611686018426999999 is still below Long.MAX_VALUE. Larger values are converted again from
    // the original input to milliseconds.
    return if (rounded in -(4611686018426999999L)..(4611686018427000000L - 1)) {
        nanosToDuration(rounded)
    } else {
        normalizedMillisToDuration(
            GlideUtils.convertDurationDouble(value, unit, DurationUnit.MILLISECONDS).roundToLong()
        )
    }
}

fun intToDuration(value: Int, unit: DurationUnit): Long {
    // Units up to SECONDS take the nanosecond path directly, because even Int.MAX_VALUE seconds is
    // about 2.1e18 ns, inside the nanosecond limit. Larger units, such as 5 MINUTES, go through
    // longToDuration's range check.
    return if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
        nanosToDuration(GlideUtils.convertTimeLong(value.toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        longToDuration(value.toLong(), unit)
    }
}

fun longToDuration(value: Long, unit: DurationUnit): Long {
    // The nanosecond limit expressed in the target unit; values within plus or minus this bound
    // can be stored as nanoseconds.
    val maxNanos = GlideUtils.convertTimeLong(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    return if (value in (-maxNanos)..maxNanos) {
        nanosToDuration(GlideUtils.convertTimeLong(value, unit, DurationUnit.NANOSECONDS))
    } else {
        val millis = GlideUtils.convertDurationLong(value, unit, DurationUnit.MILLISECONDS)
        // The bound 4611686018427387903 makes millisToDuration produce at most Long.MAX_VALUE,
        // because (4611686018427387903 shl 1) + 1 equals 9223372036854775807.
        val clampedMillis = millis.coerceIn(-4611686018427387903L, 4611686018427387903L)
        millisToDuration(clampedMillis)
    }
}

/**
 * Size 0 returns the shared empty list and size 1 returns a singleton. Larger lists are copied
 * before being wrapped, so later changes to the input do not show through.
 */
fun toReadOnlyList(list: List<Any?>): List<Any?> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

/**
 * Same split as toReadOnlyList; the LinkedHashMap copy keeps the source map's iteration order.
 */
fun toReadOnlyMap(map: Map<Any?, Any?>): Map<Any?, Any?> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

fun structToMap(struct: Struct?): HashMap<String, Any?>? {
    // Both a null Struct and an empty Struct give null, never an empty map.
    if (struct == null) return null
    if (struct.getFieldsCount() <= 0) {
        return null
    }
    val map = HashMap<String, Any?>()
    for (entry in struct.getFieldsMap().entries) {
        val key = entry.key
        // Entries with an empty key are dropped, as are values that valueToObject turns into null.
        if (key.isEmpty()) {
            continue
        }
        val objectValue = valueToObject(entry.value) ?: continue
        map[key] = objectValue
    }
    return map
}

fun valueToObject(value: Value?): Any? {
    if (value != null) {
        // Strings stay Strings, numbers become Double, bools become Boolean and structs recurse
        // through structToMap; null-value and unset kinds give null.
        return when (value.getKindCase()) {
            Value.KindCase.STRING_VALUE -> value.getStringValue()
            Value.KindCase.NUMBER_VALUE -> value.getNumberValue()
            Value.KindCase.BOOL_VALUE -> value.getBoolValue()
            Value.KindCase.STRUCT_VALUE -> structToMap(value.getStructValue())
            Value.KindCase.LIST_VALUE -> {
                val listValue = value.getListValue()
                // An empty list gives null, but a list whose entries all convert to null gives an
                // empty ArrayList, because only non-null results are added.
                if (listValue != null && listValue.getValuesCount() > 0) {
                    val list = ArrayList<Any?>()
                    for (entry in listValue.getValuesList()) {
                        valueToObject(entry)?.let { list.add(it) }
                    }
                    list
                } else {
                    null
                }
            }
            else -> null
        }
    } else {
        return null
    }
}

/**
 * The chained future is created around the source future and function, then registered as the
 * source's listener, running on the executor through GlideUtils.wrapExecutor.
 */
fun transform(future: l2.P_2, function: g2.h, executor: Executor): l2.u_2 {
    val chainedFuture = l2.u_2(future, function)
    future.addListener(chainedFuture, GlideUtils.wrapExecutor(executor, chainedFuture))
    return chainedFuture
}

/**
 * Same wiring as transform, using an async callback in place of a function.
 */
fun transformAsync(future: l2.H_2, callback: l2.A_2, executor: Executor): l2.t_2 {
    val chainedCallback = l2.t_2(future, callback)
    future.addListener(chainedCallback, GlideUtils.wrapExecutor(executor, chainedCallback))
    return chainedCallback
}

/**
 * Builds a fresh AdSession whose started, stopped and closed flags each get a new AtomicBoolean
 * set to false.
 */
fun NetworkProvider.createAdSession(context: Context, repository: AdRequestFactory): AdSession {
    val session = AdSession()
    session.context = context
    session.repository = repository
    session.background = this
    session.started = AtomicBoolean(false)
    session.stopped = AtomicBoolean(false)
    val dispatchersIo = CoroutineLauncher.dispatcher()
    val dispatchersDefault = WallpaperGridAdapter.instance.context()
    // With CoroutineContext plus, any element of the right-hand context replaces a left-hand
    // element that has the same key.
    val combinedDispatcher = dispatchersIo + dispatchersDefault
    val config = RequestConfig()
    val supplierWrapper = BidRequestFactory()
    supplierWrapper.settings = combinedDispatcher
    supplierWrapper.config = config
    // Each SupplierFactory receives supplierWrapper itself, so the wrapper must exist before these
    // suppliers are made.
    supplierWrapper.appContext = SupplierProvider.provide(SupplierFactory(supplierWrapper, 2))
    supplierWrapper.sessionData = SupplierProvider.provide(SupplierDefaults.SESSION_DATA)
    supplierWrapper.placement = SupplierProvider.provide(SupplierDefaults.PLACEMENT)
    supplierWrapper.format = SupplierProvider.provide(SupplierFactory(supplierWrapper, 0))
    supplierWrapper.adUnit = SupplierProvider.provide(SupplierDefaults.AD_UNIT)
    supplierWrapper.network = SupplierProvider.provide(SupplierFactory(supplierWrapper, 1))
    supplierWrapper.listener = CounterSupplier(3)
    val settingsProvider = config.settings
    val timeout = settingsProvider.timeout
    // The same timeout value is wrapped twice in separate ProviderWrapper instances, one for the
    // cache key policy and one for adType.
    val timeoutPolicy = ProviderWrapper(timeout)
    val retryCount = config.retryCount
    val cacheSize = config.cacheSize
    val cacheKeyPolicy = TimeoutPolicy(retryCount, cacheSize, timeoutPolicy)
    supplierWrapper.cacheKey = io.bidmachine.t0_2(cacheKeyPolicy, 22)
    val timeoutPolicy2 = ProviderWrapper(timeout)
    supplierWrapper.adType = SettingsProvider(timeoutPolicy2)
    session.bidRequestFactory = supplierWrapper
    session.closed = AtomicBoolean(false)
    return session
}

/**
 * Accepts an optional sign, then 'P', then an optional day part, then an optional 'T' followed by
 * H, M and S parts. For example, "PT1H30M" parses 1 HOURS and then 30 MINUTES and combines both
 * through sa.a.i.
 */
fun parseIsoDuration(text: String): Long {
    val length = text.length
    if (length == 0) {
        throw IllegalArgumentException("The string is empty")
    }
    val firstChar = text[0]
    var offsetStart = if (firstChar == '+' || firstChar == '-') 1 else 0
    // Only a leading '-' negates; a leading '+' is skipped but changes nothing.
    val isNegative = offsetStart > 0 && text.startsWith('-')

    if (length <= offsetStart) {
        throw IllegalArgumentException("No components")
    }

    // 'P' must follow the sign directly, and a bare "P" is rejected just below.
    if (text[offsetStart] != 'P') {
        throw IllegalArgumentException()
    }

    offsetStart++
    if (offsetStart == length) {
        throw IllegalArgumentException()
    }

    var result: Long = 0
    var lastUnit: DurationUnit? = null
    var expectsTimeComponent = false

    while (offsetStart < length) {
        if (text[offsetStart] == 'T') {
            // A second 'T' is an error, and a 'T' at the very end, as in "PT", is rejected too.
            if (expectsTimeComponent) {
                throw IllegalArgumentException()
            }
            expectsTimeComponent = true
            offsetStart++
            if (offsetStart == length) {
                throw IllegalArgumentException()
            }
        } else {
            var endOffset = offsetStart
            while (endOffset < text.length) {
                val char = text[endOffset]
                if (char in '0'..'9' || char in "+-.") {
                    endOffset++
                } else {
                    break
                }
            }

            val valueString = text.substring(offsetStart, endOffset)
            if (valueString.isEmpty()) {
                throw IllegalArgumentException()
            }
            offsetStart += valueString.length
            // Covers a number with no unit letter after it, such as "PT5".
            if (offsetStart < 0 || offsetStart >= text.length) {
                throw IllegalArgumentException("Missing unit for value $valueString")
            }

            val unitChar = text[offsetStart]
            offsetStart++

            val unit = if (expectsTimeComponent) {
                // After 'T', the letters H, M and S are accepted; before it, only D is.
                when (unitChar) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            } else {
                when (unitChar) {
                    'D' -> DurationUnit.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
            }

            val last = lastUnit
            // Units must be strictly descending, so "PT30M1H" fails, and a repeated unit fails too
            // because compareTo returns 0.
            if (last != null && last.compareTo(unit) <= 0) {
                throw IllegalArgumentException("Unexpected order of duration components")
            }
            lastUnit = unit

            val decimalPoint = valueString.indexOf('.')
            // A fraction is split out only for seconds, and only when the '.' is not the first
            // char. For example, "PT1.5S" adds 1 s from "1" and 500000000 ns from ".5". Any other
            // unit with a '.' reaches parseLong, which throws.
            if (unit == DurationUnit.SECONDS && decimalPoint > 0) {
                val wholePart = valueString.substring(0, decimalPoint)
                val wholeDuration = parseLong(wholePart)
                result = sa.a.i(result, longToDuration(wholeDuration, unit))

                val fractionPart = valueString.substring(decimalPoint)
                val fractionDuration = fractionPart.toDouble()
                result = sa.a.i(result, getValueInNanos(fractionDuration, unit))
            } else {
                val durationValue = parseLong(valueString)
                result = sa.a.i(result, longToDuration(durationValue, unit))
            }
        }
    }

    // The sign is applied once, to the finished sum, through sa.a.p.
    return if (isNegative) sa.a.p(result) else result
}

fun addTrackingUrl(outMap: MutableMap<TrackEventType, MutableList<String>>, eventType: TrackEventType, url: String?) {
    // Null or empty URLs are ignored. The list for an event type is created lazily, and duplicates
    // are kept in insertion order.
    if (url == null || url.isEmpty()) return
    var list = outMap[eventType]
    if (list == null) {
        list = ArrayList(1)
        outMap[eventType] = list
    }
    list.add(url)
}

fun decodeConsentString(encoded: String): PackedResult? {
    // Only the part before the first '.' is decoded; with no '.', the whole string is used.
    val validChars = encoded.substringBefore('.', encoded)

    // Each base64url character carries six bits.
    val bitBuilder = StringBuilder(validChars.length * 6)
    for (char in validChars) {
        // A char's index in this alphabet is its 6-bit value; any char outside it makes the whole
        // result null.
        val code = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".indexOf(char)
        if (code < 0) {
            return null
        }
        // For example, '-' is at index 62, which gives "111110", and 'B' gives "1", padded to
        // "000001".
        val bitChunk = code.toString(2)
        bitBuilder.append(bitChunk.padStart(6, '0'))
    }
    val bitString = bitBuilder.toString()

    val bitReader = BitReader(bitString)
    // The read and skip widths must match the field layout exactly, because changing one width
    // shifts every later read.
    bitReader.readBits(6)
    bitReader.skipBits(36)
    bitReader.skipBits(36)
    bitReader.skipBits(12)
    bitReader.skipBits(12)
    bitReader.skipBits(6)
    bitReader.skipBits(12)
    bitReader.skipBits(12)
    bitReader.skipBits(6)
    bitReader.skipBits(1)
    bitReader.skipBits(1)
    bitReader.skipBits(12)

    // Of these 24 bits, only index 0 feeds the result.
    val booleanArray = BooleanArray(24)
    for (i in 0 until 24) {
        booleanArray[i] = bitReader.readBit()
    }
    bitReader.skipBits(24)
    bitReader.skipBits(1)
    bitReader.skipBits(12)

    // In the bit-field branch, this 16-bit value is the number of bits to walk.
    val bitValue1 = bitReader.readBits(16)
    val flag1 = bitReader.readBit()
    var idsFound = false

    // Entry 736 is looked up either in a list of ranges or in a plain bit field.
    if (flag1) {
        // Each range entry is one flag bit and a 16-bit start, plus a 16-bit end only when the
        // flag is set; without it, the entry covers just its start. For example, flag 1, start 700
        // and end 800 covers 736.
        val bitValue2 = bitReader.readBits(12)
        var containsIntValue = false
        for (j in 0 until bitValue2) {
            val skipBool = bitReader.readBit()
            val bitValue3 = bitReader.readBits(16)
            val bitValue4 = bitValue3

            val hasSkipBit = !skipBool
            val bitValue5 = if (hasSkipBit) {
                bitValue3
            } else {
                bitReader.readBits(16)
            }

            if (bitValue4 <= 736 && 736 <= bitValue5) {
                // Once set, the match is never cleared, and every remaining entry is still read so
                // the reader stays aligned.
                containsIntValue = true
            }
        }
        idsFound = containsIntValue
    } else {
        var k = 0
        // k counts positions from 1, so the bit read at position 736 decides; if bitValue1 is
        // below 736, idsFound stays false.
        while (k < bitValue1) {
            val skipBool = bitReader.readBit()
            k++
            if (k == 736) {
                idsFound = skipBool
            }
        }
    }

    // True only when the first of the 24 bits is set and entry 736 was found.
    return PackedResult(booleanArray[0] && idsFound)
}

fun checkNonNegative(value: Long, fieldName: String) {
    // Throws IllegalArgumentException, e.g. "size (-1) must be >= 0".
    require(value >= 0) { "$fieldName ($value) must be >= 0" }
}

fun checkNonNull(hint: Any?, paramName: String?) {
    if (hint == null) {
        // The NullPointerException carries paramName as its message, which may be null.
        throw NullPointerException(paramName)
    }
}

fun checkRoundingUnnecessary(exact: Boolean) {
    if (!exact) {
        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }
}

fun setPressAnimation(resize: Boolean, views: Array<out View?>) {
    // One shared listener instance, which holds the whole array, is attached to every non-null
    // view.
    val touchListener = TouchAnimationListener(resize, views)
    for (view in views) {
        view?.setOnTouchListener(touchListener)
    }
}

/**
 * Sets the oneof branch that matches the format's subtype. An unmatched subtype returns an empty
 * builder, and the result is left unbuilt so callers can add more.
 */
fun toAdFormatBuilder(adFormat: io.bidmachine.AdFormat): AdFormat.Builder {
    val builder = AdFormat.newBuilder()

    if (adFormat is io.bidmachine.AdFormat.Banner) {
        val bannerSize = adFormat.bannerAdSize
        builder.setBanner(
            AdFormat.Banner.newBuilder()
                .setWidth(bannerSize.getWidth())
                .setHeight(bannerSize.getHeight())
                .setIsAdaptive(bannerSize.isAdaptive())
                .build()
        )
    } else if (adFormat is io.bidmachine.AdFormat.Interstitial) {
        // All sets both banner and video, Static only banner and Video only video; any other
        // content type sets neither.
        val adContentType = adFormat.adContentType
        builder.setInterstitial(
            AdFormat.Interstitial.newBuilder()
                .setHasBanner(
                    adContentType == AdContentType.All ||
                    adContentType == AdContentType.Static
                )
                .setHasVideo(
                    adContentType == AdContentType.All ||
                    adContentType == AdContentType.Video
                )
                .build()
        )
    } else if (adFormat is io.bidmachine.AdFormat.Rewarded) {
        val adContentType = adFormat.adContentType
        builder.setRewarded(
            AdFormat.Rewarded.newBuilder()
                .setHasBanner(
                    adContentType == AdContentType.All ||
                    adContentType == AdContentType.Static
                )
                .setHasVideo(
                    adContentType == AdContentType.All ||
                    adContentType == AdContentType.Video
                )
                .build()
        )
    } else if (adFormat is io.bidmachine.AdFormat.Native) {
        val assetTypes = adFormat.mediaAssetTypes
        // When isAll holds, every native asset flag is true regardless of the set's contents.
        val isAllAssets = MediaAssetType.isAll(assetTypes)

        builder.setNative(
            AdFormat.Native.newBuilder()
                .setHasVideo(isAllAssets || assetTypes.contains(MediaAssetType.Video))
                .setHasIcon(isAllAssets || assetTypes.contains(MediaAssetType.Icon))
                .setHasImage(isAllAssets || assetTypes.contains(MediaAssetType.Image))
                .build()
        )
    }

    return builder
}

fun createFormDataPart(name: String, fileName: String?, body: RequestBody): MultipartBody.Part {
    // The name, and the filename when present, are appended through GlideResultHolder.appendQuoted
    // into one Content-Disposition value.
    val builder = Utils.newBuilderOf("form-data; name=")

    GlideResultHolder.appendQuoted(builder, name)
    if (fileName != null) {
        builder.append("; filename=")
        GlideResultHolder.appendQuoted(builder, fileName)
    }

    val contentDisposition = builder.toString()

    val hebul = HeadersBuilder(5)
    hebul.add("Content-Disposition", contentDisposition)

    val headers = hebul.build()
    // A part's own headers may not carry Content-Type or Content-Length, because in OkHttp those
    // come from the body.
    if (headers["Content-Type"] != null) {
        throw IllegalArgumentException("Unexpected header: Content-Type")
    }
    if (headers["Content-Length"] != null) {
        throw IllegalArgumentException("Unexpected header: Content-Length")
    }

    return MultipartBody.Part.create(headers, body)
}

// Durations are packed into a Long: the lowest bit is 1 for milliseconds and 0 for nanoseconds.
fun millisToDuration(millis: Long): Long {
    // For example, 5 ms packs to 11, and the largest clamped value, 4611686018427387903, packs to
    // Long.MAX_VALUE.
    return (millis shl 1) + 1L
}

fun normalizedMillisToDuration(millis: Long): Long {
    // Inside this range, millis times 1000000 stays within the nanosecond limit and is stored as
    // nanos; e.g. 2000 ms becomes 2000000000 ns, which packs to 4000000000.
    return if (millis in -4611686018426L until 4611686018427L) {
        nanosToDuration(millis * 1000000)
    } else {
        millisToDuration(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }
}

fun nanosToDuration(nanos: Long): Long {
    // Does no range check, so callers must keep nanos within plus or minus 4611686018426999999;
    // e.g. 3 ns packs to 6.
    return nanos shl 1
}

fun enumEntriesOf(entries: Array<Enum<*>>): ba.b_2 {
    return ba.b_2(entries)
}

fun View.fadeOut() {
    // Fades the view to alpha 0 over 200 ms, then runs ViewEndAction with this view.
    animate().alpha(0.0f).setDuration(200L).withEndAction(ViewEndAction(this, 4)).start()
}

fun updateCacheSize(element: CoroutineContext.Element, initial: Any?, operation: Function2<Any?, CoroutineContext.Element, Any?>): Any? {
    // A fold over a single element applies operation exactly once, to initial and element.
    return operation(initial, element)
}

fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    // Removing the element's own key leaves an empty context; any other key leaves the element
    // unchanged.
    return if (element.key == key) EmptyCoroutineContext else element
}

fun findElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (element.key == key) element else null
}

fun immediateFuture(value: Any?): l2.L_2 {
    // Null maps to the shared instance l2.L_2.d instead of a new object.
    return if (value == null) l2.L_2.d else l2.L_2(value)
}

fun isLogcatEnabled(obj: Context): Boolean {
    val cachedPerformanceLogcatEnabled = logcatEnabled

    if (cachedPerformanceLogcatEnabled != null) {
        return cachedPerformanceLogcatEnabled
    }

    try {
        // Reads the app's own manifest meta-data; the value is cached only after a successful
        // read.
        val applicationInfo: ApplicationInfo = obj.packageManager.getApplicationInfo(
            obj.packageName, PackageManager.GET_META_DATA
        )

        // If the app has no meta-data bundle, this call throws NullPointerException, which is
        // caught below.
        val hasPerformanceLogcatEnabled = applicationInfo.metaData.getBoolean(
            "firebase_performance_logcat_enabled", false
        )
        logcatEnabled = hasPerformanceLogcatEnabled
        return hasPerformanceLogcatEnabled
    } catch (exception: Exception) {
        // Only a missing package or missing meta-data is logged and swallowed; any other exception
        // propagates.
        if (exception is PackageManager.NameNotFoundException || exception is NullPointerException) {
            y3.a.d().a("No perf logcat meta data found " + exception.message)
        } else {
            throw exception
        }
    }

    // Reached only after a swallowed failure; this false is not cached.
    return false
}

fun shareIn(function: Function2<Any?, Any?, Any?>): qa.k_2 {
    return qa.k_2().apply {
        this.f = V9.E_2.d(this, this, function)
    }
}

fun collectWhileClosed(reader: BufferedReader): qa.j_2 {
    val lines = V9.l_2(reader, 2)
    return qa.a(lines)
}

fun timestampFromMillis(millis: Long): Timestamp {
    return Timestamp.newBuilder()
        .setSeconds(millis / 1000)
        .setNanos(((millis % 1000) * 1000000).toInt())
        .build()
}

fun parseLong(str: String): Long {
    val length: Int = str.length
    // index skips one leading sign char, so the digit count below excludes it.
    var index: Int = if (length <= 0 || str[0] !in "+-") 0 else 1
    // More than 16 significant digits saturate to the Long bounds instead of overflowing.
    if (length - index > 16) {
        run checkDigits@{
            var firstSignificant = index
            while (index < length) {
                val ch = str[index]
                if (ch == '0') {
                    // Leading zeros move firstSignificant forward; a zero after the first nonzero
                    // digit does not.
                    if (firstSignificant == index) {
                        firstSignificant++
                    }
                } else if (ch < '1' || ch >= ':') {
                    return@checkDigits
                }
                index++
            }
            // For example, "00000000000000000012" has 2 significant digits and parses to 12, while
            // "12345678901234567" has 17 and returns Long.MAX_VALUE.
            if (length - firstSignificant > 16) {
                return if (str[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
        }
    }
    // A '+' followed by a digit is dropped before toLong; "+" alone or "+x" go to toLong as they
    // are.
    if (!str.startsWith("+") || length <= 1 || str[1] < '0' || str[1] >= ':') {
        return str.toLong()
    }
    return str.drop(1).toLong()
}

fun plusContext(element: CoroutineContext, context: CoroutineContext): CoroutineContext {
    // An empty context leaves element unchanged; otherwise each of context's elements is folded
    // into element with Fa.m_2(6).
    return if (context == EmptyCoroutineContext) element else context.fold(element, Fa.m_2(6))
}

fun addTrackingEvents(outMap: EnumMap<TrackEventType, MutableList<String>>, events: List<Ad.Event>?) {
    // A null or empty list leaves outMap unchanged.
    if (events != null) {
        if (!events.isEmpty()) {
            for (event in events) {
                var type: TrackEventType? = null
                // Impressions always map to Show; other types map through their raw number, and an
                // unknown number is skipped.
                if (event.type == EventType.EVENT_TYPE_IMPRESSION) {
                    type = TrackEventType.Show
                } else {
                    type = TrackEventType.fromNumber(event.typeValue)
                }
                val result = type
                if (result != null) {
                    // Passing through addTrackingUrl means events with a null or empty URL add
                    // nothing.
                    addTrackingUrl(outMap, result, event.url)
                }
            }
        }
    }
}
