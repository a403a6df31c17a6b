/*
 * One class whose instances play unrelated roles, picked by kind, and reuse the same three fields
 * overrides, recorder and flag with a different meaning per role. The roles are request tracking,
 * connectivity monitoring, transport shutdown, batch result delivery, registry building, wallpaper
 * load handling and four-corner gradient shaders. Each method casts the fields to the types its
 * own role expects, so a method called on an instance built for another role fails with a
 * ClassCastException. The companion keeps one lazily created connectivity instance for the whole
 * process.
 */
package R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import app.storage.BatchCallback
import app.storage.Entry
import checks.Checks
import collections.EmptyItems
import colors.ColorMath
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.WallView
import connectivity.ConnectivityState
import diskcache.ImageDiskCache
import diskcache.SnapshotHandle
import files.FilePath
import hashing.Hashes
import imageload.Failure
import imageload.LoadSuccess
import imageload.SuspendLambda2
import kotlin.jvm.internal.A_2
import launching.CoroutineLauncher
import listeners.SharedClickListener
import loaders.LoaderAccess
import providers.ContextProvider
import registry.CollectionUtils
import requests.TrackedRequest
import rpc.CallStatus
import shaders.BitmapGradientShader
import shaders.RuntimeGradientShader
import shaders.ShaderSource
import suppliers.MemoizedSupplier
import support.ValueSupplier
import text.TextJoins
import tracking.BatchTracker
import transport.InUseTask
import runtime.bridge.RegistryProvider
import runtime.bridge.ShutdownTask
import transport.TerminatedTask
import runtime.bridge.TransportHandle
import runtime.bridge.TransportHandleBase
import transport.TransportOwner
import wallpaper.ApplyClickListener
import app.tasks3.WallColorCoroutine
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture

/**
 * Multi-purpose holder; [kind] selects which role the instance plays and what
 * [overrides] and [recorder] hold.
 */
class WallpaperHolder : ShaderSource, ValueSupplier<Any>, RegistryProvider, BatchCallback, SuspendLambda2 {
    /**
     * Set once by each constructor; toString reads it, and the kind 2 branch there treats
     * overrides as a set of requests.
     */
    @JvmField val kind: Int
    @JvmField var overrides: Any? = null
    @JvmField var recorder: Any? = null
    /**
     * Meaning depends on the role: a re-entrancy guard in get, the registered state in
     * registerCallback, the shutdown marker checked by transportTerminated2, runtime shader
     * support in shaderFor, the keep-original option in onSuccess, and isPaused in toString.
     */
    @JvmField var flag: Boolean = false

    /**
     * Stores first into overrides and second into recorder; the other four-argument constructor
     * takes the same kinds of values in a different order, so check which one a call site uses.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.overrides = first
        this.recorder = second
        this.flag = flag
    }

    /**
     * Removes the request from both the weak set and the strong set and returns true when it was
     * null or found in either. Example: a request held only in the weak set gives u true, so
     * removed stays true and clear runs. A request in neither set returns false and is not
     * cleared.
     */
    fun unregisterNetworkCallback(request: TrackedRequest?): Boolean {
        var removed = true
        if (request == null) return true

        val u = (overrides as MutableSet<Any?>).remove(request)
        // The strong-set removal sits first in the condition, so it always runs, and the weak-set
        // removal has already run above.
        if (!(recorder as HashSet<Any?>).remove(request) && !u) {
            removed = false
        }

        if (removed) request.clear()
        return removed
    }

