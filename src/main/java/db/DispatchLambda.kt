/*
 * Runs one of fifteen small, unrelated jobs on request, chosen by an integer, against a single
 * untyped payload. invoke casts the payload to the type its branch expects and returns that
 * branch's result as Any?. The branches build certificate lists, feature-flag reads, wrappers,
 * pools and log strings. One branch looks up an SDK instance by reflection and maps its errors.
 * The largest branch lists classpath roots and indexes each jar's zip central directory into an
 * archive store. No state is kept between calls, so each call depends only on payload and kind.
 */
package db

import ad.net.AdPayloadHandler
import ad.net.AdPayloadSource
import ads_mobile_sdk.ao
import ads_mobile_sdk.av0
import ads_mobile_sdk.bn0
import ads_mobile_sdk.dt2
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.ih1
import ads_mobile_sdk.kh3
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.s8_2
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.xh3
import ads_mobile_sdk.yq3
import android.content.Context
import android.content.res.Configuration
import android.webkit.ConsoleMessage
import app.ads.BidStore
import app.ads.PassThroughException
import app.collections.BillingState
import app.mediacache.CachedValue
import archive.FetchSettingsBuilder
import async.DispatcherHolder
import callbacks.OrientationInfo
import components.ComponentDescriptor
import concurrency.DeadlineException
import files.ArchiveFileStore
import functions.ActionFunction
import iab.IabError
import io.bidmachine.AdResponseCacheParamsCollector
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import paths.PathFactory
import pool.HandlerPool
import pool.PoolMode
import pool.PoolSpec
import requests.AdRequestFactory
import resources.ResourceLoader
import resources.ZipEntryInfo
import resources.ZipReader
import runtime.RuntimeConfig
import streams.Buffers
import text.StringSearch
import threads.HandlerThreadHolder
import video.AdComponents
import video.VideoUtils
import wrappers.ListWrapper

