/*
 * Gathers standalone helpers that share no state: ASCII case mapping, conversion of plain Kotlin
 * values into protobuf Value and Struct trees, mapping of a viewability protobuf into rule specs,
 * JSON parsing into Blog and VersionMilestone objects, time-unit conversion, okio directory
 * clearing, OkHttp protocol and cacheability checks, VAST XML entry, theme attribute lookups and
 * reflective GlideModule creation. toProtoValueBuilder2 and toProtoStruct call each other to walk
 * nested maps and lists, and toProtoNumberValue is shared by the converters and putNumberField.
 * resolveMotionEasing relies on isNamedCall and parseControlPoint, parseVastString hands its
 * stream to parseVastStream, and instantiateGlideModule raises its errors through
 * throwInstantiationError.
 */
package com.bumptech.glide

import app.ads.core.VersionMilestone
import app.content2.Blog
import app.util2.Utils
import okhttp3.Request
import okhttp3.Response
import okhttp3.Protocol
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.EditText
import androidx.core.graphics.PathParser
import buffers.ByteBufferSource
import com.explorestack.protobuf.BoolValue
import com.explorestack.protobuf.ListValue
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import com.ironsource.Th
import converters.ValueConverters
import diagnostics.Logger2
import executors.Executor2Wrapper
import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.ViewabilityConfiguration
import io.bidmachine.protobuf.sdk.VisibilityMetric
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import com.bumptech.glide.module.GlideModule
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import futures.AdManager
import futures.Executor2
import logging.Logger
import measurement.MeasurementSpec
import metrics.GeometryRequirement
import metrics.LifecycleRequirement
import metrics.OverlapRequirement
import metrics.RequiredState
import metrics.VisibilityRequirement
import numbers.NumberCoercion
import okio.FileSystem
import okio.Path
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import rules.ActionEvent
import rules.ViewabilityRuleSpec
import sorting.SortComparator
import vast.VastParser
import vast.VastUtils
import versioning.VersionParser
import viewability.CompletedJobFilter

/**
 * Returns the receiver itself when it has no A–Z character; otherwise it copies once, starting at
 * the first uppercase index. XOR with 32 flips the ASCII case bit, so 'A' (65) becomes 'a' (97).
 * Non-ASCII letters such as 'Ä' stay unchanged.
 */
fun String.toLowerAscii(): String {
    val length = this.length
    for (i in 0 until length) {
        if (isUpperAscii(this[i])) {
            val cArr = this.toCharArray()
            for (i2 in i until length) {
                val c2 = cArr[i2]
                if (isUpperAscii(c2)) {
                    cArr[i2] = (c2.code xor 32).toChar()
                }
            }
            return String(cArr)
        }
    }
    return this
}

fun isUpperAscii(c: Char): Boolean {
    return c in 'A'..'Z'
}

/**
 * Mirror of toLowerAscii: the same instance comes back when no a–z is present, and 'a' (97) xor 32
 * gives 'A' (65). Letters outside ASCII are left as they are.
 */
fun String.toUpperAscii(): String {
    val length = this.length
    for (i in 0 until length) {
        if (isLowerAscii(this[i])) {
            val cArr = this.toCharArray()
            for (i2 in i until length) {
                val c2 = cArr[i2]
                if (isLowerAscii(c2)) {
                    cArr[i2] = (c2.code xor 32).toChar()
                }
            }
            return String(cArr)
        }
    }
    return this
}

fun isLowerAscii(c: Char): Boolean {
    return c in 'a'..'z'
}

fun Boolean.toProtoBoolValue(): BoolValue {
    return BoolValue.newBuilder().setValue(this).build()
}

fun String.toProtoStringValue(): StringValue {
    return StringValue.newBuilder().setValue(this).build()
}

/**
 * Each element goes through ValueConverters.toValue and is cast to Value, so the converter's
 * result must be a built Value for every element, null included.
 */
