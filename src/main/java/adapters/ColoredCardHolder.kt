package adapters

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.WindowInsetsUtils
import app.design.setTouchListeners
import com.renbera.miuithemes.R
import colors.AdUnitIdResolver

/**
 * Card with a horizontal list whose background and text colors can follow a color string.
 */
class ColoredCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemsList: RecyclerView = itemView.findViewById(R.id.recyclerview_horizontal)
    val titleText: TextView = itemView.findViewById(R.id.title)
    val subtitleText: TextView = itemView.findViewById(R.id.text)
    val labelText: TextView = itemView.findViewById(R.id.stage)
    val cardLayout: ConstraintLayout = itemView.findViewById(R.id.banner)
    // The layout's own title size and colours, card background and size, for clearCardStyle.
    private val plainTitleSize = titleText.textSize
    private val plainTitleColors = titleText.textColors
    private val plainLabelColors = labelText.textColors
    private val plainBackground = cardLayout.background
    private val plainParams = cardLayout.layoutParams

    init {
        // The layout manager and pager lock are set once per holder, not on every bind.
        itemsList.layoutManager = object : LinearLayoutManager(itemsList.context, RecyclerView.HORIZONTAL, false) {
            // A card whose root fills its grid column (match_parent) would fill the whole row: it
            // takes 120dp here, as the rows' grid tiles do (ThemeGridViewHolder), so several show.
            override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
                super.generateLayoutParams(c, attrs).also {
                    if (it.width == ViewGroup.LayoutParams.MATCH_PARENT) it.width = WindowInsetsUtils.dpToPx(120, c)
                }
        }
        itemsList.isNestedScrollingEnabled = false
        itemsList.addOnItemTouchListener(PagerSwipeLockStub())
        setTouchListeners(false, titleText, subtitleText)
    }

    // Undoes what an id 7 card sets (label, large centred title, applyCardColor), so a recycled
    // holder shows the next row plain.
    fun clearCardStyle() {
        labelText.visibility = View.GONE
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, plainTitleSize)
        titleText.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        titleText.setTextColor(plainTitleColors)
        labelText.setTextColor(plainLabelColors)
        cardLayout.background = plainBackground
        cardLayout.layoutParams = plainParams
    }

    // Returns the text color picked for the card, or null when no color was applied
    fun applyCardColor(colorBack: String): Int? {
        val card = cardLayout
        var appliedTextColor: Int? = null
        if (colorBack.isNotEmpty()) {
            // A string Color.parseColor rejects gives null, so the card keeps its current colors.
            val parsedColor = runCatching {
                Color.parseColor(colorBack)
            }.getOrNull()
            
            if (parsedColor != null) {
                // The tint is cleared so it cannot recolor the new background drawable.
                card.backgroundTintList = null
                val backgroundDrawable = AdUnitIdResolver.roundedBackground(card.context, parsedColor, 0f, 12)
                card.background = backgroundDrawable
                
                val isDark = !AdUnitIdResolver.isLightColor(parsedColor)
                val textColor = AdUnitIdResolver.textColorFor(parsedColor)
                titleText.setTextColor(textColor)
                
                // The label uses the title color at lower alpha: 179 (about 70%) on dark
                // backgrounds, 217 (about 85%) on light ones.
                val labelColor = ColorUtils.setAlphaComponent(textColor, if (isDark) 179 else 217)
                labelText.setTextColor(labelColor)
                appliedTextColor = textColor
            }
        }
        
        // Match-parent width and wrap-content height, with 10dp on every side.
        val params = ViewGroup.MarginLayoutParams(-1, -2)
        val ctx = card.context
        params.setMargins(
            WindowInsetsUtils.dpToPx(10, ctx),
            WindowInsetsUtils.dpToPx(10, ctx),
            WindowInsetsUtils.dpToPx(10, ctx),
            WindowInsetsUtils.dpToPx(10, ctx)
        )
        card.layoutParams = params
        
        return appliedTextColor
    }
}
