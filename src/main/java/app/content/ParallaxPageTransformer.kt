/*
 * Shifts each page's card sideways by 35% of the page width times its offset, and fades pages with
 * distance: at position 1, alpha is 0.6. A page without a card only fades.
 */
package app.content

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renbera.miuithemes.R
import kotlin.math.abs

class ParallaxPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val card = page.findViewById<View>(R.id.card_view)
        card?.let {
            it.translationX = page.width * position * 0.35f
        }
        page.alpha = 1f - abs(position) * 0.4f
    }
}
