/*
 * Static helpers with no shared state, each usable on its own: string and StringBuilder
 * concatenation, hash combining, size sums for serialized fields, map filling, text spans, warning
 * logs, receiver registration and view inflation. Several take a running size or hash and return
 * it with one more term added, so callers can chain them.
 */
package androidx.media3.container

import results.ErrorResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.keyOrValueNotFoundError
import com.bytedance.sdk.component.adexpress.dynamic.sh.qgq
import com.bytedance.sdk.openadsdk.qz.nf.qam
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.X1_2
import com.explorestack.protobuf.s2_2
import com.explorestack.protobuf.v_2
import com.google.android.gms.internal.consent_sdk.zzpv
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import java.io.IOException
import kotlin.jvm.internal.Intrinsics

object ContainerHelpers {

    /**
     * TextUtils.equals treats two nulls as equal, so a null targetName matches when the receiver's
     * nf() also yields null.
     */
    @JvmStatic
    fun qgq.hasMatchingName(targetName: String?): Boolean {
        val source = this
        return TextUtils.equals(source.nih().nf(), targetName)
    }

    /**
     * The Boolean is appended as text, e.g. "x" and true give "xtrue".
     */
    @JvmStatic
    fun concatWithFlag(prefix: String, flag: Boolean): String {
        return prefix + flag
    }

    /**
     * value!! throws NullPointerException on a null value before v_2.m is reached.
     */
    @JvmStatic
    fun sizeOfOptionalInt(size: Int, value: Int?): Int {
        return v_2.m(value!!) + size
    }

    /**
     * Example: hashCode 10, baseHash 3, factor 31 gives (10 + 3) * 31 = 403; Int overflow wraps
     * silently.
     */
    @JvmStatic
    fun hashMapWithSeed(map: Map<*, *>, baseHash: Int, factor: Int): Int {
        return (map.hashCode() + baseHash) * factor
    }

    /**
     * Adds the untagged string size of the raw entry at index to the running size.
     */
    @JvmStatic
    fun s2_2.sizeOfRawString(index: Int, size: Int): Int {
        return X1_2.computeStringSizeNoTag(getRaw(index)) + size
    }

    /**
     * The returned value is size + extra whatever the write produced; an IOException from the
     * write propagates.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun s2_2.writeStringField(index: Int, out: v_2, fieldNumber: Int, size: Int, extra: Int): Int {
        X1_2.writeString(out, fieldNumber, getRaw(index))
        return size + extra
    }

    // Codes 2 and 3 are supported, 1 and 4 are not; anything else is invalid.
    @JvmStatic
    fun isSupportedCode(code: Int): Boolean {
        // An unknown code is reported by throwing NullPointerException, not by returning false.
        when (code) {
            1 -> return false
            2, 3 -> return true
            4 -> return false
            else -> throw NullPointerException()
        }
    }

    /**
     * The lookup error call's result is discarded; if it returns normally, a fixed ErrorResult
     * with byte 0 and 3 is returned.
     */
    @JvmStatic
    fun keyNotFound(key: String): ErrorResult {
        keyOrValueNotFoundError(key)
        return ErrorResult(0.toByte(), 3)
    }

    /**
     * Returns the first sticky Intent matching the action, or null if there is none.
     */
    @JvmStatic
    fun registerFilteredReceiver(action: String, context: Context, receiver: BroadcastReceiver?): Intent? {
        return context.registerReceiver(receiver, IntentFilter(action))
    }