fun List<*>.toProtoListValue(): ListValue {
    val builder = ListValue.newBuilder()
    for (element in this) {
        builder.addValues(ValueConverters.toValue.invoke(element) as Value)
    }
    return builder.build()
}

fun Struct.Builder.toProtoStructValue(): Value {
    return Value.newBuilder()
        .setStructValue(this)
        .build()
}

fun Number.toProtoNumberValue(): Value.Builder {
    return Value.newBuilder().setNumberValue(NumberCoercion.DEFAULT.coerce(this, null) as Double? ?: this.toDouble())
}

/**
 * Returns null for a null or empty map. Null keys, keys whose toString is empty and values that
 * convert to null are skipped. Keys that collide after toString, such as 1 and "1", keep whichever
 * entry the map iterates last, because putFields overwrites.
 */
fun Map<*, *>?.toProtoStruct(): Struct.Builder? {
    val map = this
    if (map != null && map.isNotEmpty()) {
        val builder = Struct.newBuilder()
        val entries = map.entries
        val listDistinct: Iterator<*> = entries.iterator()
        while (listDistinct.hasNext()) {
            val entry = listDistinct.next() as Map.Entry<Any?, Any?>
            val key = entry.key
            if (key != null) {
                val keyStr = key.toString()
                if (keyStr.isNotEmpty()) {
                    val valueBuilder = entry.value.toProtoValueBuilder2()
                    if (valueBuilder != null) {
                        builder.putFields(keyStr, valueBuilder.build())
                    }
                }
            }
        }
        return builder
    }
    return null
}

/**
 * Order matters: Value and Value.Builder pass through before the general types are checked. Any
 * type not listed, and an empty or all-unconvertible Map, yields null. An empty List yields null,
 * but a list such as [null, null] gives an empty ListValue, because emptiness is checked before
 * elements are dropped.
 */
fun Any?.toProtoValueBuilder2(): Value.Builder? {
    return if (this == null) null
    else if (this is Value) this.toBuilder()
    else if (this is Value.Builder) this
    else if (this is String) Value.newBuilder().setStringValue(this)
    else if (this is Number) this.toProtoNumberValue()
    else if (this is Boolean) Value.newBuilder().setBoolValue(this)
    else if (this !is List<*>) {
        if (this is Map<*, *>) {
            // Nested maps recurse through toProtoStruct, which recurses back here for each value,
            // so arbitrarily deep map/list trees are converted.
            this.toProtoStruct()?.let { structBuilder ->
                return Value.newBuilder().setStructValue(structBuilder)
            }
        }
        return null
    } else {
        val listBuilder = this.takeUnless { it.isEmpty() }?.let { list ->
            list.mapNotNull { it.toProtoValueBuilder2() }.fold(ListValue.newBuilder()) { builder, element ->
                builder.addValues(element)
            }
        }
        return listBuilder?.let { Value.newBuilder().setListValue(it) }
    }
}

/**
 * Same conversion as toProtoValueBuilder2, except that an existing Value is returned as is and a
 * Builder is built directly.
 */
fun Any?.toProtoValue(): Value? {
    if (this == null) {
        return null
    }
    if (this is Value) {
        return this
    }
    return if (this is Value.Builder) {
        this.build()
    } else {
        this.toProtoValueBuilder2()?.build()
    }
}

/**
 * A configuration equal to the protobuf default instance, meaning every field is unset or at its
 * default, gives null instead of an empty filter.
 */
fun ViewabilityConfiguration.toViewabilityConfig(): CompletedJobFilter? {
    return if (this == ViewabilityConfiguration.getDefaultInstance()) {
        null
    } else {
        val rules = this.rulesList.map { rule ->
            val actionEvent = ActionEvent(
                rule.event,
                rule.billable,
            )
            val measurement = rule.measurement
            val measurementSpec = MeasurementSpec()
            measurementSpec.count = measurement.count
            measurementSpec.intervalMs = measurement.intervalMs
            // An unset failure timeout is kept as null rather than the protobuf default of 0.
            measurementSpec.failureTimeoutMs =
                if (measurement.hasFailureTimeoutMs()) measurement.failureTimeoutMs else null
            // Metrics are sorted by SortComparator(17) before conversion, and those toMetric
            // cannot map are dropped, so a rule may end up with fewer requirements than it
            // declared.
            ViewabilityRuleSpec(
                actionEvent,
                measurementSpec,
                rule.requiredMetricsList
                    .sortedWith(SortComparator(17))
                    .mapNotNull(MetricRequirement::toMetric),
            )
        }
        CompletedJobFilter(rules)
    }
}

