/*
 * Shows a recommendation card filled from five string extras of the starting intent ("title",
 * "info", "desc", "btn", "image") and, through get_this_item, opens the text of the description
 * view as a URI. onCreate has to run before get_this_item, because onCreate is where
 * descriptionView is looked up and given its text. The layout is drawn edge to edge, and the root
 * view is padded by the system-bar insets.
 */
package com.renbera.miuithemes

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import coil.load

class RecomenActivity : AppCompatActivity() {
    /**
     * Set in onCreate and read by get_this_item, so it stays null until onCreate has run.
     */
    var descriptionView: TextView? = null

    @Suppress("UNUSED_PARAMETER")
    fun get_this_item(v: View?) {
        // The shown description doubles as the target address: the "desc" extra that onCreate puts
        // into this view becomes the ACTION_VIEW URI.
        val url = descriptionView?.text.toString()
        val install = Intent(Intent.ACTION_VIEW)
        install.setData(Uri.parse(url))
        startActivity(install)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recomen)

        enableEdgeToEdge()

        // Светлые иконки статус-бара и навигационной панели
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        // Отступы корневого view под системные панели
        val root = findViewById<View>(R.id.recom_root)
        // Each time insets are dispatched, the root's padding is replaced by the system-bar sizes.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = bars.left,
                top = bars.top,
                right = bars.right,
                bottom = bars.bottom
            )
            insets
        }

        val editTextTitle = findViewById<TextView>(R.id.title_zf)
        val editTextCard = findViewById<View>(R.id.exampleCard) as TextView
        descriptionView = findViewById<TextView>(R.id.tv_description)
        val imageView = findViewById<View>(R.id.image_zn) as ImageView
        val btn = findViewById<TextView>(R.id.btn_text)

        // Данные из intent
        val textTitle = intent.getExtras()?.getString("title")
        val textInfo = intent.getExtras()?.getString("info")
        val textDesc = intent.getExtras()?.getString("desc")
        val textbtn = intent.getExtras()?.getString("btn")
        val imgSrc = intent.getExtras()?.getString("image")

        // [!]Гоним их дальше
        editTextCard.text = textTitle
        // The mapping is crossed: the "title" extra goes to exampleCard, and "info" goes to the
        // title_zf view.
        editTextTitle.text = textInfo
        btn.text = textbtn
        descriptionView?.text = textDesc

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // Coil loads the image asynchronously, using the app-wide ImageLoader that
        // App.newImageLoader builds.
        imageView.load(imgSrc)
    }

    companion object {
        const val defaultCode = 0
    }
}
