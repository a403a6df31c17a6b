/*
 * Holds unrelated static helpers. They report ad revenue to Firebase Analytics, store liked fonts
 * as JSON in NewDesign.prefs, parse HTTP Vary headers, walk WAV chunks for media3 extractors,
 * manipulate bytes and bits, parse strict decimals from okio and build L2 components. The
 * liked-font helpers share state through NewDesign.prefs. updateLikedFont first runs
 * migrateLikedFonts, which moves numeric-desc theme entries into likedFontsJson once and sets
 * likedFontsMigrated, and only then reads and rewrites likedFontsJson. Subclasses supply update
 * over a byte range.
 */
package app.util

import C8.Z_2
import C8.a0_2
import androidx.media3.common.ParserException
import androidx.media3.common.util.Log as MediaLog
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import okhttp3.HttpUrl
import okhttp3.Headers
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.content2.FontsItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.renbera.miuithemes.NewDesign
import com.yandex.mobile.ads.common.ImpressionData
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import java.util.TreeSet
import okio.ByteString.Companion.encodeUtf8
import okio.BufferedSource
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import C0.b_2 as C0b2
import L2.c_2 as L2c2
import T7.e as T7e
import H3.a as H3a

abstract class MiscUtils {
    companion object {
        /**
         * Filled once by getBidMachinePrefs and reused after that.
         */
        var    preferences: SharedPreferences? = null
        var    uiModeManager: UiModeManager? = null
        @Volatile
        var enabled = true
        
        /**
         * Opens the BidMachinePref store on the first call only; later calls return the cached
         * store and ignore their context.
         */
        fun getBidMachinePrefs(context: Context): SharedPreferences {
            if (preferences == null) {
                preferences = context.getSharedPreferences("BidMachinePref", 0)
            }
            return preferences!!
        }

        /**
         * All eight nibbles are written from the most significant down, and the leading '0's are
         * then dropped. For example, 255 gives "ff". A negative number keeps all eight digits
         * because its top nibble is nonzero, so -1 gives "ffffffff".
         */
        fun toHexString(num: Int): String {
            // Zero needs its own case because stripping every '0' would leave an empty string.
            if (num == 0) return "0"
            val digits = "0123456789abcdef"
            val array = CharArray(8)
            array[0] = digits[num shr 28 and 15]
            array[1] = digits[num shr 24 and 15]
            array[2] = digits[num shr 20 and 15]
            array[3] = digits[num shr 16 and 15]
            array[4] = digits[num shr 12 and 15]
            array[5] = digits[num shr 8 and 15]
            array[6] = digits[num shr 4 and 15]
            array[7] = digits[num and 15]
            var start = 0
            while (start < 8 && array[start] == '0') start++
            return array.concatToString(start, 8)
        }

        fun reportAdRevenue(ctx: Context?, impressionData: ImpressionData?, adType: String) {
            // A null context returns before anything is parsed or logged.
            val applicationContext = ctx?.getApplicationContext() ?: return

            try {
                // ImpressionData.getRawData() contains JSON string
                val rawData: String? = impressionData?.getRawData()
                // Null or blank raw data gives an empty object, so every field below falls back to
                // its default.
                var root: JSONObject? = if (rawData != null && !rawData.isBlank()) JSONObject(rawData) else JSONObject()

                val revenueStr: String? = root?.optString("revenueUSD", "")
                // A missing or non-numeric revenueUSD is reported as 0.0.
                val revenueValue: Double = revenueStr?.toDoubleOrNull() ?: 0.0

                // имя сети может быть вложено в объект network
                val networkName: String = run {
                    val netObj: JSONObject? = root?.optJSONObject("network")
                    netObj?.optString("name", "") ?: ""
                }

                // тип формата — если есть в JSON, используем его, иначе fallback
                val adFormat: String = root?.optString("adType", "")?.let { if (it.isBlank()) adType else it } ?: adType

                // ad unit id
                val adUnitId: String = root?.optString("ad_unit_id", "") ?: ""

                // Prepare Bundle for event "ad_impression"
                val params = Bundle()
                // platform identifier
                params.putString("ad_platform", "yandex")
                // ad source → network name
                params.putString("ad_source", if (networkName.isBlank()) "unknown" else networkName)
                // ad format
                params.putString("ad_format", adFormat)
                // ad unit name / id
                params.putString("ad_unit_name", adUnitId)
                // value and currency
                params.putDouble("value", revenueValue)
                params.putString("currency", "USD")
                // custom параметр — где показана реклама
                params.putString("app_ad_place", adType)

                // Log the ad_impression event
                FirebaseAnalytics.getInstance(applicationContext).a(params, "ad_impression")

                Log.d("AdRevenue", "$adType $networkName $adFormat $revenueValue USD")
            } catch (ex: Exception) {
                // Malformed raw data makes the JSONObject constructor throw here, and no analytics
                // event is sent.
                Log.d("AdRevenue", "ошибка разбора ImpressionData: ${ex.message}")
            }
        }

        /**
         * Returns at once when prefs is null or the migration flag is already set. Each theme
         * whose desc is a plain number moves into likedFontsJson under that number. A font entry
         * that already exists is kept as it is.
         */
        fun migrateLikedFonts() {
            val p = NewDesign.prefs ?: return
            if (p.getBoolean("likedFontsMigrated", false)) return
            try {
                val themesStr = p.getString("likedThemesJson", "{}") ?: "{}"
                val themesJson = JSONObject(themesStr)
                val fontsJson = getLikedFontsJson()

                val keysToRemove = mutableListOf<String>()
                val keys = themesJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val theme = themesJson.optJSONObject(key) ?: continue
                    val desc = theme.optString("desc")
                    val id = desc.toIntOrNull()
                    // toIntOrNull accepts a sign, so "+5" and "-5" are rejected by the digit
                    // check. An overflowing desc such as "99999999999" yields null and is skipped.
                    if (id == null || !desc.all { it.isDigit() }) continue
                    // Pictures are taken in the order image, img2, img1, img3, img4, and empty
                    // ones are dropped.
                    val pics = listOf("image", "img2", "img1", "img3", "img4").map { theme.optString(it) }.filter { it.isNotEmpty() }
                    if (!fontsJson.has(id.toString())) {
                        val fontObj = JSONObject()
                        fontObj.put("name", theme.optString("title"))
                        // A theme entry has no file size, so migrated fonts store 0.
                        fontObj.put("fileSize", 0)
                        fontObj.put("pics", JSONArray(pics))
                        fontsJson.put(id.toString(), fontObj)
                    }
                    // The theme entry is removed even when its font already existed, so it does
                    // not stay in both lists.
                    keysToRemove.add(key)
                }

                val editor = p.edit()
                // The JSON is rewritten only if something moved, but the flag is always set, so a
                // store with nothing to move is not scanned again.
                if (keysToRemove.isNotEmpty()) {
                    keysToRemove.forEach { themesJson.remove(it) }
                    editor.putString("likedThemesJson", themesJson.toString())
                    editor.putString("likedFontsJson", fontsJson.toString())
                }
                // Any exception, such as malformed likedThemesJson, happens before this flag is
                // applied, so the migration runs again on the next call.
                editor.putBoolean("likedFontsMigrated", true)
                editor.apply()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Returns an empty object when prefs is null, the key is missing or the stored text is not
         * valid JSON. Each call parses a new object, so callers must write their changes back.
         */
        fun getLikedFontsJson(): JSONObject {
            return try {
                val p = NewDesign.prefs
                val json = p?.getString("likedFontsJson", "{}") ?: "{}"
                JSONObject(json)
            } catch (ignored: Exception) {
                JSONObject()
            }
        }

        /**
         * Scans every header whose name is "Vary" in any case, splits each value on commas and
         * trims each part. Returns the shared empty set when no Vary header exists.
         */
        fun parseVaryHeaders(headers: Headers): Set<String> {
            var varyFields: MutableSet<String>? = null
            var i = 0
            val headersSize = headers.size
            while (i < headersSize) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)
                    if (varyFields == null) {
                        // The case-insensitive order makes "Accept" and "accept" one entry, and
                        // the set iterates sorted.
                        varyFields = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
                    }
                    val fieldValues = value.split(',')
                    for (fieldValue in fieldValues) {
                        varyFields.add(fieldValue.trim())
                    }
                }
                i++
            }
            return if (varyFields != null) varyFields else emptySet()
        }

        /**
         * str is formatted with obj only when the check fails, so passing checks never build a
         * message.
         */
        fun checkState(obj: Any?, str: String, condition: Boolean) {
            if (!condition) {
                throw L.E_2(str.format(obj), 10)
            }
        }

        /**
         * Returns an immutable one-element set, and a null element is allowed.
         */
        fun singletonSet(obj: Any?): Set<Any?> {
            return Collections.singleton(obj)
        }

        /**
         * -1 marks a missing key, so a stored -1 also comes back as null.
         */
        fun readLongOrNull(prefs: SharedPreferences, key: String?): Long? {
            val value = prefs.getLong(key, -1L)
            return if (value != -1L) value else null
        }

        // Binary content & conversion
        fun reverseBytes(num: Int): Int {
            // Each byte moves to its mirror position. An unsigned shift brings the top byte down
            // without spreading the sign. For example, 0x12345678 becomes 0x78563412.
            var value: Int = (num and 16711680) ushr 8
            return value or (num and 255 shl 24) or (num and -16777216 ushr 24) or (num and 65280 shl 8)
        }

        // Accepts a RIFF or RF64 header whose form type is WAVE
        fun isWavFile(input: ExtractorInput): Boolean {
            val scratch = ParsableByteArray(8)
            val chunkHeader = T7e.b(input, scratch)
            // The first chunk id must be one of the two accepted container ids.
            if (chunkHeader.a_4 != 1380533830 && chunkHeader.a_4 != 1380333108) return false
            // peekFully reads without advancing the input's read position.
            input.peekFully(scratch.data, 0, 4)
            // readInt reads big-endian from the current position, so the scratch buffer is rewound
            // to the four bytes just peeked.
            scratch.setPosition(0)
            val formType = scratch.readInt()
            if (formType != 1463899717) {
                MediaLog.e(
                    "WavHeaderReader",
                    "Unsupported form type: $formType"
                )
                return false
            }
            return true
        }

        fun toByteExact(num: Long): Byte {
            // Only 0 to 255 pass, because any higher bit or a negative's sign bits fail. For
            // example, 200 becomes the byte -56, while 256 or -1 throws IllegalArgumentException.
            require((num shr 8) == 0L) { "out of range: $num" }
            return num.toInt().toByte()
        }

        // Shifts a 16-byte block left by one bit, folding the carry back with 0x87
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) throw IllegalArgumentException("value must be a block.")
            val result = ByteArray(16)
            for (i in 0..15) {
                // Each byte shifts left and takes the next byte's top bit as its low bit, so the
                // 16 bytes shift as one big-endian 128-bit value.
                result[i] = (block[i].toInt() shl 1 and 254).toByte()
                if (i < 15) {
                    result[i] = (result[i].toInt() or (block[i + 1].toInt() shr 7 and 1)).toByte()
                }
            }
            // block[0] sign-extends, so shr 7 yields 0 or -1, and masking with 135 xors 0x87 in
            // only when a bit fell off the top. A block starting 0x80 and ending 0x00 ends 0x87.
            result[15] = (result[15].toInt() xor (block[0].toInt() shr 7 and 135)).toByte()
            return result
        }

        // Starts block at once in a child scope of the caller and returns its result, or throws
        // its failure, as kotlinx.coroutines' coroutineScope does.
        suspend fun runCoroutine(block: suspend CoroutineScope.() -> Any?): Any? {
            return coroutineScope(block)
        }

        @Throws(ParserException::class)
        fun skipToChunk(chunkId: Int, input: ExtractorInput, scratch: ParsableByteArray): T7e {
            var chunkHeader = T7e.b(input, scratch)
            while (chunkHeader.a_4 != chunkId) {
                MediaLog.w(
                    "WavHeaderReader",
                    "Ignoring unknown WAV chunk: " + chunkHeader.a_4
                )
                // The skip covers the 8 header bytes, the data size and one pad byte when the size
                // is odd. For example, a 13-byte chunk advances 22 bytes.
                var advance = 8L + chunkHeader.b
                if (chunkHeader.b % 2L != 0L) advance++
                if (advance <= 2147483647L) {
                    input.skipFully(advance.toInt())
                    chunkHeader = T7e.b(input, scratch)
                } else {
                    // skipFully takes an Int count, so an advance too large for an Int rejects the
                    // file instead of skipping.
                    throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: ${chunkHeader.a_4}")
                }
            }
            return chunkHeader
        }

        // The end of the stdlib's buildSet: a non-empty set is kept, an empty one gives the
        // shared empty set.
        fun takeIfNotEmpty(byteArray: Set<Any?>): Set<Any?> {
            return if (byteArray.size > 0) byteArray else emptySet()
        }

        /**
         * Callers must keep both ranges inside their arrays, or indexing throws. A byteCount of 0
         * returns true.
         */
        fun regionMatches(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            for (i4 in 0 until byteCount) {
                if (a[i4 + aOffset] != b[i4 + bOffset]) return false
            }
            return true
        }

        /**
         * Accepts a line holding only a non-negative decimal int, so "42\n" gives 42. The digits
         * are counted by peeking, then parsed by the buffer, and the rest of the line must be
         * empty.
         */
        fun readStrictInt(source: BufferedSource): Int {
            try {
                val buffer = source.buffer
                // An empty source throws EOFException here.
                source.require(1L)
                var remainingDigits = 0
                while (true) {
                    val pos = remainingDigits + 1
                    // request returns false at the end of the source, which ends the scan without
                    // an error.
                    if (!source.request(pos.toLong())) break
                    val c2b_count = buffer[remainingDigits.toLong()]
                    // '-' is allowed only at the first position. "-5" is scanned and then rejected
                    // as negative below, while "5-" stops at the '-'.
                    if (c2b_count in 48..57 || (remainingDigits == 0 && c2b_count == 45.toByte())) {
                        remainingDigits = pos
                        continue
                    } else {
                        if (remainingDigits == 0) {
                            // When the first byte is neither a digit nor '-', it is reported in
                            // hex, so "a" gives "0x61".
                            val num = Integer.toString(c2b_count.toInt(), 16)
                            throw NumberFormatException("Expected a digit or '-' but was 0x$num")
                        }
                        break
                    }
                }
                // Number errors raised by readDecimalLong become IOException in the catch below.
                val result = buffer.readDecimalLong()
                // The strict read requires a line terminator and returns the text between the
                // number and that terminator. For example, "12 \n" fails on its space and
                // "3000000000\n" fails as too big.
                val remainder = source.readUtf8LineStrict(Long.MAX_VALUE)
                if (result < 0L || result > Int.MAX_VALUE || remainder.isNotEmpty()) {
                    throw IOException("expected an int but was \"${result}$remainder\"")
                }
                return result.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // Or-ing offset and count keeps a set sign bit, so one test catches either negative.
            // Subtracting from arrayLength avoids the overflow offset + count could hit. Size 10,
            // offset 8, count 3 throws.
            if ((offset or count) < 0 || offset > arrayLength || arrayLength - offset < count) throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
        }

        /**
         * Only IOException from close is swallowed; other exceptions propagate.
         */
        fun closeQuietly(closeable: java.io.Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        // Misc helpers
        fun buildComponent(name: String?, string2: String?): L2c2 {
            val a1 = H3a(name, string2)
            val b = L2c2.b(H3a::class.java)
            b.e_3 = 1
            b.f = L2.a(a1)
            return b.b()
        }

        /**
         * Flattens pairs into an alternating key/value array. exception_name and description are
         * always present, and description is null when there is no message. stack_trace is added
         * when the trace is non-empty, and error_code when errorResponse is given, so with both
         * extras the array has 8 slots.
         */
        fun buildErrorParams(throwable: Throwable, errorResponse: C0b2?): Array<Any?> {
            val arrayList = ArrayList<Pair<String, Any?>>(3)
            arrayList.add(Pair("exception_name", throwable.javaClass.simpleName))
            arrayList.add(Pair("description", throwable.message))
            val outputBuffer = StringWriter()
            throwable.printStackTrace(PrintWriter(outputBuffer))
            val stackTraceStr = outputBuffer.buffer.toString()
            if (!TextUtils.isEmpty(stackTraceStr)) {
                arrayList.add(Pair("stack_trace", stackTraceStr))
            }
            errorResponse?.let {
                arrayList.add(Pair("error_code", it.c))
            }
            // i walks the even slots for keys and i2 the odd slots for values.
            val array = arrayOfNulls<Any>(arrayList.size * 2)
            var i = 0
            var i2 = 1
            for (index_loop in arrayList.indices) {
                val pair = arrayList[index_loop]
                array[i] = pair.first
                array[i2] = pair.second
                i += 2
                i2 += 2
            }
            return array
        }

        /**
         * Keeps the elements whose c is in pri, then returns a new sorted list built with the D6.a
         * comparator. A null element or one of another type makes the cast throw, and an empty pri
         * yields an empty list.
         */
        fun filterMatching(thiss: List<Any?>, vararg pri: Z_2): List<Any> {
            val arrayList = ArrayList<Any>()
            for (obj in thiss) {
                if ((obj as a0_2).c in pri) {
                    arrayList.add(obj)
                }
            }
            return arrayList.sortedWith(
                D6.a(L1.n_2(22), 2)
            )
        }

        fun md5Key(url: HttpUrl): String {
            // Hashes the URL's full text to 32 lowercase hex characters. The same URL string
            // always gives the same key, while a reordered query gives a different one.
            return url.toString().encodeUtf8().md5().hex()
        }

        fun buildProviderComponent(str: String, source: A2.a): L2c2 {
            val a1 = L2c2.b(H3a::class.java)
            a1.e_3 = 1
            a1.a(L2.j_2.c(Context::class.java))
            a1.f = H3.d(0, str, source)
            return a1.b()
        }

        /**
         * Migration runs before the read, because reading first and then saving would overwrite
         * the fonts the migration just moved. Liking replaces any entry for masterId, and unliking
         * an absent font changes nothing. With null prefs, nothing is saved.
         */
        fun updateLikedFont(itemFont: FontsItem, liked: Boolean)
                {
                    val fid = itemFont.masterId
                    migrateLikedFonts()
                    val json = getLikedFontsJson()
                    if (liked) {
                        val fontObj = JSONObject()
                        fontObj.put("name", itemFont.name)
                        fontObj.put("fileSize", itemFont.fileSize)
                        fontObj.put("pics", JSONArray(itemFont.hdPicUrl))
                        json.put(fid.toString(), fontObj)
                    } else {
                        json.remove(fid.toString())
                    }
                    val p = NewDesign.prefs
                    if (p != null) {
                        val editor = p.edit()
                        editor.putString("likedFontsJson", json.toString())
                        editor.apply()
                    }
                }
    }

    /**
     * The only member subclasses must supply; none of the companion helpers call it.
     */
    abstract fun update(input: ByteArray, offset: Int, length: Int)

}
