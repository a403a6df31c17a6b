/*
 * Runs one deferred task chosen by the integer kind against target, which must already be the type
 * that kind casts to, or the cast throws ClassCastException. Kind 0 runs an ActionRunnable and
 * returns Unit, kind 19 returns target unchanged, and most other kinds forward to a static call
 * and return its result. Kinds 17 and 18 do real work. Kind 17 decodes a still image from a
 * LockedFetcher into a BitmapDrawable, applying sampling, density scaling and EXIF orientation.
 * Kind 18 decodes an animated image from a MovieDecoder into an AnimatedMovieDrawable. Both wrap
 * the drawable in a DrawableResult whose flag tells whether the pixels were reduced or rescaled.
 */
package app.ads3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import app.buffers.SourceBuffers
import app.drawables.AnimatedMovieDrawable
import app.exif.ExifInputStream
import app.functions.ActionFunction
import app.io.PeekInput
import app.media.DecodePaint
import app.media.DensityMetadata
import app.media.DrawableResult
import app.media.ExifInfo
import app.media.ExifMimeTypes
import app.media.ExifPolicy
import app.media.GifInput
import app.media.LockedFetcher
import app.media.MovieDecoder
import app.metadata.SourceMetadata
import app.opacity.Opacity
import app.pixels.SizeUtils
import app.sizes.ScaleMode
import app.sizes.TargetSize
import app.streams.CatchingInput
import app.tasks.ActionRunnable
import com.explorestack.protobuf.c3_2
import com.inmobi.media.C0_2
import com.inmobi.media.Ee
import com.inmobi.media.Fa_2
import com.inmobi.media.H1_2
import com.inmobi.media.Id
import com.inmobi.media.J3_2
import com.inmobi.media.N0_2
import com.inmobi.media.Ol
import com.inmobi.media.V2_2
import com.inmobi.media.bc
import com.inmobi.media.fe
import com.inmobi.media.gq
import com.inmobi.media.ib_2
import com.inmobi.media.kp
import com.inmobi.media.s3_2
import com.inmobi.media.t2_2
import com.inmobi.media.w6_2
import com.inmobi.media.wi
import com.inmobi.media.xi
import yads.a64
import yads.aa2
import yads.ap
import yads.ee
import yads.fp
import yads.g73
import yads.go
import yads.gu4
import yads.ji
import yads.jj1

