/*
 * Toggles a theme in the liked-themes JSON from AdLoader.likedThemes() and swaps the heart icon.
 * isLiked is read once, before the change, so the icon follows the new state: an unliked theme
 * becomes filled with a scale pop, and a liked one becomes outline. The updated JSON is written to
 * NewDesign.prefs under likedLiteThemesJson.
 */
package app.tasks3

import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.ads.AdLoader
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.LiteThemeViewer
import org.json.JSONObject

class LikeClickListener(
    private val themeId: String,
    private val viewer: LiteThemeViewer,
    private val lockscreen: String,
    private val special: Boolean,
    private val likeIcon: ImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // An empty themeId counts as not liked, so the JSON is left alone but the icon still
        // switches to filled.
        val isLiked = themeId.isNotEmpty() && AdLoader.likedThemes().has(themeId)
        val themeName = viewer.themeName
        val description = viewer.description
        val homeUrl = viewer.homeUrl
        if (themeId.isNotEmpty()) {
            val likedThemes = AdLoader.likedThemes()
            if (!isLiked) {
                likedThemes.put(themeId, JSONObject().apply {
                    put("name", themeName)
                    put("info", description)
                    put("homescreen", homeUrl)
                    put("lockscreen", lockscreen)
                    put("special", special)
                })
            } else {
                likedThemes.remove(themeId)
            }
            // The whole object is serialised on every toggle, and nothing is saved when
            // NewDesign.prefs is null.
            NewDesign.prefs?.edit()?.apply {
                putString("likedLiteThemesJson", likedThemes.toString())
                apply()
            }
        }
        likeIcon.setImageDrawable(ResourcesCompat.getDrawable(
            viewer.getResources(),
            if (!isLiked) R.drawable.ic_favorite_fill else R.drawable.ic_favorite_outline,
            null
        ))
        if (!isLiked) {
            likeIcon.scaleX = 0.7f
            likeIcon.scaleY = 0.7f
            likeIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350).setInterpolator(OvershootInterpolator(2.5f)).start()
        }
    }
}
