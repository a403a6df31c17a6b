/*
 * Adapts one object to many unrelated callback interfaces. Each instance holds a single untyped
 * target, and most methods cast that target to the type they need and forward the call, so an
 * instance only works for the methods that match what its constructor stored. Ad callbacks first
 * ask the full-screen ad's logger whether the event applies, and only then post a runnable through
 * AdLoadHelper. Report callbacks update a ReportProblem screen through runOnUiThread and record
 * the outcome in its lastIndex. Other methods register serializers, finish a merged period's
 * preparation, decrypt bytes with a cipher engine, rate image formats, or return fixed values for
 * a one-segment index.
 */
package app.dispatch3

import ad.net.AdEventDetails
import ad.net.AdEventInfo
import ad.net.ShadowHolder
import adsdk.AdError2
import adsdk.AdImpression
import adsdk.AdLoadHelper
import adtasks.AdEventTask
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.SparseArray
import app.adcontrol.AdCacheEntry
import app.adcontrol.AdViewListener
import app.ads2.ErrorRunnable
import app.ads2.FullScreenAd
import app.ads2.ImpressionRunnable
import app.ads2.LifecycleRunnable
import app.ads2.StateRunnable
import app.content.ReportProblemUiTask
import app.feed.adapters.CardViewHolder
import app.image.ImageRequestInfo
import app.image.ImageRequestListener
import app.image.SuccessResult
import app.network.RequestError
import app.network.ResultListener
import app.provider.SwitchingProvider
import app.serialization.TypeSerializer
import app.tasks2.DispatchRunnable
import archive.ZipError
import audio.AudioEventTask
import audio.AudioRenderer
import cb.c_2
import cipher.StreamCipherEngine
import com.renbera.miuithemes.activities.ReportProblem
import crypto.ByteDecrypter
import dash.SegmentIndex
import db.n_2
import decoder.DecoderCrypto
import drm.SessionError
import drm.SessionEventDispatcher
import effects.ShaderFactory
import events.ActionEvent
import functions.Callback
import io.bidmachine.media3.common.b_2
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import manifest.SegmentUri
import media.MediaConstants
import media.ThemesFragment
import media.TrackSet
import platform.DeviceInfo
import platform.LogUtil
import playback.LoadCallback
import playback.LoadablePeriod
import playback.TrackGroupList
import renderer.Capabilities
import rendering.BucketsCallback
import sdk.EventSink
import source.BoundedLinkedMap
import source.ChildPeriod
import source.MergedPeriod
import types.ClassToken
import util.DisplayUtils
import Za.Q_2
import Za.k_2
import Za.l_2
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class CallbackDispatcher : SerializerCollector, ByteDecrypter, EventSink, SegmentIndex, LoadCallback, ShaderFactory, l_2, AdViewListener, ImageRequestListener, ResultListener {
    /**
     * Shared by every method; the casts use `as`, so calling a method whose cast type does not
     * match the stored object throws ClassCastException instead of being ignored.
     */
    var target : Any? = null

    /**
     * Stores the argument unchanged, whatever its type; null is allowed here, but methods with a
     * non-null cast fail on it.
     */
    constructor(adCacheEntry: Any?) {
        target = adCacheEntry
    }

    /**
     * Only a BitmapDrawable with a non-null bitmap reaches applyPalette; any other drawable type
     * is ignored. The target must be a CardViewHolder.
     */
    override fun applyDrawable(result: SuccessResult) {
        val drawable = result.drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.getBitmap()
            bitmap.apply {
                if (this != null) {
                    CardViewHolder.applyPalette(target as CardViewHolder, this)
                }
            }
        }
    }

    fun getUuid(): UUID {
        return MediaConstants.NIL_UUID
    }

    /**
     * The segment index methods describe one segment covering the whole period: it is numbered 0
     * and starts at time 0, both counts are 1, and its duration equals the period duration passed
     * in.
     */
    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Ignores segmentNum, so every segment number gets the full period length. For example, a
     * 30000000 µs period gives 30000000 for segment 0 or 5.
     */
    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun createShader(enabled: Boolean): Shader? {
        val shader = target as Shader?
        return shader
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    /**
     * Returns the stored target for any segment number; a null target yields null.
     */
    override fun getSegmentUrl(segmentNum: Long): SegmentUri? {
        return target as SegmentUri?
    }

    /**
     * The serializer is wrapped in AdsFlags before registration, while polymorphic registration
     * passes its serializer unwrapped. The trailing true is passed on every registry call in this
     * class.
     */
    override fun contextual(kClass: ClassToken, serializer: TypeSerializer) {
        (target as SerializerRegistry).registerContextual(
            kClass, AdsFlags(serializer),
            true
        )
    }

    /**
     * Marks the report as failed in two ways: it posts UI task 3, then sets lastIndex to
     * STATE_ERROR. The exception is then printed and logged.
     */
    override fun onFailure(call: k_2, e: IOException) {
        (target as ReportProblem).apply {
            runOnUiThread(ReportProblemUiTask(this,3))
            lastIndex = STATE_ERROR
        }
        e.printStackTrace()
        Log.d(
            "checkResponseReport",
            "Error ->" + e.message
        )
    }

    /**
     * Ignores the event once the logger's destroyed flag is set; otherwise the info is posted as
     * AdEventTask kind 1.
     */
    override fun onAdInfo(adCacheEntry: Any?, info: AdEventInfo) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if ((logger.destroyed as AtomicBoolean).get()) return
            AdLoadHelper.post(AdEventTask(1, this, info))
        }
    }

    override fun onResponse(call: k_2, response: Q_2) {
        // Starts pessimistic: only the exact body "ok" switches this to STATE_OK. A body such as
        // "ok\n" or "OK" still posts task 1 and stores STATE_ERROR.
        var stateSend = STATE_ERROR
        Log.d("checkResponseReport", response.e.toString())
        (target as ReportProblem).apply {
            if (response.o()) {
                val bodyString = response.i?.string()
                if (bodyString == "ok") {
                    runOnUiThread(ReportProblemUiTask(this,0))
                    stateSend = STATE_OK
                } else {
                    runOnUiThread(ReportProblemUiTask(this,1))
                }
            } else {
                // In this branch the body is closed without being read, and UI task 2 is posted.
                response.i?.close()
                runOnUiThread(ReportProblemUiTask(this,2))
            }
            // Written after any one of the three UI tasks has been posted, so lastIndex ends up as
            // 2 only on the "ok" path and 1 otherwise.
            lastIndex = stateSend
        }
    }

    override fun onStart(request: ImageRequestInfo?) {
    }

    /**
     * The values written into ReportProblem.lastIndex by onFailure and onResponse.
     */
    companion object {
        private const val STATE_OK = 2
        private const val STATE_ERROR = 1
    }

    /**
     * A StateRunnable is posted only when changeVisibility(false) returns true, so a repeated hide
     * whose call returns false posts nothing.
     */
    override fun onAdHidden(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if (!logger.changeVisibility(false)) return
            AdLoadHelper.post(StateRunnable(this))
        }
    }

    override fun onAdStarted(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if (!logger.startShowing()) return
            AdLoadHelper.post(StateRunnable(this))
        }
    }

    /**
     * The compareAndSet lets only the first impression write log entry 9. The ImpressionRunnable
     * is still posted for every impression, including repeats.
     */
    override fun onAdImpression(adCacheEntry: Any?, impression: AdImpression, shadow: ShadowHolder) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if ((logger.impressionLogged as AtomicBoolean).compareAndSet(false, true)) {
                logger.log(9)
            }
            AdLoadHelper.post(ImpressionRunnable(this, impression, shadow, 0))
        }
    }

    /**
     * The ad view is released on every close. A StateRunnable follows only if visibility actually
     * changed.
     */
    override fun onAdClosed(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            adView.release()
            if (logger.changeVisibility(false)) {
                AdLoadHelper.post(StateRunnable(this))
            }

            // Only the first close wins the compareAndSet: it logs 12 and continues to the
            // LifecycleRunnable. Any later close returns here, after the release and visibility
            // steps have already run.
            if ((logger.closeLogged as AtomicBoolean).compareAndSet(false, true)) {
                logger.log(12)
            } else return


            AdLoadHelper.post(LifecycleRunnable(this, 0))
        }
    }

    /**
     * Posts ErrorRunnable with 0 and no logger check. Load failures use 1 and pass through
     * completeLoad(false) first.
     */
    override fun onAdShowFailed(adCacheEntry: Any?, error: AdError2) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            AdLoadHelper.post(ErrorRunnable(this, error, 0))
        }
    }

    override fun onAdLoadFailed(adCacheEntry: Any?, error: AdError2) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if (!logger.completeLoad(false)) return
            AdLoadHelper.post(ErrorRunnable(this, error, 1))
        }
    }

    /**
     * Passes null on request error; onSuccess also passes null when extraction fails, so the
     * callback cannot tell the two cases apart.
     */
    override fun onError(error: RequestError?) {
        (target as BucketsCallback).invoke(null)
    }

    /**
     * Dropped after destroy, like onAdInfo. Otherwise the event and error are posted together in
     * one DispatchRunnable.
     */
    override fun onAdAction(adCacheEntry: Any?, actionEvent: ActionEvent, adError: AdError2) {
        val entry = adCacheEntry as AdCacheEntry?


        (target as FullScreenAd).apply {
            if ((logger.destroyed as AtomicBoolean).get()) return
            AdLoadHelper.post(
                DispatchRunnable(
                    this,
                    actionEvent,
                    adError,
                    20
                )
            )
        }
    }

    override fun polymorphic(baseClass: ClassToken, actualClass: ClassToken, serializer: TypeSerializer) {
        (target as SerializerRegistry).registerPolymorphic(
            baseClass,
            actualClass,
            serializer,
            true
        )
    }

    override fun onAdShown(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if (!logger.changeVisibility(true)) return
            AdLoadHelper.post(StateRunnable(this))
        }
    }

    override fun onAdDetails(adCacheEntry: Any?, details: AdEventDetails) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {


            AdLoadHelper.post(AdEventTask(2, this, details))
        }
    }

    /**
     * The child period argument is not used further; the merged period is reported to its own
     * callback instead.
     */
    override fun onContinueLoading(source: LoadablePeriod?) {
        val period = source as ChildPeriod?
        val mergedPeriod = target as MergedPeriod
        mergedPeriod.callback.onContinueLoading(mergedPeriod)
    }

    override fun polymorphicDefaultDeserializer(baseClass: ClassToken, provider: Callback) {
        (target as SerializerRegistry).registerDefaultDeserializer(baseClass,provider,true)
    }

    override fun polymorphicDefaultSerializer(baseClass: ClassToken, provider: Callback) {
        (target as SerializerRegistry).registerDefaultSerializer(
            baseClass,
            provider,
            true
        )
    }

    /**
     * Chooses the target by code: 16 gives an empty SparseArray, 19 gives SwitchingProvider(9),
     * and any other value, including 0 or a negative number, gives BoundedLinkedMap(5, 1.0f,
     * false).
     */
    constructor(fileId: Int) {
        when (fileId) {
            16 -> target = SparseArray<Any>()
            19 -> target = SwitchingProvider(9)
            else -> target = BoundedLinkedMap(5, 1.0f, false)
        }

    }

    /**
     * Both arguments are passed straight to n_2 after c_2.h.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long) {
        target = n_2(c_2.h, maxIdleConnections, keepAliveDuration)
    }

    /**
     * Leaves target null, so only methods that do not cast target, or that cast to a nullable
     * type, can be used.
     */
    constructor()

    /**
     * The provider is wrapped in AppDataStore before registration, unlike the default-serializer
     * methods, which pass it directly.
     */
    override fun contextualProvider(kClass: ClassToken, provider: Callback) {
        (target as SerializerRegistry).registerContextual(
            kClass, AppDataStore(
                provider
            ), true
        )
    }

    fun needsSecureDecoder(mimeType: String): Boolean {
        return false
    }

    /**
     * Any Throwable thrown while reading the response or converting the buckets resets list to
     * null. A null permission, response or bucket list also leaves it null, so the callback always
     * runs exactly once.
     */
    override fun onSuccess(o: Any?) {
        val permission = o as RenderingTaskPermission?
        var list: ArrayList<*>? = null
        try {
            permission?.getResponse()?.apply {
                getTaskBucketsList()?.apply {
                    list = DisplayUtils.toArrayList(this)
                }

            }
        } catch (e: Throwable) {
            list = null
        }
        (target as BucketsCallback).invoke(list)
    }

    fun onRelease(dispatcher: SessionEventDispatcher?) {

    }

    fun onAcquire(dispatcher: SessionEventDispatcher?) {
    }

    // Waits until every child period is prepared, then merges their track groups.
    fun onPeriodPrepared() {
        val mergedPeriod = target as MergedPeriod
        // Each prepared child decrements the counter. Only the call that brings it to 0 or below
        // continues, so with three children the first two calls return here.
        if (--mergedPeriod.pendingChildren > 0) return
        // Two passes: the first sums group counts to size the array, the second copies groups in
        // child order. For example, children with 2 and 3 groups give total 5, with the first
        // child's groups at indices 0–1 and the second child's at 2–4.
        var total = 0
        for (period in mergedPeriod.periods) {
            period.ensurePrepared()
            total += period.tracks.length
        }
        val groups = arrayOfNulls<TrackSet>(total)
        var index = 0
        for (period in mergedPeriod.periods) {
            period.ensurePrepared()
            val length = period.tracks.length
            var i = 0
            while (i < length) {
                period.ensurePrepared()
                groups[index] = period.tracks.get(i)
                i++
                index++
            }
        }
        // trackGroups is assigned before onPrepared is called, so the callback sees the merged
        // list.
        mergedPeriod.trackGroups = TrackGroupList(groups)
        mergedPeriod.callback.onPrepared(mergedPeriod)
    }

    /**
     * completeLoad(true) gates the post, so a load is reported only when the logger accepts it.
     */
    override fun onAdLoaded(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if (!logger.completeLoad(true)) return
            AdLoadHelper.post(LifecycleRunnable(this, 1))
        }
    }

    /**
     * Like close, only the first expiry logs 13 and posts LifecycleRunnable 2; later expiries
     * return without posting.
     */
    override fun onAdExpired(adCacheEntry: Any?) {
        val entry = adCacheEntry as AdCacheEntry?
        (target as FullScreenAd).apply {
            if ((logger.expireLogged as AtomicBoolean).compareAndSet(false, true)) {
                logger.log(13)
            } else return
            AdLoadHelper.post(LifecycleRunnable(this, 2))
        }
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0
    }

    /**
     * Decrypts in place, one byte at a time: each byte is XORed with the engine's next key byte,
     * and the engine keys are then updated with the decrypted byte. Because of this, the bytes
     * must be processed in order from start onward. Returns length unchanged.
     */
    @Throws(ZipError::class)
    override fun decryptData(start: Int, length: Int, buffer: ByteArray): Int {
        val engine = target as StreamCipherEngine
        if (start < 0 || length < 0) throw ZipError("one of the input parameters were null in standard decrypt data")
        // With length 0 the range is start..start-1, which is empty, so nothing is changed.
        // Indices beyond the buffer end throw from the array access.
        for (i in start..start + (length - 1)) {
            val uByte = (buffer[i].toInt() and 0xff)
            val keyByte = engine.nextKeyByte().toInt() and 0xff
            val tmp = keyByte xor uByte
            engine.updateKeys(tmp.toByte())
            buffer[i] = tmp.toByte()
        }
        return length
    }

    fun getTrackCount(): Int {
        return 1
    }

    fun getError(): SessionError? {
        return target as SessionError?
    }

    fun getFormatSupport(format: b_2): Int {
        val mimeType = format.n
        // Image MIME types get a level that depends on the API version: AVIF needs SDK 34 and
        // HEIC/HEIF need SDK 26, while JPEG, WebP, BMP and PNG always qualify. For example, HEIC
        // on SDK 25 falls through to create(1, 0, 0, 0). Non-image and null types get create(0, 0,
        // 0, 0).
        if (mimeType != null && ThemesFragment.isImage(mimeType)) {
            val sdkInt = DeviceInfo.SDK_INT
            when (format.n) {
                "image/avif" -> {
                    if (sdkInt >= 34) return Capabilities.create(4, 0, 0, 0)
                }

                "image/heic", "image/heif" -> {
                    if (sdkInt >= 26) return Capabilities.create(4, 0, 0, 0)
                }

                "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
                    return Capabilities.create(4, 0, 0, 0)
                }
            }
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    /**
     * The error is logged, then posted as AudioEventTask kind 8 to the dispatcher's handler. If
     * that handler is null, nothing is posted.
     */
    fun reportSinkError(e: Exception) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", e)
        (target as AudioRenderer).eventDispatcher.apply {
            handler?.post(AudioEventTask(this, e, 8))
        }
    }

    fun getCrypto(): DecoderCrypto? {
        return null
    }
}