// Shared no-argument lambda: [kind] selects which body runs against [payload].
class DispatchLambda(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), ActionFunction {
    /**
     * A kind paired with the wrong payload type fails with ClassCastException at the cast. Any
     * kind outside 0 to 14, negatives included, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Throws NullPointerException when certificateSource is null; any element that is not an
        // X509Certificate makes the map throw ClassCastException.
        0 -> (payload as TouchListener).let { c ->
            (c.certificateSource!!.certificates() as Iterable<*>).map { it as X509Certificate }
        }
        1 -> (payload as yq3).let { cVar ->
            cVar.c.a(false, "gads:use_gma_profile:enabled", ao.`a$7`) as Boolean
        }
        // Builds a scope object (rg), runs a flag-gated reflective lookup inside it and returns
        // the looked-up instance or null; rg is closed by use on every path.
        2 -> ao.`a$7`.let { ag ->
            val j = payload as bn0
            val context = j.c
            val fw = fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS
            val c2 = BillingState.DEFAULT
            val eq = eq2()
            val ih = ih1()
            val dt = dt2()
            val s8 = s8_2()
            val kh = kh3(eq, ih, dt, s8)

            val sdkStorageWrapper = hh3.b()
            val sharedPreferences = sdkStorageWrapper.a

            // When the storage wrapper's a is null, ux2.a builds the scope from the context and
            // kh; otherwise hh3.a builds it with true and no context.
            val rg: rg3 = if (sharedPreferences == null) {
                ux2.a(context, fw, c2, kh)
            } else {
                hh3.a(fw, c2, true)
            }

            rg.use {
                try {
                    // The lookup only runs when this flag reads true; otherwise the branch yields
                    // null without touching reflection.
                    if (j.d_3.a(true, "gads:firebase_analytics_integration:enabled", ag) as Boolean) {
                        // Looked up reflectively; a failure is logged and yields null.
                        try {
                            // The class name comes from N() at run time, and getInstance is called
                            // as a static method (null receiver) with a_4 as the Context argument.
                            Class.forName(j.d_3.N())
                                .getMethod("getInstance", Context::class.java)
                                .invoke(null, j.a_4)
                        } catch (e: Exception) {
                            xh3.a("Exception while getting Firebase Analytics SDK instance", e, 4)
                            null
                        }.apply {
                            // The instance is returned whether or not it is an av0; the check only
                            // adds the extra xh3.a call.
                            if (this is av0) {
                                xh3.a(this, false)
                            }
                        }
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    // b sees every Throwable first; a PassThroughException is rethrown unchanged
                    // right after, so it never reaches rg.a or any wrapping below.
                    rg.b(e)
                    if (e is PassThroughException) {
                        throw e
                    }
                    // The order of the checks sets the result: DeadlineException becomes uw0,
                    // CancellationException becomes ou0, an mv0 passes through as is, and anything
                    // else is wrapped in tu0.
                    rg.a(e)
                    if (e is DeadlineException) {
                        throw uw0(e)
                    }
                    if (e is CancellationException) {
                        throw ou0(e)
                    }
                    if (e is mv0) {
                        throw e
                    }
                    throw tu0(e)
                }
            }
        }
        3 -> (payload as AdResponseCacheParamsCollector).let { collector ->
            DispatcherHolder(collector.ioDispatcher)
        }
        // Overwrites the builder's ifa with a fixed constant string and returns Unit, not the
        // builder.
        4 -> {
            (payload as com.explorestack.protobuf.adcom.Context.Device.Builder)
                .setIfa("00000000-0000-0000-0000-000000000000")
            Unit
        }
        5 -> (payload as AdPayloadSource).let { cls ->
            ListWrapper(cls.items)
        }
        6 -> (payload as ResourceLoader).let { dVar ->
            val classLoader = dVar.classLoader
            val cls = dVar.fileStore
            // Only "file" URLs are kept, each paired with the shared file store and its path; jar
            // or other URL schemes for the empty name are dropped.
            val thisDirectoryEntry = classLoader.getResources("")
                .toList()
                .mapNotNull { u ->
                    if (u.protocol != "file") return@mapNotNull null

                    val file = File(u.toURI())
                    cls to PathFactory.fromFile(file)
                }
            // Each jar holding a manifest yields one archive store paired with ROOT; directory
            // roots from the first query are appended after these, so jars come first in the
            // result.
            val paths = classLoader.getResources("META-INF/MANIFEST.MF")
                .toList()
                .mapNotNull { u ->
                    val s = u.toString()
                    if (!s.startsWith("jar:file:")) return@mapNotNull null
                    val bangIndex = StringSearch.findIndex("!", s, 6)
                    if (bangIndex == -1) return@mapNotNull null

                    // Cuts the leading "jar:" and everything from the "!" on, e.g.
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar", which is
                    // turned into a File and path.
                    val fileURI = URI.create(s.substring(startIndex = 4, endIndex = bangIndex))
                    val zipPath = PathFactory.fromFile(File(fileURI))
                    val zipFile = cls.openHandle(zipPath)

                    val archive = try {
                        // The scan starts 22 bytes before the end and may go back at most 65536
                        // further, floored at 0; for a 100-byte file it starts at 78 with a floor
                        // of 0, and a file under 22 bytes is rejected at once.
                        val eocdStartIndex = zipFile.size() - 22L
                        if (eocdStartIndex < 0) {
                            throw IOException("not a zip: size=${zipFile.size()}")
                        }

                        lateinit var mergedEocd: FetchSettingsBuilder
                        var mecoFileCommentLength = 0

                        // Scan backwards for the end of central directory record.
                        val minEocdScanStartIndex = max(eocdStartIndex - 65536L, 0L)
                        var currentEocdScanIndex = eocdStartIndex
                        // Each step opens a fresh buffered source at the current index, reads four
                        // bytes and closes it in finally; on no match the index drops by one, and
                        // passing the floor throws.
                        while (true) {
                            val mrb = Buffers.buffered(zipFile.sourceAt(currentEocdScanIndex))
                            try {
                                // End of central directory signature
                                if (mrb.readInt() == 101010256) {
                                    // The two-byte fields are masked with 0xffff so values above
                                    // 32767 stay positive instead of going negative as Short.
                                    val diskNumber = mrb.readShort().toInt() and 0xffff
                                    val diskWithCentralDirectoryNumber = mrb.readShort().toInt() and 0xffff
                                    val mecoEntryCount = (mrb.readShort().toInt() and 0xffff).toLong()
                                    val mecoTotalEntryCount = (mrb.readShort().toInt() and 0xffff).toLong()

                                    // Entry counts that differ, or a nonzero disk number, mean a
                                    // multi-disk archive, which this reader rejects.
                                    if (mecoEntryCount != mecoTotalEntryCount || diskNumber != 0 || diskWithCentralDirectoryNumber != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }

                                    // Skips the four bytes between the entry counts and the
                                    // central directory offset; the offset is then read unsigned
                                    // through the 0xffffffff mask.
                                    mrb.skip(4L)
                                    val mecoCentralDirectoryOffset = mrb.readInt().toLong() and 0xffffffffL
                                    mecoFileCommentLength = mrb.readShort().toInt() and 0xffff
                                    mergedEocd = FetchSettingsBuilder(
                                        mecoEntryCount,
                                        mecoCentralDirectoryOffset,
                                        mecoFileCommentLength
                                    )

                                    // Reads past the comment only so its length is checked against
                                    // the file; the text itself is not used.
                                    mrb.readString(mecoFileCommentLength.toLong())
                                    break
                                }
                            } finally {
                                mrb.close()
                            }
                            currentEocdScanIndex--
                            if (currentEocdScanIndex < minEocdScanStartIndex) throw IOException("not a zip: end of central directory signature not found")
                        }

                        // The Zip64 locator is looked for 20 bytes before the found record, and
                        // only when that index is above 0.
                        val zip64EocdLocStartIndex = currentEocdScanIndex - 20
                        if (zip64EocdLocStartIndex > 0L) {
                            Buffers.buffered(zipFile.sourceAt(zip64EocdLocStartIndex)).use { pz6 ->
                                // Zip64 end of central directory locator signature
                                if (pz6.readInt() == 117853008) {
                                    val diskWithZip64EocdNumber = pz6.readInt()
                                    val zip64EocdRecordStartIndex = pz6.readLong()
                                    // Reads the locator's total disk count; anything but 1, or a
                                    // locator disk other than 0, is rejected as spanned.
                                    if (pz6.readInt() != 1 || diskWithZip64EocdNumber != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }

                                    // A locator pointing at bytes without the Zip64 record
                                    // signature throws with both values in hex.
                                    Buffers.buffered(zipFile.sourceAt(zip64EocdRecordStartIndex)).use { sz ->
                                        val signatureOfTheReadingZipEntry = sz.readInt()
                                        // Zip64 end of central directory record signature
                                        if (signatureOfTheReadingZipEntry != 101075792) {
                                            throw IOException(
                                                "bad zip: expected ${ZipReader.hex(101075792)} but was ${
                                                    ZipReader.hex(signatureOfTheReadingZipEntry)
                                                }"
                                            )
                                        }
                                        // Skips 12 bytes to reach the disk numbers; the two
                                        // eight-byte entry counts must then match, like the 16-bit
                                        // check above.
                                        sz.skip(12L)
                                        val diskNumber = sz.readInt()
                                        val diskWithCentralDirectoryNumber = sz.readInt()
                                        val numberOfEntriesOnThisDisk = sz.readLong()

                                        if (numberOfEntriesOnThisDisk != sz.readLong() || diskNumber != 0 || diskWithCentralDirectoryNumber != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }

                                        sz.skip(8L)
                                        val zip64EocdCentralDirectoryOffset = sz.readLong()
                                        // Replaces the 16-bit count and 32-bit offset with 64-bit
                                        // ones but keeps the comment length from the classic
                                        // record.
                                        mergedEocd = FetchSettingsBuilder(
                                            numberOfEntriesOnThisDisk,
                                            zip64EocdCentralDirectoryOffset,
                                            mecoFileCommentLength
                                        )
                                    }
                                }
                            }
                        }

                        val entries = mutableListOf<ZipEntryInfo>()
                        // Reads exactly entry-count records in sequence from the central directory
                        // offset, so a wrong count or offset shows up as a read failure or a bad
                        // entry.
                        Buffers.buffered(zipFile.sourceAt(mergedEocd.zip64EocdCentralDirectoryOffset))
                            .use { source ->
                                for (i in 0L until mergedEocd.zip64EocdEntryCount) {
                                    val entry = ZipReader.readEntry(source)
                                    // Every local header must lie before the central directory; an
                                    // entry pointing at or past it aborts the whole archive.
                                    if (entry.offset >= mergedEocd.zip64EocdCentralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries whose path BidStore.accepts rejects are still read,
                                    // to advance the source, but are left out of the index.
                                    if (BidStore.accepts(entry.path)) {
                                        entries += entry
                                    }
                                }
                            }

                        ArchiveFileStore(zipPath, cls, ZipReader.buildIndex(entries))
                    } catch (e: Throwable) {
                        // On any failure the handle is closed before rethrowing; a close error is
                        // attached as suppressed so the first error stays the one thrown.
                        try {
                            zipFile.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }

                    // Once the index is built, a failure to close the handle is ignored.
                    try {
                        zipFile.close()
                    } catch (ignored: Throwable) {
                    }

                    archive to ResourceLoader.ROOT
                }
            paths + thisDirectoryEntry
        }
        // Uses capacity for both size arguments of the pool spec; reading value forces the lazy
        // holder to build its handler thread now if it has not yet.
        7 -> (payload as AdPayloadHandler).let { gVar ->
            val spec = PoolSpec(gVar.capacity, gVar.capacity, PoolMode.DEFAULT)
            HandlerPool(
                spec,
                RuntimeConfig.DEFAULT,
                ((gVar.handlerHolder as Lazy<*>).value as HandlerThreadHolder).handler
            )
        }
        8 -> "component name - " + (payload as ComponentDescriptor)
        // Runs the factory's provider on each call with no caching here; a result that is not a
        // CachedValue throws ClassCastException.
        9 -> ((payload as AdRequestFactory).provider as ActionFunction).invoke() as CachedValue
        10 -> (payload as IabError).let { cls ->
            "Callback - onError: $cls"
        }
        11 -> "Callback - onOrientation: " + (payload as OrientationInfo)
        // The format string has no specifiers, so the args are ignored and the text is always the
        // same.
        12 -> (payload as Array<Any?>).let { args ->
            String.format("Show failed: interstitial is not ready", *args)
        }
        // Strips every case-sensitive occurrence of the prefix anywhere in the message, not only
        // at its start.
        13 -> (payload as ConsoleMessage).let { consoleMessage: ConsoleMessage ->
            consoleMessage.message()
                .replace("AppodealAlert:", "", ignoreCase = false)
        }
        14 -> (payload as Configuration).let { configuration: Configuration ->
            "onConfigurationChanged: ${when (configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                else -> "UNKNOWN"
            }}"
        }
        else -> (payload as AdComponents).let { bVar ->
            val tVar = bVar.runtimeConfig
            // Builds the utilities from the components together with the runtime config read from
            // those same components.
            VideoUtils(bVar, tVar)
        }
    }
}