// Scopes are passed on as 1-based indexes; unknown values are logged and skipped.
private fun MetricRequirement.toMetric(): Any? {
    // Exactly one branch applies, tested in the order geometry, visibility, lifecycle, overlap. A
    // requirement with none of them set is logged and becomes null.
    if (this.hasGeometry()) {
        val geometry = this.geometry
        return GeometryRequirement(
            geometry.visible,
            if (geometry.hasMinAlpha()) geometry.minAlpha.toFloat() else null,
            if (geometry.hasMinWidth()) geometry.minWidth.toFloat() else null,
            if (geometry.hasMinHeight()) geometry.minHeight.toFloat() else null,
        )
    } else if (this.hasVisibility()) {
        val visibility = this.visibility
        val scope = visibility.scope
        val scopeIndex = when (scope) {
            VisibilityMetric.VisibilityScope.PARENT_VIEW -> 1
            VisibilityMetric.VisibilityScope.SCREEN -> 2
            VisibilityMetric.VisibilityScope.SAFE_AREA -> 3
            else -> {
                Logger.debug(Th(scope, 13))
                return null
            }
        }
        return VisibilityRequirement(scopeIndex, visibility.minVisiblePercentage.toFloat())
    } else if (this.hasLifecycle()) {
        // Only HAS_WINDOW_FOCUS is mapped; every other state is logged and dropped. If nothing
        // survives, the whole requirement is null rather than an empty LifecycleRequirement.
        val requiredStates = this.lifecycle.requiredStatesList?.mapNotNull { state ->
            when (state) {
                LifecycleMetric.LifecycleState.HAS_WINDOW_FOCUS -> RequiredState.HAS_WINDOW_FOCUS
                else -> {
                    Logger.debug(Th(state, 15))
                    null
                }
            }
        }
        return if (requiredStates != null && requiredStates.isNotEmpty()) {
            LifecycleRequirement(requiredStates)
        } else {
            null
        }
    } else if (this.hasOverlap()) {
        val overlap = this.overlap
        val scope = overlap.scope
        val scopeIndex = when (scope) {
            OverlapMetric.OverlapScope.VIEW_SIBLINGS -> 1
            OverlapMetric.OverlapScope.ALL_VIEWS -> 2
            OverlapMetric.OverlapScope.WINDOWS -> 3
            else -> {
                Logger.debug(Th(scope, 14))
                return null
            }
        }
        return OverlapRequirement(scopeIndex, overlap.maxOverlapPercentage.toFloat())
    } else {
        Logger.debug(Th(this, 12))
        return null
    }
}

/**
 * Builds one Blog per array element. Localized fields try "<key>_<language>" first, for example
 * "name_de" on a German device, and fall back to the plain key. A JSON error or running out of
 * memory stops parsing but keeps the items already added, so callers may receive a partial list.
 */