class TaskDispatcher(val target: Any, val kind: Int) :
    ActionFunction {
    override fun invoke(): Any {

        when (kind) {
            0 -> {

                // Kind 0 ignores whatever the action returns and reports Unit.
                val action = target as ActionRunnable
                action.invoke()
                return Unit
            }

            // Each forwarding kind casts target to the class its call expects; the cast class and
            // the called class are not always the same.
            1 -> return C0_2.b(target as C0_2)
            2 -> return Ee.a(target as Ee)
            3 -> return H1_2.a(target as H1_2)
            4 -> return Id.a(target as Id)
            5 -> return J3_2.b(target as s3_2)
            6 -> return N0_2.a(target as N0_2)
            7 -> return Ol.a(target as Fa_2)
            8 -> return V2_2.a(target as V2_2)
            9 -> return bc.a(target as bc)
            10 -> return fe.a(target as fe)
            11 -> return gq.a(target as gq)
            12 -> return ib_2.d(target as ib_2)
            13 -> return kp.a(target as kp)
            14 -> return t2_2.e(target as t2_2)
            15 -> return w6_2.a(target as w6_2)
            16 -> return xi.b(target as wi)
            17 -> {
                // Decodes a bitmap, applying EXIF orientation and density scaling
                val fetcher = target as LockedFetcher
                val options = BitmapFactory.Options()
                val requestOptions = fetcher.scheduler
                val source = fetcher.source
                // Read failures are not taken from BitmapFactory; after each pass the code checks
                // catchingInput.exception and rethrows what it holds.
                val catchingInput = CatchingInput(source.open())
                val bufferedInput = SourceBuffers.buffer(catchingInput)

                options.inJustDecodeBounds = true
                // Bounds and EXIF are each read through a fresh PeekInput over the same
                // bufferedInput, which the final decode then reads in full.
                val boundsInput = SourceBuffers.buffer(PeekInput(bufferedInput))
                BitmapFactory.decodeStream(c3_2(boundsInput, 2), null, options)
                val boundsError = catchingInput.exception
                if (boundsError != null) {
                    com.bumptech.glide.c_2.h(bufferedInput, boundsError)
                    throw boundsError
                }
                // This bounds pass fills outWidth, outHeight and outMimeType, which drive the EXIF
                // choice and the sample size below.
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                val readExif = when (fetcher.dispatcher) {
                    ExifPolicy.IGNORE -> false
                    // SUPPORTED_ONLY needs the MIME type found by the bounds pass; an undetected
                    // type skips EXIF.
                    ExifPolicy.SUPPORTED_ONLY -> mimeType != null && ExifMimeTypes.supported.contains(mimeType)
                    ExifPolicy.ALWAYS -> true
                }
                val exif = if (readExif) {
                    try {
                        val exifInput = SourceBuffers.buffer(PeekInput(bufferedInput))
                        val exifInterface = ExifInterface(ExifInputStream(c3_2(exifInput, 2)))
                        ExifInfo(exifInterface.isFlipped, exifInterface.rotationDegrees)
                    } catch (e: Throwable) {
                        com.bumptech.glide.c_2.h(bufferedInput, e)
                        throw e
                    }
                } else {
                    ExifInfo.NONE
                }
                val rotationDegrees = exif.rotationDegrees
                val isFlipped = exif.isFlipped

                val exifError = catchingInput.exception
                if (exifError != null) {
                    com.bumptech.glide.c_2.h(bufferedInput, exifError)
                    throw exifError
                }

                options.inMutable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    val colorSpace = requestOptions.colorSpace
                    if (colorSpace != null) {
                        com.google.android.gms.common.wrappers.a.u(options, colorSpace)
                    }
                }

                val context = requestOptions.context
                val size = requestOptions.precision
                options.inPremultiplied = requestOptions.premultipliedAlpha

                var config = requestOptions.config
                // When a flip or rotation is pending and config is null or d.r(config) holds,
                // ARGB_8888 is chosen.
                if ((isFlipped || rotationDegrees > 0) && (config == null || com.bumptech.glide.d.r(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // This runs after the line above, so a forced ARGB_8888 can still drop to RGB_565
                // for JPEG sources when the request allows it.
                if (requestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and later, a source whose bounds report RGBA_F16 keeps that config
                // unless HARDWARE was requested.
                options.inPreferredConfig =
                    if (Build.VERSION.SDK_INT >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = source.metadata()
                // With density metadata and an ORIGINAL size, no sampling is done and
                // BitmapFactory scales by display dpi over source density; for example, 160 to 480
                // triples each side.
                if (metadata is DensityMetadata && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // At 90 or 270 degrees the decoded width becomes the displayed height, so
                        // the sides are swapped before they are compared with the target.
                        val rotated = rotationDegrees == 90 || rotationDegrees == 270
                        val srcWidth = if (rotated) outHeight else outWidth
                        val srcHeight = if (rotated) outWidth else outHeight
                        val scale = requestOptions.scale
                        val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else SizeUtils.toPx(size.width, scale)
                        val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else SizeUtils.toPx(size.height, scale)

                        // Sample sizes are powers of two taken from integer ratios. Fitting
                        // 4000x3000 into 1000x1000 gives 4 and 2, so FILL takes 2 and FIT takes 4.
                        // A target larger than the source gives ratio 0, which is raised to 1
                        // below.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize = when (scale) {
                            ScaleMode.FILL -> Math.min(widthSampleSize, heightSampleSize)
                            ScaleMode.FIT -> Math.max(widthSampleSize, heightSampleSize)
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize

                        val sample = sampleSize.toDouble()
                        val widthPercent = dstWidth / (srcWidth / sample)
                        val heightPercent = dstHeight / (srcHeight / sample)
                        // The multiplier is the scale left after sampling. FILL with sample 2
                        // gives 1000/2000 = 0.5 and 1000/1500 ≈ 0.667, keeps 0.667 and ends near
                        // 1333x1000. FIT with sample 4 gives 1.0 and 1.333, keeps 1.0 and decodes
                        // at 1000x750 without scaling.
                        var multiplier = when (scale) {
                            ScaleMode.FILL -> Math.max(widthPercent, heightPercent)
                            ScaleMode.FIT -> Math.min(widthPercent, heightPercent)
                        }
                        // When an inexact size is allowed, upscaling is dropped and the sampled
                        // size is kept.
                        if (requestOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }

                        val exact = multiplier == 1.0
                        options.inScaled = !exact
                        if (!exact) {
                            // Density values express the remaining scale factor for BitmapFactory
                            if (multiplier > 1.0) {
                                // Putting Int.MAX_VALUE on one side keeps the ratio precise and in
                                // Int range, since dividing for a multiplier above 1 and
                                // multiplying for one below 1 both stay at or under Int.MAX_VALUE.
                                options.inDensity = SourceMetadata.roundDouble(Int.MAX_VALUE / multiplier)
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = SourceMetadata.roundDouble(Int.MAX_VALUE * multiplier)
                            }
                        }
                    } else {
                        // Unknown dimensions leave the image at full size without scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                val decoded: Bitmap? = try {
                    // This final pass reads the same bufferedInput the peeks read from, using the
                    // options set by all the steps above.
                    BitmapFactory.decodeStream(c3_2(bufferedInput, 2), null, options)
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.h(bufferedInput, e)
                    throw e
                }
                // The input is closed here only after a successful decode; on failure the catch
                // block above hands it to c_2.h and rethrows.
                bufferedInput.close()

                val decodeError = catchingInput.exception
                if (decodeError != null) {
                    throw decodeError
                }
                // BitmapFactory returns null rather than throwing when the data cannot be decoded,
                // hence this explicit check.
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }

                // Setting the display density keeps the BitmapDrawable built with the same
                // resources from rescaling the pixels again.
                decoded.density = context.resources.displayMetrics.densityDpi

                var bitmap: Bitmap = decoded
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The flip mirrors the image and the rotation is applied after it, both
                        // around the same centre point.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }

                    val rectF = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rectF)
                    // Rotating about the centre can move the corner off the origin: 400x300 turned
                    // 90 degrees maps to (50,-50)-(350,350), and this shift moves it to
                    // (0,0)-(300,400).
                    if (rectF.left != 0.0f || rectF.top != 0.0f) {
                        matrix.postTranslate(-rectF.left, -rectF.top)
                    }

                    // Only 90 and 270 degrees swap width and height; other angles and plain flips
                    // keep the decoded size.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodePaint.paint)
                    // The decoded bitmap is recycled once it has been drawn, so only the
                    // transformed copy stays referenced.
                    bitmap.recycle()
                    bitmap = transformed
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true when sampling or density scaling changed the pixel size,
                // including the density-metadata path, which always sets inScaled.
                return DrawableResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }

            18 -> {
                // Decodes an animated image into a movie drawable
                val decoder = target as MovieDecoder

                val source = decoder.source
                val options = decoder.options

                // GifInput wraps the opened source before buffering; the input is closed here only
                // when Movie decoding does not throw.
                val bufferedInput = SourceBuffers.buffer(GifInput(source.open()))

                val movie = try {
                    Movie.decodeStream(bufferedInput.inputStream())
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.h(bufferedInput, e)
                    throw e
                }
                bufferedInput.close()

                // Movie.decodeStream can return null, and a zero or negative size is treated the
                // same as a failed decode.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                // RGB_565 is used only for opaque movies; HARDWARE is replaced by ARGB_8888
                // because a hardware bitmap cannot be the target of a software Canvas.
                val config = if (movie.isOpaque && options.allowRgb565) {
                    Bitmap.Config.RGB_565
                } else {
                    if (Build.VERSION.SDK_INT >= 26 && options.config == Bitmap.Config.HARDWARE) {
                        Bitmap.Config.ARGB_8888
                    } else {
                        options.config
                    }
                }

                val scale = options.scale
                val parameters = options.parameters

                val drawable = AnimatedMovieDrawable(movie, config, scale)
                val map = parameters.values
                // Decoding succeeds only when none of these four parameter keys holds a value;
                // with all of them absent, repeatCount is -1, there is no transformation, and
                // opacity is unchanged.
                if (map.get("coil#repeat_count") != null) {
                    throw ClassCastException()
                }
                drawable.repeatCount = -1
                if (map.get("coil#animation_start_callback") != null) {
                    throw ClassCastException()
                }
                if (map.get("coil#animation_end_callback") != null) {
                    throw ClassCastException()
                }
                if (map.get("coil#animated_transformation") != null) {
                    throw ClassCastException()
                }
                drawable.transformation = null
                drawable.opacity = Opacity.UNCHANGED
                drawable.transformationApplied = false
                drawable.invalidateSelf()

                // Movie frames are not sampled here, so the result reports no reduction.
                return DrawableResult(drawable, false)
            }

            19 -> {

                // Kind 19 returns target itself without a cast, so a target of any type passes
                // through.
                return target
            }

            20 -> return a64.a(target as a64)
            21 -> return aa2.a(target as aa2)
            22 -> return ap.a(target as ap)
            23 -> return ee.a(target as ee)
            24 -> return fp.a(target as fp)
            25 -> return g73.a(target as g73)
            26 -> return go.a(target as go)
            27 -> return gu4.a(target as gu4)
            // Kinds 20 to 28 forward like kinds 1 to 16. Any other value, including negatives,
            // reaches the final branch and must have a jj1 target.
            28 -> return ji.a(target as ji)
            else -> return jj1.a(target as jj1)
        }
    }
}
