/*
 * Click handler for the theme viewer with three actions chosen by kind. Kind 0 draws the preview
 * into a share frame with a QR code and watermark text, saves it as a PNG in the cache and shares
 * it through a FileProvider uri. Kind 1 slides the bottom sheet down and hides it. Any other kind
 * leaves the viewer, opening NewDesign first when the viewer came from a deep link.
 */
package app.tasks3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import app.main.WallpaperUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.LiteThemeViewer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.renbera.miuithemes.R

class ViewerActionListener(
    private val viewer: LiteThemeViewer,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Draws the preview into the frame, adds the watermark and shares the result
                val drawable = viewer.previewImage?.drawable as BitmapDrawable
                val preview = drawable.bitmap
                val byteStream = ByteArrayOutputStream()
                preview.compress(Bitmap.CompressFormat.JPEG, 50, byteStream)
                // A mutable ARGB_8888 copy is drawn, so the preview's own bitmap stays untouched.
                val mutable = preview.copy(Bitmap.Config.ARGB_8888, true)
                // A missing share_frame falls back to a dark gray ColorDrawable. It has no
                // intrinsic size, so the else branch rasterizes it into a 1x1 bitmap.
                val watermarkDrawable = ResourcesCompat.getDrawable(viewer.resources, R.drawable.share_frame, null) ?: ColorDrawable(Color.DKGRAY)
                val watermarkBitmap = if (watermarkDrawable is BitmapDrawable) {
                    watermarkDrawable.bitmap
                } else {
                    val bmp = if (watermarkDrawable.intrinsicWidth > 0 && watermarkDrawable.intrinsicHeight > 0) {
                        Bitmap.createBitmap(watermarkDrawable.intrinsicWidth, watermarkDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                    val canvas = Canvas(bmp)
                    watermarkDrawable.setBounds(0, 0, canvas.width, canvas.height)
                    watermarkDrawable.draw(canvas)
                    bmp
                }
                // The output takes the frame's size. The preview is drawn first and the frame on
                // top, so the preview shows only through the frame's transparent areas.
                val canvasBmp = Bitmap.createBitmap(watermarkBitmap.width, watermarkBitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(canvasBmp)
                // Only the height is scaled to fit; the width keeps scale 1.0 and is centered. For
                // example, a 1080x2400 frame and a 1000x2000 preview give scaleY = 1.2, translateX
                // = (1080-1000)*0.5 = 40 and translateY = (2400-2000*1.2)*0.5 = 0.
                val scaleY = canvasBmp.height.toFloat() / mutable.height
                val translateX = (canvasBmp.width - mutable.width * 1.0f) * 0.5f
                val translateY = (canvasBmp.height - mutable.height * scaleY) * 0.5f
                val matrix = Matrix()
                // setScale followed by postTranslate applies the scale before the offset, so the
                // offsets are in output pixels.
                matrix.setScale(1.0f, scaleY)
                matrix.postTranslate(translateX, translateY)
                canvas.drawBitmap(mutable, matrix, null)
                canvas.drawBitmap(watermarkBitmap, 0.0f, 0.0f, null)
                // The !! throws if the qr_code resource cannot be decoded into a bitmap.
                val qrCode = BitmapFactory.decodeResource(viewer.resources, R.drawable.qr_code)!!
                val scaledQr = WallpaperUtils.scaleBitmap(qrCode, 0.5f)
                val watermarkText = viewer.resources.getString(R.string.displayWatermark)
                val finalBitmap = WallpaperUtils.drawWatermark(canvasBmp, scaledQr, watermarkText, 0.6f)
                val imagesFolder = File(viewer.cacheDir, "images")
                try {
                    imagesFolder.mkdirs()
                    // The file name is fixed, so each share overwrites the previous image in the
                    // cache folder.
                    val file = File(imagesFolder, "shared_image.png")
                    FileOutputStream(file).use { fileStream ->
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileStream)
                        fileStream.flush()
                    }
                    // The authority must match a FileProvider that exposes this cache path, or
                    // getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(viewer, "com.sampledev.fileprovider", file)
                    viewer.shareTheme(uri)
                } catch (e: IOException) {
                    // Write failures are only logged, and no share is started.
                    Log.d("imagesFolderIOException", "IOException while trying to write file for sharing: " + e.message)
                }
            }
            1 -> {
                // Nothing happens when the viewer has no bottom sheet.
                val sheet = viewer.bottomSheet ?: return
                // Slides the sheet 2900 px down over 800 ms. HideAnimatorListener kind 3 falls to
                // its else branch, which sets the sheet to GONE and resets translationY for the
                // next show.
                sheet.animate()
                    .translationY(2900.0f)
                    .setDuration(800L)
                    .setListener(HideAnimatorListener(sheet, 3))
            }
            else -> {
                // After a deep-link launch, NewDesign is started and finishAffinity closes this
                // activity together with those below it that share its affinity. Otherwise only
                // this activity finishes.
                if (viewer.openedFromDeepLink) {
                    viewer.startActivity(Intent(viewer, NewDesign::class.java))
                    viewer.finishAffinity()
                } else {
                    viewer.finish()
                }
            }
        }
    }
}