fun parseAdList(jsonString: String): ArrayList<Blog> {
    val list = ArrayList<Blog>()
    try {
        val jsonArray = JSONArray(jsonString)
        val language = Locale.getDefault().language
        for (i in 0 until jsonArray.length()) {
            val jSONObject = jsonArray.getJSONObject(i)
            val blog = Blog()
            blog.image = jSONObject.optString("image_$language", jSONObject.optString("image"))
            blog.desc = jSONObject.optString("desc")
            blog.adLink = jSONObject.optString("ad_link")
            blog.img2 = jSONObject.optString("img2")
            blog.color = jSONObject.optString("color")
            blog.design = jSONObject.optString("design")
            blog.themeSize = jSONObject.optString("theme_size")
            blog.img3 = jSONObject.optString("img3")
            blog.img1 = jSONObject.optString("img1")
            blog.img4 = jSONObject.optString("img4")
            blog.day = jSONObject.optInt("day")
            blog.title = jSONObject.optString("title")
            blog.specialWall = jSONObject.optBoolean("special_wall", false)
            blog.longImage = jSONObject.optString("long_image_$language", jSONObject.optString("long_image"))
            blog.name = jSONObject.optString("name_$language", jSONObject.optString("name"))
            blog.info = jSONObject.optString("info_$language", jSONObject.optString("info"))
            blog.ichiCustomize = jSONObject.optBoolean("ichiCustomize", false)
            blog.lockscreen = jSONObject.optString("lockscreen")
            val optString = jSONObject.optString("homescreen")
            if (optString.isNotEmpty()) {
                // nextInt(3) yields 0, 1 or 2, so without a "premium" key about one in three
                // homescreen entries is marked special. This overwrites the special_wall value
                // read earlier.
                val nextInt = Random().nextInt(3)
                blog.specialWall = if (jSONObject.has("premium")) {
                    // getBoolean throws on a non-boolean value, which ends the whole parse through
                    // the JSONException handler.
                    jSONObject.getBoolean("premium")
                } else {
                    nextInt == 1
                }
                // Search tags join the already localized name with the plain info and, if present,
                // the localized info; for example "Sky Blue theme Blaues Theme".
                val stringBuilder = StringBuilder()
                stringBuilder.append(blog.name)
                stringBuilder.append(" ")
                stringBuilder.append(jSONObject.optString("info"))
                if (jSONObject.has("info_$language")) {
                    stringBuilder.append(" ")
                    stringBuilder.append(jSONObject.optString("info_$language"))
                }
                blog.searchTags = stringBuilder.toString()
            }
            blog.homescreen = optString
            blog.forJson = jSONObject.optString("forJson")
            blog.limitCount = jSONObject.optInt("limit_count")
            blog.isTypeTheme = jSONObject.optBoolean("type_theme", false)
            blog.category = jSONObject.optString("category")
            blog.tag0 = jSONObject.optString("tag0")
            blog.tag1 = jSONObject.optString("tag1")
            blog.tag2 = jSONObject.optString("tag2")
            blog.tag3 = jSONObject.optString("tag3")
            blog.tags = jSONObject.optString("tags")
            blog.intervaldate = jSONObject.optString("intervaldate")
            blog.from = jSONObject.optInt("from")
            blog.until = jSONObject.optInt("until")
            blog.id = jSONObject.optLong("id")
            list.add(blog)
        }
    } catch (e2: JSONException) {
        Log.d("writeArrayLog", "JSON parse error: " + e2.javaClass.simpleName)
    } catch (e3: OutOfMemoryError) {
        Log.d("writeArrayLog", "Недостаточно памяти при разборе JSON")
    }
    return list
}

/**
 * Every key is required. A missing key, a wrong type or a version that VersionParser cannot parse
 * (requireNotNull throws) is caught and turns into null.
 */
fun parseSessionInfo(jSONObject: JSONObject): VersionMilestone? {
    return try {
        val parse = requireNotNull(VersionParser.parse(jSONObject.getString("ver")))
        val i = jSONObject.getInt("scn")
        val j = jSONObject.getLong("fst")
        val j2 = jSONObject.getLong("lst")
        VersionMilestone(
            parse,
            i,
            j,
            j2,
            jSONObject.getLong("csd"),
            jSONObject.getLong("lsd"),
        )
    } catch (th: Throwable) {
        null
    }
}

/**
 * NEW_TASK lets the intent be started from a non-Activity context; EXCLUDE_FROM_RECENTS keeps the
 * started task out of the recents list.
 */
fun createNewTaskIntent(context: Context, clazz: Class<*>): Intent {
    val intent = Intent(context, clazz)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    return intent
}

