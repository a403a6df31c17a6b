/*
 * Lists the locally stored items of one category, chosen by the "view_name", "paths" and
 * "wall_type" extras, in a grid. When nothing is stored it shows an empty-state panel whose text
 * depends on which of four string resources view_name equals, plus a button that goes back.
 * onCreate builds the candidate items from three c_2 lists and resolves the category directory
 * under the external files directory. onResume runs after onCreate and again on every return: it
 * rescans that directory, keeps the candidates whose name matches a stored file and rebuilds the
 * adapter. The companion list filePaths holds the absolute paths found by the latest scan.
 */
package com.renbera.miuithemes.category

import adapters.LocalContentAdapter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.renbera.miuithemes.R
import java.io.File
import lists.ItemLists
import models.ThemeItem

class LocalContentMultiview : AppCompatActivity() {
    lateinit var contentRecycler: RecyclerView
    var viewName : String? = null
    var relativePath : String? = null
    /**
     * Set in onCreate and read in onResume, which the activity lifecycle always calls afterwards.
     */
    lateinit var contentDir: File
    var isWallpaper : Boolean = false
    /**
     * Assigned only in onResume, and only when contentDir is a directory.
     */
    lateinit var files: Array<File>
    lateinit var items: List<ThemeItem>
    /**
     * Null until a scan of an existing directory creates it, and replaced by a new adapter on each
     * such scan.
     */
    var adapter : LocalContentAdapter? = null

    lateinit var emptyView: LinearLayout

    companion object {
        /**
         * Lives in the companion, so every instance of this activity and any other class share one
         * list. Any instance's onResume or onDestroy empties it.
         */
        val filePaths:ArrayList<String> = ArrayList()
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._local_content_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        emptyView = findViewById(R.id.liiiiertttttt)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // SRC_ATOP paints the back_toolbar colour over the icon's opaque pixels only, so the icon
        // keeps its shape.
        val filter = PorterDuffColorFilter(
             ContextCompat.getColor(
                this,
                R.color.back_toolbar
            ), PorterDuff.Mode.SRC_ATOP
        )
        val navIcon = toolbar.navigationIcon
        navIcon?.setColorFilter(filter)

        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
        // The launching intent must carry extras, or these lines throw. view_name is also used as
        // the screen title.
        viewName = intent.extras!!.getString("view_name")
        relativePath = intent.extras!!.getString("paths")
        isWallpaper = intent.extras!!.getBoolean("wall_type")
        title = viewName
        contentRecycler = findViewById(R.id.local_content_recy)

        // Three columns in portrait, and five in landscape or any other orientation value.
        val layout: RecyclerView.LayoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager(this, 3)
        } else {
            GridLayoutManager(this, 5)
        }

        // The three c_2 results are joined in the order liked walls, downloads, liked themes, and
        // that combined value is what ItemLists.toItemList converts.
        val liked_themes = c_2.F(this)
        val downloads = c_2.H(this)
        val liked_walls = c_2.T(this)
        val us = downloads + liked_themes
        val us2 = liked_walls + us
        items = ItemLists.toItemList(us2)

        contentRecycler.setLayoutManager(layout)
        val filesDir = getExternalFilesDir(null)
        // The path is built by plain string joining, so relativePath must start with a separator.
        // For example, files dir ".../files" plus "/love_themes" gives ".../files/love_themes". A
        // null relativePath appends the text "null".
        contentDir = File("$filesDir$relativePath")

        // list() returns null when the path does not exist or is not a directory.
        val list = contentDir.list()
        val noContent = findViewById<TextView>(R.id.text_non_contents)
        val button = findViewById<Button>(R.id.view_for_more)