    fun registerCallback() {
        // Registration happens at most once and only while recorder holds at least one entry.
        if (!flag && !(recorder as HashSet<*>).isEmpty()) {
            val state = overrides as ConnectivityState
            val r = state.connectivityManager as MemoizedSupplier
            val activeNetwork = (r.get() as ConnectivityManager).activeNetwork
            var registered = false
            // isConnected is seeded from the current active network, so the state is correct
            // before the first callback arrives.
            state.isConnected = activeNetwork != null
            try {
                (r.get() as ConnectivityManager).registerDefaultNetworkCallback(state.networkCallback as MultiNetworkCallback)
                registered = true
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            // If registration threw, flag stays false and a later call tries again.
            flag = registered
        }
    }

    fun setScheduledFuture(scheduledFuture: ScheduledFuture<*>?) {
        // Requires overrides to be non-null because it serves as the lock; once flag is true,
        // later futures are dropped.
        synchronized(overrides!!) {
            if (!flag) {
                recorder = scheduledFuture
            }
        }
    }

    override fun scheduleDispatch(expected: Boolean) {
        val owner = recorder as TransportOwner
        val t = overrides as TransportHandle
        owner.executor.execute(InUseTask(owner, t, expected, 0))
    }

    /**
     * On success it resets the failure streak, records each entry key as succeeded and schedules
     * message 1003; on failure it raises the streak, bumps each entry's retry count and schedules
     * message 1004. It then forwards to any wrapped callback and records stats for successes only.
     */
    override fun deliver(entries: ArrayList<*>, flag: Boolean) {
        (recorder as BatchTracker).lastSucceeded = flag
        val num = entries.size
        val current = recorder as BatchTracker
        val forced = this.flag
        // Computed before the streak changes. Example: failureCount 4 with failureLimit 3 makes it
        // true, and a set flag forces it true whatever the count.
        val overLimit = forced || current.failureCount > (recorder as BatchTracker).failureLimit
        if (flag) {
            // Read before the reset, so onBatchResult learns whether this success ended a run of
            // failures.
            val hadFailures = (recorder as BatchTracker).failureStreak.get() > 0
            (recorder as BatchTracker).failureStreak.set(0)
            val tracker = recorder as BatchTracker
            if (entries.isNotEmpty()) {
                synchronized(tracker.succeededKeys) {
                    for (index in entries.indices) {
                        val wrapper = entries[index] as Entry
                        tracker.succeededKeys.add(wrapper.key())
                    }
                }
                val dispatcher = tracker.dispatcher
                // The hasMessages check queues at most one pending message per tracker; keys keep
                // collecting in the set until that message is handled.
                if (!dispatcher.handler.hasMessages(1003, tracker)) {
                    dispatcher.handler.sendMessageDelayed(dispatcher.handler.obtainMessage(1003, tracker), dispatcher.config.delayMillis())
                }
            }
            val finished = recorder as BatchTracker
            finished.dispatcher.onBatchResult(finished, overLimit, true, hadFailures)
        } else {
            (recorder as BatchTracker).failureStreak.getAndAdd(1)
            val tracker = recorder as BatchTracker
            if (entries.isNotEmpty()) {
                synchronized(tracker.failedKeys) {
                    for (index in entries.indices) {
                        val wrapper = entries[index] as Entry
                        wrapper.setRetryCount(wrapper.getRetryCount() + 1)
                        tracker.failedKeys.add(wrapper.key())
                    }
                }
                val dispatcher = tracker.dispatcher
                if (!dispatcher.handler.hasMessages(1004, tracker)) {
                    dispatcher.handler.sendMessageDelayed(dispatcher.handler.obtainMessage(1004, tracker), dispatcher.config.delayMillis())
                }
            }
            val finished = recorder as BatchTracker
            finished.dispatcher.onBatchResult(finished, overLimit, false, false)
        }
        // Overrides may be null here, and then no wrapped callback receives the batch.
        val wrapped = overrides as BatchCallback?
        wrapped?.deliver(entries, flag)
        if (flag) {
            // Uses num, taken before any processing, as the count passed to stats.
            val callback = (recorder as BatchTracker).stats
            callback?.record(2, num)
        }
    }

    override fun shutdownWithStatus(withStatus: CallStatus) {
        val owner = recorder as TransportOwner
        owner.logger.log(arrayOf<Any?>((overrides as TransportHandle).logId(), TransportOwner.describe(withStatus)), 2, "{0} SHUTDOWN with {1}")
        // Must be set before transportTerminated2 runs, because that method checks it.
        flag = true
        owner.executor.execute(ShutdownTask(16, this, withStatus))
    }

    override fun get(): Any {
        // Flag marks a build in progress, so a nested call during buildRegistry throws instead of
        // recursing.
        if (flag) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        flag = true
        try {
            return CollectionUtils.buildRegistry(overrides as com.bumptech.glide.b_2, recorder as ArrayList<*>)
        } finally {
            // Reset in finally, so a failed build does not block later attempts.
            flag = false
            Trace.endSection()
        }
    }

    override fun transportTerminated2() {
        Checks.checkState(flag, "transportShutdown() must be called before transportTerminated().")
        val owner = recorder as TransportOwner
        val logger = owner.logger
        val handle: TransportHandleBase = overrides as TransportHandle
        logger.log(arrayOf<Any?>(handle.logId()), 2, "{0} Terminated")
        // The handle is removed from the owner's registry by its id before the in-use task is
        // queued.
        owner.registry.entries.remove(handle.logId().id)
        val executor = owner.executor
        executor.execute(InUseTask(owner, handle, false, 0))
        val listener = owner.listeners.iterator()
        // With no listeners, only the terminated task is queued.
        if (!listener.hasNext()) {
            executor.execute(TerminatedTask(this, 1))
            return
        }
        // Registered listeners are not supported by this holder.
        if (listener.next() == null) {
            handle.getAttributes()
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    override fun onFailure(failure: Failure) {
        Log.w("WallView", "Не удалось загрузить обои: " + failure.throwable.message)
        val wallView = overrides as WallView
        val progressBar: View? = wallView.progressView
        progressBar?.setVisibility(View.GONE)
        // The toast is shown only while the activity is still alive.
        if (!wallView.isFinishing && !wallView.isDestroyed) {
            Toast.makeText(wallView, 2131951822, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Takes the resolution from the loaded bitmap, then tries to refine the size and resolution
     * from the cached file or the gallery content URI. It then starts color extraction, reveals
     * the panel, prepares a bitmap for applying and wires up the buttons.
     */
    override fun onSuccess(successResult: LoadSuccess) {
        val result = successResult.drawable as BitmapDrawable
        val bitmap = result.bitmap
        val originalBtm_W = bitmap.width
        val originalBtm_H = bitmap.height
        val wallView = overrides as WallView
        val info = wallView.imageInfo
        info["resolution"] = "${originalBtm_W}x$originalBtm_H"
        var resolvedSrc = successResult.cacheKey
        // Without a cache key, only non-gallery images fall back to imageUrl; gallery images end
        // up in the content-resolver branch instead.
        if (resolvedSrc == null) {
            resolvedSrc = if (!wallView.fromGallery) wallView.imageUrl else null
        }
        val cacheLoader = LoaderAccess.of(wallView).diskCache.value as ImageDiskCache?
        if (resolvedSrc != null && cacheLoader != null) {
            try {
                // The store is looked up by the hex SHA-256 digest of the UTF-8 source string.
                val safeKey = Hashes
                    .utf8(resolvedSrc)
                    .digest("SHA-256")
                    .hex()
                val snapshot = cacheLoader.store.snapshot(safeKey)
                val buffer = if (snapshot != null) SnapshotHandle(snapshot) else null
                // use closes the snapshot handle even when reading it throws.
                buffer?.use {
                    val cached = it.snapshot
                    if (cached.closed) {
                        throw IllegalStateException("snapshot is closed")
                    }
                    val im = (cached.entry.files[1] as FilePath).toFile()
                    val absolutePath = im.absolutePath
                    val sizeText = WallView.formatSize(File(absolutePath).length())
                    info["size_disk"] = sizeText
                    // inJustDecodeBounds reads only the header dimensions and allocates no pixels;
                    // when these are positive, the file's dimensions replace the in-memory ones.
                    val optionsMetaData = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(im.absolutePath, optionsMetaData)
                    if (optionsMetaData.outWidth > 0 && optionsMetaData.outHeight > 0) {
                        info["resolution"] = "${optionsMetaData.outWidth}x${optionsMetaData.outHeight}"
                    }

                    Log.d(
                        "image_EXIF",
                        "Вес: $sizeText, разрешение: ${info["resolution"] as String?}, в памяти: ${originalBtm_W}x$originalBtm_H"
                    )
                }
            } catch (e: Exception) {
                Log.e("image_EXIF", "Ошибка при чтении кэша: ${e.message}", e)
            }
        } else if (wallView.fromGallery) {
            try {
                val imageUri = Uri.parse(wallView.imageUrl)
                // A null cursor or a null _size value leaves size_disk unset.
                wallView.contentResolver.query(imageUri, arrayOf("_size"), null, null, null)
                    ?.use { c ->
                        if (c.moveToFirst() && !c.isNull(0)) {
                            info["size_disk"] = WallView.formatSize(c.getLong(0))
                        }
                    }

                wallView.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                    val optionsMetaData = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeStream(inputStream, null, optionsMetaData)
                    if (optionsMetaData.outWidth > 0 && optionsMetaData.outHeight > 0) {
                        info["resolution"] = "${optionsMetaData.outWidth}x${optionsMetaData.outHeight}"
                    }
                }
            } catch (e: Exception) {
                Log.e("image_EXIF", "Не удалось прочитать файл из галереи: ${e.message}")
            }
        }

        // Launched on the activity's lifecycleScope, so it is cancelled along with the activity.
        CoroutineLauncher.launch(wallView.lifecycleScope, null, null, WallColorCoroutine(wallView, bitmap, null), 3)

        val progressBar: View? = wallView.progressView
        progressBar?.setVisibility(View.GONE)

        (recorder as LinearLayout).setVisibility(View.VISIBLE)

        val keepOriginal = flag
        // The mutable holder passed to ApplyClickListener lets the scaled or copied bitmap stand
        // in place of the original.
        val bitmapRef = A_2(0)
        val originalBitmap = result.bitmap
        bitmapRef.c = originalBitmap
        // Example: a 6000x3000 bitmap gives a scale of 4096/6000, about 0.683, and is scaled to
        // 4096x2048.
        if (originalBitmap.width > 4096 || (bitmapRef.c as Bitmap).height > 4096) {
            val scale = 4096.0f / Math.max((bitmapRef.c as Bitmap).width, (bitmapRef.c as Bitmap).height)
            val newWidth = ((bitmapRef.c as Bitmap).width * scale).toInt()
            val newHeight = ((bitmapRef.c as Bitmap).height * scale).toInt()
            bitmapRef.c = Bitmap.createScaledBitmap(bitmapRef.c as Bitmap, newWidth, newHeight, true)
        }
        // Hardware bitmaps cannot have their pixels read or changed in software, so a mutable
        // ARGB_8888 copy is made.
        if (Build.VERSION.SDK_INT >= 26 && (bitmapRef.c as Bitmap).config == Bitmap.Config.HARDWARE) {
            bitmapRef.c = (bitmapRef.c as Bitmap).copy(Bitmap.Config.ARGB_8888, true)
        }

        wallView.applyButton?.setOnClickListener(ApplyClickListener(wallView, bitmapRef, keepOriginal, 1))
        // The info button gets the unscaled original, not the prepared copy.
        val finalBitmap = result.bitmap
        wallView.infoButton?.setOnClickListener(SharedClickListener(25, wallView, finalBitmap))
        wallView.loaded = true
        // c_2.z runs only when previewOpened was already true, which means from the second
        // successful load on.
        if (NewDesign.previewOpened) {
            com.bumptech.glide.c_2.z(wallView)
        }
        NewDesign.previewOpened = true
    }

    override fun toString(): String {
        return when (kind) {
            2 -> TextJoins.appendTail(
                StringBuilder().append(super.toString()).append("{numRequests=")
                    .append((overrides as Set<*>).size).append(", isPaused="),
                flag,
                "}"
            )
            else -> super.toString()
        }
    }

    /**
     * The runtime shader is returned only when runtime support was set and the caller prefers it;
     * otherwise the bitmap shader is returned.
     */
    override fun shaderFor(preferRuntime: Boolean): Shader {
        if (flag) {
            val runtimeShader = recorder as RuntimeGradientShader?
            if (runtimeShader != null && preferRuntime) {
                return runtimeShader
            }
        }
        return overrides as BitmapGradientShader
    }

    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        this.recorder = first
        this.flag = flag
        this.overrides = second
    }

    /**
     * Builds a four-corner gradient for [rect]; [configValues] holds the corner colors.
     */
    constructor(rect: RectF, configValues: IntArray) {
        kind = 3
        val config = Bitmap.Config.ARGB_8888
        val runtimeSupported = Build.VERSION.SDK_INT >= 33
        flag = runtimeSupported
        var requestOptions: Bitmap?
        try {
            val width = rect.width().toInt()
            val height = rect.height().toInt()
            val source = Bitmap.createBitmap(width, height, config)
            requestOptions = source
            val hasAlpha = source.hasAlpha()
            val dx = rect.width().toInt()
            val dy = rect.height().toInt()
            val pixels = IntArray(dx * dy)
            for (y in 0 until dy) {
                // The guard avoids dividing by zero for a one-pixel dimension, which pins it to
                // the first color.
                val topF = if (dy == 1) 0f else y.toFloat() / (dy - 1)
                for (x in 0 until dx) {
                    val leftF = if (dx == 1) 0f else x.toFloat() / (dx - 1)
                    val index = y * dx + x
                    pixels[index] = ColorMath.blend(
                        hasAlpha,
                        ColorMath.blend(hasAlpha, configValues[0], leftF, configValues[1]),
                        topF,
                        ColorMath.blend(hasAlpha, configValues[2], leftF, configValues[3])
                    )
                }
            }
            source.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Throwable) {
            requestOptions = null
        }

        val resolvedBitmap = requestOptions
            ?: Bitmap.createBitmap(1, 1, config)

        val mode = Shader.TileMode.CLAMP
        overrides = BitmapGradientShader(resolvedBitmap, mode, mode)
        // The runtime shader is built only on API 33 and above; otherwise shaderFor always returns
        // the bitmap shader.
        recorder = if (flag && Build.VERSION.SDK_INT >= 33) {
            RuntimeGradientShader(rect, configValues)
        } else {
            null
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 4 leaves all fields at their defaults, and kind 7 holds a list plus EmptyItems.
        when (kind) {
            4 -> {
            }
            7 -> {
                overrides = ArrayList<Any?>()
                recorder = EmptyItems.INSTANCE
                flag = false
            }
            else -> {
                // The weak-keyed set lets requests held only here be garbage-collected, while the
                // HashSet keeps strong references.
                overrides = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                recorder = HashSet<Any?>()
            }
        }
    }

    /**
     * Kind 0 is the connectivity role: recorder is the set registerCallback checks for emptiness,
     * and overrides is the ConnectivityState wrapping the manager supplier and a listener that
     * points back at this holder.
     */
    constructor(context: Context) {
        kind = 0
        recorder = HashSet<Any?>()
        val provider = ContextProvider(context, 9)
        val supplier = MemoizedSupplier(provider)
        val listener = ConnectivityListener(this)
        overrides = ConnectivityState(supplier, listener)
    }

    /**
     * Kind 5 provides the inputs that get passes to CollectionUtils.buildRegistry.
     */
    constructor(glide: com.bumptech.glide.b_2, modules: ArrayList<*>, annotationModule: com.bumptech.glide.e) {
        kind = 5
        overrides = glide
        recorder = modules
    }

    /**
     * Kind 8 serves the transport methods; flag stays false until shutdownWithStatus runs.
     */
    constructor(owner: TransportOwner, handle: TransportHandle) {
        kind = 8
        recorder = owner
        flag = false
        overrides = handle
    }

    constructor(value: Any?) {
        kind = 9
        overrides = value
    }

    companion object {
        @JvmField
        @Volatile
        var instance: WallpaperHolder? = null

        @JvmStatic
        fun getInstance(context: Context): WallpaperHolder {
            // Double-checked locking on the volatile field creates at most one instance, and the
            // application context keeps it from holding on to an activity.
            if (instance == null) {
                synchronized(WallpaperHolder::class.java) {
                    if (instance == null) {
                        instance = WallpaperHolder(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