/**
 * TimeUnit.convert truncates, so the factor is first computed as whole target units per source
 * unit. When that factor rounds to 0 (a coarser target), the value is divided by the reverse
 * factor instead. Example: 2.5 seconds to milliseconds gives 2.5 × 1000 = 2500.0, and 2500
 * milliseconds to seconds gives a factor of 0, so 2500 / 1000 = 2.5.
 */
fun Double.convertDurationDouble(sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val sourceDurationUnit: TimeUnit = targetUnit.toTimeUnit()
    val convert = sourceDurationUnit.convert(1L, sourceUnit.toTimeUnit())
    return if (convert > 0) {
        this * convert.toDouble()
    } else {
        this / sourceUnit.toTimeUnit().convert(1L, sourceDurationUnit).toDouble()
    }
}

/**
 * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE/MAX_VALUE, so 1500
 * milliseconds becomes 1 second.
 */
fun Long.convertDurationLong(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
}

fun Long.convertTimeLong(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
}

/**
 * Clears the contents of the directory but leaves the receiver path itself in place. A missing
 * directory returns silently. Failures on individual children don't stop the loop; the first
 * IOException is rethrown after every child has been tried.
 */
fun Path.deleteRecursively(fileSystem: FileSystem) {
    val children = try {
        fileSystem.list(this)
    } catch (e: FileNotFoundException) {
        return
    }
    var iOException: IOException? = null
    val filePaths: Iterator<*> = children.iterator()
    while (filePaths.hasNext()) {
        val filePath = filePaths.next() as Path
        try {
            if (fileSystem.metadata(filePath).isDirectory) {
                // Subdirectories are emptied first, because deleting a non-empty directory fails.
                filePath.deleteRecursively(fileSystem)
            }
            fileSystem.delete(filePath)
        } catch (e2: IOException) {
            if (iOException == null) {
                iOException = e2
            }
        }
    }
    if (iOException != null) {
        throw iOException
    }
}

/**
 * slice() makes index 0 of the new buffer map to byteArray[startIndex] while sharing the same
 * array; for example, startIndex 4 and count 10 give a 10-byte view of bytes 4..13.
 */
fun wrapBytesSlice(startIndex: Int, count: Int, byteArray: ByteArray): ByteBufferSource {
    return ByteBufferSource(ByteBuffer.wrap(byteArray, startIndex, count).slice(), 0)
}

fun Executor.wrapExecutor(schedulers: Executor2): Executor {
    // The instance check is by identity: AdManager.INSTANCE is returned unwrapped, and any other
    // executor is wrapped together with the given schedulers.
    return if (this === AdManager.INSTANCE) this else Executor2Wrapper(this, schedulers, 1)
}

/**
 * ASCII-only case-insensitive comparison. Characters are folded only when they differ, and folding
 * maps A–Z and a–z to 0..25. Example: 'B' (66|32 = 98, minus 97 = 1) matches 'b'. '[' (91|32 =
 * 123, minus 97 = 26) fails the range check, so "[" never matches "{".
 */
fun equalsIgnoreCase(str: String, str2: String): Boolean {
    val length = str.length
    if (str === str2) {
        return true
    }
    if (length != str2.length) {
        return false
    }
    for (i in 0 until length) {
        val charAt = str[i]
        val charAt2 = str2[i]
        if (charAt != charAt2) {
            // Char arithmetic wraps below 'a', so non-letters land outside 0..25.
            val lowerCase = ((charAt.code or 32) - 97).toChar()
            if (lowerCase >= '\u001a' || lowerCase != ((charAt2.code or 32) - 97).toChar()) {
                return false
            }
        }
    }
    return true
}

fun hasInputType(editText: EditText): Boolean {
    return editText.inputType != 0
}

@Throws(IOException::class)
fun parseProtocol(protocol: String): Protocol {
    return when (protocol) {
        "quic" -> Protocol.QUIC
        "h2" -> Protocol.HTTP_2
        "spdy/3.1" -> Protocol.SPDY_3
        "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        "http/1.1" -> Protocol.HTTP_1_1
        "http/1.0" -> Protocol.HTTP_1_0
        else -> throw IOException(
            "Unexpected protocol: ".plus(
                protocol,
            ),
        )
    }
}