    /**
     * Inflates with the receiver's context; if inflation yields null, the check throws with
     * expression as the message.
     */
    @JvmStatic
    fun ViewGroup.inflateView(layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean, expression: String): View {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)
        Intrinsics.checkNotNullExpressionValue(view, expression)
        return view
    }

    @JvmStatic
    fun createWithName(name: String?): qam {
        val created = qam()
        created.nf(name)
        return created
    }

    /**
     * A builder is seeded from the receiver and other is merged over it; buildPartial skips the
     * initialization check.
     */
    @JvmStatic
    fun Struct.mergeStructs(other: Struct): Struct {
        return Struct.newBuilder(this).mergeFrom(other).buildPartial()
    }

    /**
     * Mutates the receiver and returns its whole content, not only the appended part; a null list
     * appends "null".
     */
    @JvmStatic
    fun StringBuilder.appendListAndChar(list: List<*>?, suffix: Char): String {
        val sbVar = this
        return sbVar.append(list).append(suffix).toString()
    }

    /**
     * content is used as the log tag and the receiver plus tag as the message, e.g.
     * "abc".logWarning("X", "T") logs "abcX" under tag "T".
     */
    @JvmStatic
    fun String.logWarning(tag: String?, content: String) {
        Log.w(content, this + tag)
    }

    @JvmStatic
    fun logWarningWithInt(value: Int, prefix: String, tag: String) {
        Log.w(tag, prefix + value)
    }

    /**
     * key1 is written first, so if both keys are equal, value2 is the one kept.
     */
    @JvmStatic
    fun putIntPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        map[key1] = value1
        map[key2] = value2
    }

    @JvmStatic
    fun StringBuilder.appendBoolAndChar(value: Boolean, suffix: Char): String {
        val sbVar = this
        return sbVar.append(value).append(suffix).toString()
    }

    /**
     * A Throwable with a null message appends "null".
     */
    @JvmStatic
    fun Throwable.appendErrorMessage(sbVar: StringBuilder): String {
        return sbVar.append(this.message).toString()
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, e.g. base 0, factor 31, true gives
     * 38161.
     */
    @JvmStatic
    fun hashWithFlag(baseHash: Int, factor: Int, contentEquals: Boolean): Int {
        return (contentEquals.hashCode() + baseHash) * factor
    }

    @JvmStatic
    fun sizeOfTaggedInt(fieldNumber: Int, subComputed: Int, value: Int): Int {
        return zzlm.zzz(fieldNumber) + subComputed + value
    }

    @JvmStatic
    fun sizeOfTaggedLong(fieldNumber: Int, subComputed: Int, value: Int): Int {
        return zzpv.zzC(fieldNumber) + subComputed + value
    }

    /**
     * Returns a new mutable map with one entry; null key and null value are both accepted.
     */
    @JvmStatic
    fun newMapOf(key: String?, value: String?): HashMap<String?, String?> {
        val map = hashMapOf<String?, String?>()
        map[key] = value
        return map
    }

    /**
     * Only an upper cap: a=10, b=4, factor=3, base=15 gives min(18, 15) = 15, while a negative
     * product passes through unchanged.
     */
    @JvmStatic
    fun clampedProduct(a: Int, b: Int, factor: Int, base: Int): Int {
        return minOf((a - b) * factor, base)
    }

    /**
     * Example: a=1, b=2, factor=3, c=4, d=5 gives ((3 * 3) + 4) * 5 = 65.
     */
    @JvmStatic
    fun scaledSum(a: Int, b: Int, factor: Int, c: Int, d: Int): Int {
        return ((a + b) * factor + c) * d
    }

    /**
     * Color.rgb packs the three channels with full alpha.
     */
    @JvmStatic
    fun putColor(Red: Int, Green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
        map[key] = Color.rgb(Red, Green, blue)
    }

    @JvmStatic
    fun setStyleSpan(typeface: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(typeface), start, end, flags)
    }

    @JvmStatic
    fun SpannableStringBuilder.setUnderlineSpan(start: Int, end: Int, flags: Int) {
        val ssbVar = this
        ssbVar.setSpan(UnderlineSpan(), start, end, flags)
    }

    /**
     * zzh.zza runs first on the operation's name, count and list; an index outside the list then
     * throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getCheckedItem(operation: zzbk, count: Int, list: MutableList<Any?>, index: Int): Any? {
        zzh.zza(operation.name, count, list)
        return list[index]
    }

    @JvmStatic
    fun RecyclerView.appendExceptionLabel(sbVar: StringBuilder): String {
        return sbVar.append(this.exceptionLabel()).toString()
    }
}
