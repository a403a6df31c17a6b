/*
 * Gathers unrelated static helpers for Java callers: int-code-to-name lookups, string building
 * around library values, builder shortcuts for billing and protobuf values, logging adapters,
 * null-check throwers and FIPS checks. The methods share no state; each depends on its arguments
 * and, for the FIPS checks, on FipsMode and whether Conscrypt is present at runtime. Unknown codes
 * in the name lookups give the four-letter text "null", not a null reference.
 */
package app.functions

import android.util.Pair
import com.android.billingclient.api.BillingResult
import com.explorestack.protobuf.StringValue
import com.inmobi.media.Ej
import com.inmobi.media.Z9_2
import com.inmobi.media.n1_2
import com.inmobi.media.t2_2
import com.ironsource.mediationsdk.logger.IronLog
import fips.FipsMode
import java.util.Arrays
import java.util.Locale

object CompatUtils {
    @JvmStatic
    fun buildStringWithEj(s: String, s1: String, s3: String, ej: Ej): String {
        return StringBuilder(s3).append(ej).toString()
    }

    @JvmStatic
    fun directionName(direction: Int): String {
        return when (direction) {
            2 -> "OUTBOUND"
            1 -> "INBOUND"
            else -> "null"
        }
    }

    @JvmStatic
    fun mergeStringValue(s1: StringValue, s2: StringValue): StringValue = StringValue.newBuilder(s1).mergeFrom(s2).buildPartial()

    /**
     * Order is s, then s1, then c: ('!', "a", "b") gives "ab!".
     */
    @JvmStatic
    fun concatWithChar(c: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c).toString()

    @JvmStatic
    fun prefixWithClassName(s: String, number: Number): String {
        // Uses the runtime class, so an Int argument gives "java.lang.Integer" followed by s.
        return "${number::class.java.name}$s"
    }

    @JvmStatic
    fun toLowerLocale(locale: Locale, str1: String, str2: String, locale2: Locale, str3: String): String {
        // Lowercases str2 under locale2, so the result depends on that locale: under Turkish rules
        // "I" becomes a dotless i.
        return str2.toLowerCase(locale2)
    }

    @JvmStatic
    fun isFipsMode(i: Int): Boolean =
        when (i) {
            // Code 1 is true only when FIPS mode is off; any other code defers to checkFipsBuild,
            // which is also true whenever FIPS mode is off.
            1 -> isNonFips(i)
            else -> checkFipsBuild(i)
        }

    @JvmStatic
    fun buildBillingResult(i: Int, s: String): BillingResult {
        val builder = BillingResult.newBuilder()
        // The response code is stored as given, without checking it against the billing library's
        // known codes.
        builder.setResponseCode(i)
        builder.setDebugMessage(s)
        return builder.build()
    }

    @JvmStatic
    fun buildStringBuilder(s: String, s1: String, s3: String, ej: Ej, s4: String): StringBuilder {
        return StringBuilder(s3).append(ej).append(s4)
    }

    @JvmStatic
    fun tlsModeName(mode: Int): String {
        return when (mode) {
            2 -> "PLAINTEXT"
            1 -> "TLS"
            else -> "null"
        }
    }

    @JvmStatic
    fun toTriState(b: Boolean?): Int {
        // Maps null to 1, true to 2 and false to 3, so 0 is never returned.
        if (b == null) return 1
        return if (b) 2 else 3
    }

    @JvmStatic
    fun isNonFips(i: Int): Boolean {
        return if (FipsMode.isEnabled()) {
            false
        } else {
            true
        }
    }

    // Outside FIPS mode always true; in FIPS mode only when Conscrypt reports a FIPS build.
    @JvmStatic
    fun checkFipsBuild(i: Int): Boolean {
        if (FipsMode.isEnabled()) {
            val fipsBuild: Boolean = try {
                // Reflection lets this run without Conscrypt on the classpath; a missing class or
                // method, or a null or non-Boolean result, lands in the catch and counts as not a
                // FIPS build.
                Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null) as Boolean
            } catch (e: Exception) {
                FipsMode.logger.info("Conscrypt is not available or does not support checking for FIPS build.")
                false
            }
            if (!fipsBuild) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkNotNull(i: Int) {
        // Zero is the failing value: checkNotNull(0) throws, and any other int returns normally.
        if (i == 0) {
            val e = NullPointerException()
            kotlin.jvm.internal.l_2.l(e, kotlin.jvm.internal.l_2::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun logInfo(str1: String, value: n1_2, logger: Z9_2, str2: String) {
        logger.a(str2, str1 + value)
    }

    @JvmStatic
    fun buildStringWithSuffix(s: String, s1: String, s3: String, value: t2_2): String {
        return StringBuilder(s3).append(value).toString()
    }

    @JvmStatic
    fun checkNotNullWithMessage(i: Int, s: String) {
        if (i == 0) {
            val e = NullPointerException(kotlin.jvm.internal.l_2.j(s))
            kotlin.jvm.internal.l_2.l(e, kotlin.jvm.internal.l_2::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun addPair(s: String, s1: String, list: ArrayList<Pair<String, String>>) {
        list.add(Pair(s, s1))
    }

    @JvmStatic
    fun logVerbose(args: Array<Any?>, count: Int, format: String, log: IronLog) {
        // Arrays.copyOf pads with nulls when count exceeds args.size and drops the extra items
        // when it is smaller; a negative count throws, and formatting uses the default locale.
        log.verbose(String.format(format, *Arrays.copyOf(args, count)))
    }

    @JvmStatic
    fun logMessage(str1: String, value: n1_2, logger: Z9_2, str2: String) {
        logger.c(str2, str1 + value)
    }

    @JvmStatic
    fun logError(args: Array<Any?>, count: Int, format: String, log: IronLog) {
        // Same argument handling as logVerbose, but the message goes to the error level.
        log.error(String.format(format, *Arrays.copyOf(args, count)))
    }

    @JvmStatic
    fun valueTypeName(type: Int): String {
        // Codes run from 1 to 5; 0 and any other value give "null".
        return when (type) {
            1 -> "BOOL"
            2 -> "INT"
            3 -> "FLOAT"
            4 -> "STRING"
            5 -> "BYTES"
            else -> "null"
        }
    }

}