        // The recycler stays hidden here; only onResume shows it, and only once the adapter has
        // items.
        if(!contentDir.exists() ){
            emptyView.visibility = View.VISIBLE
            contentRecycler.visibility = View.GONE
            if(viewName == getString(R.string.downlaoded_walls)){
                noContent.text = getString(R.string.you_have_no_wallaper_here)
                button.text = getString(R.string.view_wallpaper)
            }else if(viewName == getString(R.string.downlaoded_themes)){
                noContent.text = getString(R.string.you_have_no_theme)
                button.text = getString(R.string.view_themes)

            }else if(viewName == getString(R.string.liked_themes)){
                noContent.text = getString(R.string.you_have_no_liked_theme)
                button.text = getString(R.string.view_themes)

            }else if(viewName == getString(R.string.liked_walls)){
                noContent.text = getString(R.string.you_have_no_liked_wall)
                button.text = getString(R.string.view_wallpaper)
            }
        }else{
            if(list!!.size == 0 ){

                emptyView.visibility = View.VISIBLE
                contentRecycler.visibility = View.GONE

                if(viewName == getString(R.string.downlaoded_walls)){
                    noContent.text = getString(R.string.you_have_no_wallaper_here)
                    button.text = getString(R.string.view_wallpaper)
                }else if(viewName == getString(R.string.downlaoded_themes)){
                    noContent.text = getString(R.string.you_have_no_theme)
                    button.text = getString(R.string.view_themes)

                }else if(viewName == getString(R.string.liked_themes)){
                    noContent.text = getString(R.string.you_have_no_liked_theme)
                    button.text = getString(R.string.view_themes)

                }else if(viewName == getString(R.string.liked_walls)){
                    noContent.text = getString(R.string.you_have_no_liked_wall)
                    button.text = getString(R.string.view_wallpaper)
                }

            }

        }
        // Both the empty-state button and the toolbar arrow simply return to the previous screen.
        button.setOnClickListener {
            onBackPressed()
        }


    }

    public override fun onDestroy() {
        super.onDestroy()
        filePaths.clear()
    }

    public override fun onResume() {
        super.onResume()
        // Emptied before each rescan so that repeated resumes do not add the same paths again.
        filePaths.clear()
        // When the directory is missing, no scan happens and adapter keeps its earlier value,
        // which is null on the first resume.
        if (contentDir.isDirectory) {
            files = contentDir.listFiles()!!
            val imageList =  java.util.ArrayList<ThemeItem>()
            files.forEach { file -> filePaths.add(file.absolutePath) }
            // Keep the items whose name contains the name of a stored file
            items.forEach { image ->
                val itemName = image.name

                files.forEach {file ->


                    if(itemName!!.contains(file.absolutePath.replace("${getExternalFilesDir(null)}/love_themes/", "", false).replace(".jpg","",false))  ){
                        imageList.add(image)

                    }


                }

            }


            // A fresh adapter is set on every scan, so the grid reflects the files present at this
            // resume.
            adapter = LocalContentAdapter(this, imageList)


            contentRecycler.setAdapter(adapter)

        }
        // Only a non-empty result reveals the grid. With no matches, visibility stays as set
        // earlier or by the layout.
        if(adapter != null){
            if(adapter!!.itemCount > 0){
                emptyView.visibility = View.GONE
                contentRecycler.visibility = View.VISIBLE
            }
        }
            // The empty-state check from onCreate is repeated, so the panel matches the directory
            // as it is at each resume.
            val list = contentDir.list()
            val noContent = findViewById<TextView>(R.id.text_non_contents)
            val button = findViewById<Button>(R.id.view_for_more)

            if(!contentDir.exists() ){
                emptyView.visibility = View.VISIBLE
                contentRecycler.visibility = View.GONE
                if(viewName == getString(R.string.downlaoded_walls)){
                    noContent.text = getString(R.string.you_have_no_wallaper_here)
                    button.text = getString(R.string.view_wallpaper)
                }else if(viewName == getString(R.string.downlaoded_themes)){
                    noContent.text = getString(R.string.you_have_no_theme)
                    button.text = getString(R.string.view_themes)

                }else if(viewName == getString(R.string.liked_themes)){
                    noContent.text = getString(R.string.you_have_no_liked_theme)
                    button.text = getString(R.string.view_themes)

                }else if(viewName == getString(R.string.liked_walls)){
                    noContent.text = getString(R.string.you_have_no_liked_wall)
                    button.text = getString(R.string.view_wallpaper)
                }
            }else{
                // The null check keeps this branch to a readable, existing directory that holds no
                // entries. A directory with files but no matching items does not reach it.
                if(list != null && list.isEmpty() ){
                    emptyView.visibility = View.VISIBLE
                    contentRecycler.visibility = View.GONE
                    if(viewName == getString(R.string.downlaoded_walls)){
                        noContent.text = getString(R.string.you_have_no_wallaper_here)
                        button.text = getString(R.string.view_wallpaper)
                    }else if(viewName == getString(R.string.downlaoded_themes)){
                        noContent.text = getString(R.string.you_have_no_theme)
                        button.text = getString(R.string.view_themes)

                    }else if(viewName == getString(R.string.liked_themes)){
                        noContent.text = getString(R.string.you_have_no_liked_theme)
                        button.text = getString(R.string.view_themes)
                    }else if(viewName == getString(R.string.liked_walls)){
                        noContent.text = getString(R.string.you_have_no_liked_wall)
                        button.text = getString(R.string.view_wallpaper)
                    }
                }

            }
        // The listener is set again with the same behaviour as in onCreate.
        button.setOnClickListener {
            onBackPressed()
        }


    }

}