/**
 * String.toFloat throws NumberFormatException for text that isn't a number, and surrounding
 * whitespace is ignored, so " 0.2" is accepted. Values outside 0..1 are rejected.
 */
fun parseControlPoint(strArr: Array<String>, i: Int): Float {
    val f = strArr[i].toFloat()
    if (f < 0.0f || f > 1.0f) {
        throw IllegalArgumentException(
            "Motion easing control point value must be between 0 and 1; instead got: $f",
        )
    }
    return f
}

/**
 * The byte is sign-extended to Long, so for a negative byte every bit index from 8 to 63 also
 * reports true.
 */
fun isBitSet(value: Byte, i: Int): Boolean {
    return ((1L shl i) and value.toLong()) != 0L
}

/**
 * Listed status codes may be cached unless either side sends no-store. 302 and 307 additionally
 * need an Expires header, a max-age, or public/private in Cache-Control. Every other code returns
 * false.
 */
fun isCacheable(response: Response, request: Request): Boolean {
    when (response.code) {
        200, 410, 414, 501, 203, 204, 308, 404, 405, 300, 301 -> {
        }

        302, 307 -> {
            if (response.headers["Expires"] == null &&
                response.cacheControl.maxAgeSeconds == -1 &&
                !response.cacheControl.isPublic &&
                !response.cacheControl.isPrivate
            ) {
                return false
            }
        }

        else -> return false
    }
    return !response.cacheControl.noStore && !request.cacheControl.noStore
}

/**
 * True only for text shaped like "name(...)"; for example, "path(M0,0)" with "path" matches, and
 * "path" alone doesn't.
 */
fun String.isNamedCall(str: String): Boolean {
    return this.startsWith("$str(") && this.endsWith(
        ")",
    )
}

@Throws(java.lang.Exception::class)
fun parseVastStream(inputStream: InputStream?): VastParser? {
    if (inputStream == null) {
        throw Exception()
    }
    val newPullParser = Xml.newPullParser() as XmlPullParser
    // Namespace processing is off, so the element name is compared as written, prefix included.
    newPullParser.setFeature(
        XmlPullParser.FEATURE_PROCESS_NAMESPACES,
        false,
    )
    newPullParser.setInput(inputStream, null)
    var next = newPullParser.next()
    if (next == 1) {
        throw Exception()
    }
    while (true) {
        if (next == 3 || next == 1) {
            return null
        }
        val eventType: Int = newPullParser.eventType
        if (eventType != 2) {
            next = newPullParser.next()
        } else if (VastUtils.isEqual(newPullParser.name, "VAST")) {
            return VastParser(newPullParser, 0)
        } else {
            next = newPullParser.next()
        }
    }
}

@Throws(Exception::class)
fun parseVastString(str: String?): VastParser? {
    if (TextUtils.isEmpty(str)) {
        throw Exception()
    }
    var inputStream: InputStream? = null
    try {
        val byteArrayInputStream =
            ByteArrayInputStream(str!!.toByteArray(Charset.defaultCharset()))
        inputStream = byteArrayInputStream
        return parseVastStream(byteArrayInputStream)
    } catch (e2: java.lang.Exception) {
        Logger2.instance.error(
            "VastXmlParser",
            e2,
        )
        throw Exception()
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e3: java.lang.Exception) {
                Logger2.instance.error(
                    "VastXmlParser",
                    e3,
                )
            }
        }
    }
}

/**
 * putFields replaces any existing field with the same key.
 */
fun Struct.Builder.putNumberField(key: String, value: Number) {
    this.putFields(key, value.toProtoNumberValue().build())
}

fun Struct.Builder.putStringField(key: String, value: String) {
    this.putFields(
        key,
        Value.newBuilder().setStringValue(value).build(),
    )
}

