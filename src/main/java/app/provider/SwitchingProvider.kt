/*
 * Most overrides forward straight to a library's stock default: the default cache key, no debug
 * view, the MediaParser chunk extractor, BitmapUtil decoding and ID3's no-frames predicate. Only
 * construct, getConstructor, getInterpolation and onApplyWindowInsets depend on kind. Every
 * kind-dependent method has a fallback branch, so an instance built with a kind meant for another
 * interface still answers, silently taking that fallback. Apart from kind the object holds no
 * state.
 */
package app.provider

import android.graphics.Bitmap
import android.view.SurfaceView
import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.BitmapUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.exoplayer.source.chunk.ChunkExtractor
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.id3.Id3Decoder
import app.extraction.ExtractorFactory
import app.formats.FormatExtractor
import app.util2.Utils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.internal.ObjectConstructor
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.RecomenActivity
import com.renbera.miuithemes.Subscriptions
import io.bidmachine.y0_2
import java.lang.reflect.Constructor
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

// One adapter class for many callback interfaces; `kind` selects the behaviour where it differs.
class SwitchingProvider(val kind: Int) :
    InstanceFactory,
    ExtractorFactory,
    ObjectConstructor<Any>,
    OnSuccessListener<Any?>,
    OnApplyWindowInsetsListener,
    Interpolator,
    DebugViewProvider,
    ListenerSet.Event<Any>,
    CacheKeyFactory,
    ListenerSet.IterationFinishedEvent<Any>,
    BitmapFactoryImageDecoder.BitmapDecoder,
    ChunkExtractor.Factory,
    Id3Decoder.FramePredicate {
    /**
     * media3's default key is the DataSpec's key when one is set, otherwise its URI string.
     */
    override fun buildCacheKey(spec: DataSpec): String {
        return CacheKeyFactory.DEFAULT.buildCacheKey(spec)
    }

    override fun construct(): Any {
        // Each call returns a new empty map. Kind 0 keeps insertion order, 1 sorts keys, 2 allows
        // concurrent access, and any other kind is both sorted and concurrent.
        when (this.kind) {
            0 -> return LinkedHashMap<Any, Any>()
            1 -> return TreeMap<Any, Any>()
            2 -> return ConcurrentHashMap<Any, Any>()
            else -> return ConcurrentSkipListMap<Any, Any>()
        }
    }

    override fun createExtractors(): Array<Extractor> {
        // Only one extractor is offered, so every stream is handed to FormatExtractor whatever its
        // container.
        return arrayOf<Extractor>(FormatExtractor())
    }

    override fun createProgressiveMediaExtractor(
        trackType: Int,
        format: Format,
        isMuxed: Boolean,
        list: List<Format>,
        output: TrackOutput?,
        id: PlayerId
    ): ChunkExtractor? {
        return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, isMuxed, list, output, id)
    }

    override fun decode(data: ByteArray, length: Int): Bitmap {
        // Decodes length bytes of data with no BitmapFactory options.
        return BitmapUtil.decode(data, length, null, -1)
    }

    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        // NO_FRAMES_PREDICATE answers false for every frame, so ID3 decoding keeps no frames.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(first, second, third, fourth, fifth)
    }

    /**
     * Kind 27 gets one constructor and every other kind gets the other; either may be null.
     * These are DefaultExtractorsFactory's private extension suppliers: FLAC (only when its
     * native library is available) and MIDI; a missing extension throws ClassNotFoundException.
     */
    override fun getConstructor(): Constructor<out Extractor>? {
        when (this.kind) {
            // The FLAC extractor is looked up with an int flags constructor, the MIDI one with a
            // no-argument constructor. The isAvailable result must equal true, or null is
            // returned.
            27 -> return if (Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null) == true)
                Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.java) else null
            else -> return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
        }
    }

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
        return DebugViewProvider.NONE.getDebugPreviewSurfaceView(width, height)
    }

    /**
     * Kinds 14 to 19 each pick their own easing curve, and every other kind falls back to one
     * default curve: Transition's ease-in-out (0), ease-in (1), ease-out (2), linear (3),
     * anticipate (6), overshoot (5) and bounce (4).
     */
    override fun getInterpolation(input: Float): Float {
        // A fresh interpolator is looked up on each call. For example, kind 17 (linear) returns
        // 0.5 for an input of 0.5.
        when (this.kind) {
            14 -> return Transition.getInterpolator(0, null).getInterpolation(input)
            15 -> return Transition.getInterpolator(1, null).getInterpolation(input)
            16 -> return Transition.getInterpolator(2, null).getInterpolation(input)
            17 -> return Transition.getInterpolator(3, null).getInterpolation(input)
            18 -> return Transition.getInterpolator(6, null).getInterpolation(input)
            19 -> return Transition.getInterpolator(5, null).getInterpolation(input)
            else -> return Transition.getInterpolator(4, null).getInterpolation(input)
        }
    }

    override fun invoke(o: Any) {
        // The cast throws for any object that is not a Player.Listener. Each listener is told that
        // a first frame was rendered.
        val listener = o as Player.Listener
        listener.onRenderedFirstFrame()
    }

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Kind 11 and the fallback pad the left, right and bottom from the system-bar insets and
        // set the top to zero. Kind 12 also pads the top and includes display cutouts. Every
        // branch returns the insets unchanged, so children still receive them.
        when (this.kind) {
            11 -> {
                NewDesign.highestStep
                val insets = Utils.getSystemBarsInsets(view, "v", compat, "insets", "getInsets(...)")
                // For example, insets of left 0, right 0 and bottom 48 give the padding (0, 0, 0,
                // 48).
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                return compat
            }
            12 -> {
                RecomenActivity.defaultCode
                val insets = compat.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return compat
            }
            else -> {
                Subscriptions.defaultCode
                val insets = Utils.getSystemBarsInsets(view, "v", compat, "insets", "getInsets(...)")
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                return compat
            }
        }
    }

    override fun onSuccess(o: Any?) {
        // Only a String or null is accepted; any other type throws on the cast, and null is
        // printed as "null".
        y0_2.l("Starting InAppMessaging runtime with Installation ID " + o as String?)
    }

    /**
     * The flags are ignored. The only effect is the cast, which throws for any object that is not
     * an AnalyticsListener.
     */
    override fun invoke(o: Any, f: FlagSet) {
        // DefaultAnalyticsCollector's default iteration-finished event, which does nothing more.
        o as AnalyticsListener
    }
}
