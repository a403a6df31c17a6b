/*
 * A stateless object of small helpers. They cover fixed integer and float formulas, indexing from
 * the end of a list, and string building. They also cover reading system bar insets, theme
 * attribute lookup, two-key map writes, logging and closing an AutoCloseable. The helpers that
 * take a StringBuilder append to it in place and return its whole text, not just the new part.
 */
package app.util2

import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object Utils {
    /** The value [theme] gives attribute [attr], or null when the theme does not set it. */
    fun resolveAttribute(attr: Int, theme: Resources.Theme): TypedValue? {
        val value = TypedValue()
        // Passing true for resolveRefs means a reference attribute yields the value it points to.
        return if (theme.resolveAttribute(attr, value, true)) value else null
    }

    /**
     * Example: a=2, b=3, c=1, d=4 gives (6+1)*4 = 28. Int overflow wraps without error, here and
     * in the other integer formulas.
     */
    fun mulAddMul(a: Int, b: Int, c: Int, d: Int): Int = (a * b + c) * d

    /**
     * Example: a=1, b=2, c=3, d=10 gives 10-9 = 1.
     */
    fun subtractProduct(a: Int, b: Int, c: Int, d: Int): Int = d - (a + b) * c

    /**
     * Maps value relative to origin, then shifts it: value=5, origin=1, scale=2, offset=3 gives
     * 11.
     */
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

    /**
     * The division truncates toward zero, so a=7, b=3, c=2, d=1 gives 21/2+1 = 11. A c of 0 throws
     * ArithmeticException.
     */
    fun mulDivAdd(a: Int, b: Int, c: Int, d: Int): Int = ((a * b) / c) + d

    /**
     * An i of 1 gives the last element. An i of 0 or more than size throws
     * IndexOutOfBoundsException.
     */
    fun <T> getFromEndArrayList(i: Int, list: ArrayList<T>): T = list[list.size - i]

    fun <T> getFromEndList(i: Int, list: List<T>): T = list[list.size - i]

    /**
     * Example: first=1, second=2, prefix "(", middle ",", suffix ")" gives "(1,2)".
     */
    fun concatWithSeparators(first: Int, second: Int, prefix: String, middle: String, suffix: String): String = prefix + first + middle + second + suffix

    fun concatIntString(value: Int, text: String): String = value.toString() + text

    fun newBuilderOf(s: String): StringBuilder = StringBuilder().append(s)

    fun concatBuilder(s: String, s1: String): StringBuilder = StringBuilder().append(s).append(s1)

    /**
     * toHexString is unsigned and lowercase: 255 appends "ff" and -1 appends "ffffffff".
     */
    fun appendHex(value: Int, builder: StringBuilder): String = builder.append(Integer.toHexString(value)).toString()

    /**
     * A null uri turns into the text "null", so the result is prefix + "null". The same holds for
     * the file, class and fragment helpers below.
     */
    fun appendUri(uri: Uri?, prefix: String): String = prefix + uri.toString()

    fun appendFile(file: File?, prefix: String): String = prefix + file.toString()

    fun appendClass(c: Class<*>?, prefix: String): String = prefix + c.toString()

    /**
     * A null exception message appends the four characters "null".
     */
    fun appendExceptionMessage(e: Exception, builder: StringBuilder): String = builder.append(e.message).toString()

    fun appendFragment(prefix: String, fragment: Fragment?, suffix: String): String = prefix + fragment.toString() + suffix

    fun appendCharAndGet(builder: StringBuilder, c: Char, resultName: String): String {
        builder.append(c)
        return builder.toString()
    }

    fun appendIntChar(builder: StringBuilder, i: Int, c: Char): String {
        builder.append(i)
        builder.append(c)
        return builder.toString()
    }

    fun appendLongChar(builder: StringBuilder, l: Long, c: Char): String {
        builder.append(l)
        builder.append(c)
        return builder.toString()
    }

    fun appendLongString(builder: StringBuilder, l: Long, s: String): String {
        builder.append(l)
        builder.append(s)
        return builder.toString()
    }

    fun appendStringChar(builder: StringBuilder, s: String, c: Char): String {
        builder.append(s)
        builder.append(c)
        return builder.toString()
    }

    fun newBuilderForCallback(
        sequence: CharSequence,
        sequenceName: String,
        callback: (Any?) -> Any?,
        callbackName: String,
        initial: CharSequence,
    ): StringBuilder = StringBuilder().append(initial)

    fun newBuilderForSequences(
        sequence: CharSequence,
        sequenceName: String,
        other: CharSequence,
        otherName: String,
        initial: CharSequence,
    ): StringBuilder = StringBuilder().append(initial)

    fun newBuilderForFunction(
        sequence: CharSequence,
        sequenceName: String,
        function: Function2<*, *, *>,
        functionName: String,
        initial: CharSequence,
    ): StringBuilder = StringBuilder().append(initial)

    fun getSystemBarsInsets(
        view: View,
        viewName: String,
        compat: WindowInsetsCompat,
        compatName: String,
        insetsName: String,
    ): Insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())

    /**
     * first + second wraps on overflow before the callback sees it.
     */
    fun invokeSum(first: Int, second: Int, callback: (Any?) -> Any?) {
        callback.invoke(first + second)
    }

    /**
     * The value is appended to prefix, so "count=" and 3 log "count=3" under tag.
     */
    fun logDebug(value: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + value)
    }

    fun logWarning(value: Int, prefix: String, tag: String) {
        Log.w(tag, prefix + value)
    }

    /**
     * If key equals key1, only i1 remains under that key.
     */
    fun putTwoInts(i: Int, map: java.util.HashMap<String, Int>, key: String, i1: Int, key1: String) {
        map[key] = i
        map[key1] = i1
    }

    // Releases the resource in the way its type requires
    fun closeQuietly(closeable: AutoCloseable) {
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                if (closeable === ForkJoinPool.commonPool() || closeable.isTerminated) return
                closeable.shutdown()
                var interrupted = false
                var terminated = false
                while (!terminated) {
                    try {
                        terminated = closeable.awaitTermination(1, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            closeable.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) Thread.currentThread().interrupt()
            }
            is android.content.res.TypedArray -> closeable.recycle()
            is android.media.MediaMetadataRetriever -> closeable.release()
            is android.media.MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }
}