/**
 * Returns the fallback i2 when the attribute can't be resolved in this theme or its type is not
 * 16; otherwise it returns the raw data word.
 */
fun Context.getThemeInt(i: Int, i2: Int): Int {
    val typedValueA = Utils.resolveAttribute(i, this.theme)
    return if (typedValueA == null || typedValueA.type != 16) {
        i2
    } else {
        typedValueA.data
    }
}

/**
 * An attribute missing from the theme gives the fallback interpolator; a value whose type is not 3
 * throws. A string without a recognized function form is loaded as an interpolator resource by
 * resourceId.
 */
fun Context.resolveMotionEasing(
    i: Int,
    timeInterpolator: TimeInterpolator,
): TimeInterpolator {
    val typedValue = TypedValue()
    return if (!this.theme.resolveAttribute(i, typedValue, true)) {
        timeInterpolator
    } else if (typedValue.type != 3) {
        throw IllegalArgumentException(
            "Motion easing theme attribute must be an @interpolator resource for" +
                " ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing*" +
                " attributes.",
        )
    } else {
        val charSequence = "${typedValue.string}"
        if (!charSequence.isNamedCall("cubic-bezier") && !charSequence.isNamedCall("path")) {
            AnimationUtils.loadInterpolator(this, typedValue.resourceId)
        } else if (charSequence.isNamedCall("cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4,0,0.2,1)" yields
            // "0.4,0,0.2,1". Splitting that gives four control points, with trailing empty pieces
            // dropped.
            val strArrSplit = charSequence.substring(
                13,
                charSequence.length - 1,
            ).split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strArrSplit.size != 4) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must have 4 control points if using bezier curve" +
                        " format; instead got: ".plus(
                            strArrSplit.size,
                        ),
                )
            }
            PathInterpolator(
                parseControlPoint(strArrSplit, 0),
                parseControlPoint(strArrSplit, 1),
                parseControlPoint(strArrSplit, 2),
                parseControlPoint(strArrSplit, 3),
            )
        } else if (charSequence.isNamedCall("path")) {
            // 5 is the length of "path(", leaving only the SVG path data for PathParser.
            PathInterpolator(
                PathParser.createPathFromPathData(
                    charSequence.substring(
                        5,
                        charSequence.length - 1,
                    ),
                ),
            )
        } else {
            throw IllegalArgumentException(
                "Invalid motion easing type: ".plus(
                    charSequence,
                ),
            )
        }
    }
}

/**
 * Subclasses implement handleAdItems; the list is typed Any, so they must check element types
 * themselves.
 */
abstract class GlideUtils {
    abstract fun handleAdItems(items: ArrayList<Any>);
}

/**
 * Returns Nothing, so each catch branch below can call it in place of a value of the try
 * expression.
 */
fun Class<*>.throwInstantiationError(e: ReflectiveOperationException): Nothing {
    throw RuntimeException(
        "Unable to instantiate GlideModule implementation for ".plus(
            this,
        ),
        e,
    )
}

fun instantiateGlideModule(str: String): GlideModule {
    // A class that is missing, can't be created or is no GlideModule ends in an exception.
    val clazz: Class<*> = try {
        Class.forName(str)
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
    val obj: Any = try {
        // The class needs an accessible no-argument constructor. Exceptions thrown inside that
        // constructor arrive wrapped in InvocationTargetException.
        clazz.getDeclaredConstructor().newInstance()
    } catch (e: InstantiationException) {
        clazz.throwInstantiationError(e)
    } catch (e: IllegalAccessException) {
        clazz.throwInstantiationError(e)
    } catch (e: NoSuchMethodException) {
        clazz.throwInstantiationError(e)
    } catch (e: InvocationTargetException) {
        clazz.throwInstantiationError(e)
    }
    // The type check runs after construction, so a class that is not a GlideModule still has its
    // constructor executed before this exception.
    if (obj !is GlideModule) throw RuntimeException("Expected instanceof GlideModule, but found: $obj")
    return obj
}
