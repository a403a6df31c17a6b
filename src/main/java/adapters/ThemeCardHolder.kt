/*
 * Wires the header card's buttons once, at creation. Each clickable view gets a
 * ThemeNavigationListener built from the adapter and its own index from 0 to 8, and most views
 * also get touch handling. The unlockers button depends on NewDesign.manufacturer, which is read
 * only here, so a later change does not affect an existing holder.
 */
package adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.design.setTouchListeners
import app.feed.adapters.AnimationTouchListener
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

class ThemeCardHolder(adapter: HeaderAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    val card: View

    init {
        val folderButton = view.findViewById<ImageButton>(R.id.folderButton)
        card = view.findViewById(R.id.card)
        val themesButton = view.findViewById<ImageButton>(R.id.themesButton)
        val easterEggButton = view.findViewById<ImageButton>(R.id.easterEggButton)
        val creatorStoreButton = view.findViewById<ImageButton>(R.id.creatorStoreButton)
        val coloredIcons = view.findViewById<ImageButton>(R.id.coloredIcons)
        val unlockersButton = view.findViewById<FrameLayout>(R.id.unlockersButton)
        val unlockWallpapersCard = view.findViewById<CardView>(R.id.unlockWallpapersCard)
        val renewCard = view.findViewById<CardView>(R.id.renewCard)

        card.setOnClickListener(ThemeNavigationListener(adapter, 0))
        // The folder button alone gets an AnimationTouchListener with the adapter's context
        // instead of setTouchListeners.
        folderButton.setOnTouchListener(AnimationTouchListener(12, adapter.context, folderButton))
        folderButton.setOnClickListener(ThemeNavigationListener(adapter, 1))
        setTouchListeners(false, themesButton)
        themesButton.setOnClickListener(ThemeNavigationListener(adapter,2))
        setTouchListeners(false, easterEggButton)
        easterEggButton.setOnClickListener(ThemeNavigationListener(adapter,3))
        setTouchListeners(false, creatorStoreButton)
        creatorStoreButton.setOnClickListener(ThemeNavigationListener(adapter,4))
        setTouchListeners(false, coloredIcons)
        coloredIcons.setOnClickListener(ThemeNavigationListener(adapter,5))
        // The match is exact and case-sensitive against lowercase names. On other devices the
        // unlockers button keeps its layout visibility and gets no listeners, so index 6 is not
        // used.
        if( NewDesign.manufacturer == "oppo" || NewDesign.manufacturer == "realme") {
            unlockersButton.visibility = View.VISIBLE
            // INVISIBLE keeps the easter egg button's space in the layout and stops it from
            // receiving touches, so its index 3 listener cannot fire.
            easterEggButton.visibility = View.INVISIBLE
            setTouchListeners(false, unlockersButton)
            unlockersButton.setOnClickListener(ThemeNavigationListener(adapter,6))
        }
        setTouchListeners(false, unlockWallpapersCard)
        setTouchListeners(false, renewCard)

        unlockWallpapersCard.setOnClickListener(ThemeNavigationListener(adapter,7))
        renewCard.setOnClickListener(ThemeNavigationListener(adapter,8))
    }
}
