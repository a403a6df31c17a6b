package com.renbera.miuithemes.views

import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.ConfirmDialog
import app.design.ActionClickListener
import app.design.BackPressHandler
import app.tasks3.ThemeActionListener
import app.tasks3.loadWallpaperSection
import coil.Coil
import coil.request.ImageRequest
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Single-wallpaper viewer. Extras: "image" (picture URL or file), "small_image" (the list's
 * thumbnail, shown while the picture loads), "title", "design", "special" (a special
 * wallpaper: applying it goes through a rewarded ad), "fromdeep" (opened from a shared link, so
 * leaving returns to the main screen). The picture can be set as home, lock or both wallpapers,
 * liked (pref likedWallpapersJson), shared, and saved to the gallery or the app's download folder. Under
 * the picture, similar themes and wallpapers (by the "design" tags, "_" between them).
 */
class WallView : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    var progressBar: ProgressBar? = null
    var actionButton: Button? = null
    var secondaryImage: ImageButton? = null
    var likeButton: ImageButton? = null
    // The picture's address; similar wallpapers leave it out.
    var imageUrl = ""
    // When set, applying asks for confirmation instead of showing an ad first.
    var showViaHint = false
    // Name under which the picture is kept in the app's download folder.
    var fileName = ""
    val wallBitmap = Ref.ObjectRef<Bitmap>()
    private var openedFromDeepLink = false
    private var smallImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = intent.getStringExtra("image") ?: ""
        imageUrl = image
        val special = intent.getBooleanExtra("special", false)
        openedFromDeepLink = intent.getBooleanExtra("fromdeep", false)
        smallImage = intent.getStringExtra("small_image")
        fileName = "wall_" + System.currentTimeMillis() + ".jpg"

        val density = resources.displayMetrics.density
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val preview = ImageView(this)
        preview.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(preview, FrameLayout.LayoutParams(-1, -1))
        val bar = ProgressBar(this)
        root.addView(bar, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        progressBar = bar

        val bottom = LinearLayout(this)
        bottom.orientation = LinearLayout.HORIZONTAL
        bottom.gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * density).toInt()
        bottom.setPadding(padding, padding, padding, padding * 2)
        val title = TextView(this)
        title.text = intent.getStringExtra("title") ?: ""
        title.setTextColor(Color.WHITE)
        bottom.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        val like = ImageButton(this)
        like.setBackgroundColor(Color.TRANSPARENT)
        bottom.addView(like)
        likeButton = like
        val share = ImageButton(this)
        share.setImageResource(R.drawable.round_download_24)
        share.setBackgroundColor(Color.TRANSPARENT)
        bottom.addView(share)
        secondaryImage = share
        val send = ImageButton(this)
        send.setImageResource(R.drawable.wall_share_button)
        send.setBackgroundColor(Color.TRANSPARENT)
        bottom.addView(send)
        val apply = Button(this)
        apply.setText(R.string.apply_theme)
        bottom.addView(apply)
        actionButton = apply
        root.addView(bottom, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        // The picture fills the screen; the similar sections follow below it.
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(root, LinearLayout.LayoutParams(-1, resources.displayMetrics.heightPixels))
        val similar = RecyclerView(this)
        similar.layoutManager = LinearLayoutManager(this)
        similar.adapter = ConcatAdapter()
        page.addView(similar, LinearLayout.LayoutParams(-1, -2))
        val scroll = ScrollView(this)
        scroll.addView(page)
        setContentView(scroll)

        apply.setOnClickListener(ThemeActionListener(this, wallBitmap, special, 1))
        share.setOnClickListener { view ->
            wallBitmap.element?.let { ActionClickListener(25, this, it).onClick(view) }
        }
        // Sharing asks first, showing the picture; its button shares it (ActionClickListener kind 26).
        send.setOnClickListener {
            val dialog = ConfirmDialog(this)
            val dialogView = layoutInflater.inflate(R.layout.dialog_chooser, null)
            dialogView.findViewById<ImageView>(R.id.thumbnailIcon).setImageBitmap(wallBitmap.element)
            dialogView.findViewById<View>(R.id.remindLaterCheckBox).visibility = View.GONE
            dialogView.findViewById<Button>(R.id.choose_button).setOnClickListener(ActionClickListener(26, this, dialog))
            dialog.setContentView(dialogView)
            dialog.show()
        }
        // Liked wallpapers are kept by the picture's file name.
        val likeId = image.substringAfterLast('/')
        updateLikeButton(likeId, false)
        like.setOnClickListener { updateLikeButton(likeId, true) }
        // Back goes through finish(), which returns to the main screen when opened from a link.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 9))
        loadWallpaper(preview, image, true)
        lifecycleScope.launch { loadWallpaperSection(intent.getStringExtra("design") ?: "", this@WallView, similar.adapter as ConcatAdapter) }
    }

    /** Shows whether [likeId] is liked; a click toggles it in likedWallpapersJson first. */
    fun updateLikeButton(likeId: String, fromClick: Boolean) {
        val liked = JSONObject(NewDesign.prefs?.getString("likedWallpapersJson", "{}") ?: "{}")
        if (fromClick) {
            if (liked.has(likeId)) {
                liked.remove(likeId)
            } else {
                val wall = JSONObject()
                wall.put("title", intent.getStringExtra("title") ?: "")
                wall.put("image", intent.getStringExtra("image") ?: "")
                wall.put("design", intent.getStringExtra("design") ?: "")
                liked.put(likeId, wall)
            }
            NewDesign.prefs?.edit()?.putString("likedWallpapersJson", liked.toString())?.apply()
        }
        val icon = if (liked.has(likeId)) R.drawable.ic_favorite_fill else R.drawable.ic_favorite_outline
        likeButton?.setImageDrawable(ResourcesCompat.getDrawable(resources, icon, null))
    }

    /** Loads [url] into [imageView]; the picture is kept for applying, sharing and saving. */
    fun loadWallpaper(imageView: ImageView, url: String, crossfade: Boolean) {
        progressBar?.visibility = View.VISIBLE
        val request = ImageRequest.Builder(this)
            .data(url)
            .crossfade(crossfade)
            .placeholderMemoryCacheKey(smallImage)
            .allowHardware(false)
            .target(
                onSuccess = { drawable ->
                    imageView.setImageDrawable(drawable)
                    (drawable as? BitmapDrawable)?.bitmap?.let { wallBitmap.element = it }
                    progressBar?.visibility = View.GONE
                },
                onError = {
                    progressBar?.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.toastError), Toast.LENGTH_SHORT).show()
                },
            )
            .build()
        Coil.imageLoader(this).enqueue(request)
    }

    /** Sets [bitmap] as the home (1), lock (2) or both (3) screens' wallpaper. */
    fun setWallpaper(target: Int, bitmap: Bitmap?) {
        progressBar?.visibility = View.GONE
        if (bitmap == null) return
        try {
            val flags = when (target) {
                1 -> WallpaperManager.FLAG_SYSTEM
                2 -> WallpaperManager.FLAG_LOCK
                else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
            }
            WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, flags)
            Toast.makeText(this, getString(R.string.success_save), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.toastError), Toast.LENGTH_SHORT).show()
        }
    }

    /** Asks before setting [bitmap] as wallpaper of [target] (see [setWallpaper]). */
    fun showSaveDialog(target: Int, bitmap: Bitmap?) {
        progressBar?.visibility = View.GONE
        AlertDialog.Builder(this)
            .setMessage(R.string.apply_theme)
            .setPositiveButton(R.string.ok) { _, _ -> setWallpaper(target, bitmap) }
            .setNegativeButton(R.string.close, null)
            .show()
    }

    /** Saves [bitmap] as JPEG named [name] in the gallery's Pictures; null when it fails. */
    fun saveToGallery(context: Context, bitmap: Bitmap, name: String?): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name ?: fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= 29) values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    fun saveImage(context: Context, bitmap: Bitmap, name: String?): Uri? = saveToGallery(context, bitmap, name)

    /** Shares the shown picture as a JPEG through the app's file provider. */
    fun shareCachedImage() {
        val bitmap = wallBitmap.element ?: return
        val folder = File(cacheDir, "images")
        folder.mkdirs()
        val file = File(folder, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val uri = FileProvider.getUriForFile(this, "com.renbera.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
        send.type = "image/jpeg"
        send.putExtra(Intent.EXTRA_STREAM, uri)
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, null))
    }

    override fun finish() {
        // Opened from a shared link, the viewer returns to the main screen.
        if (openedFromDeepLink) {
            val intent = Intent(this, NewDesign::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        super.finish()
    }
}
