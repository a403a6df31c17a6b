/*
 * Onboarding screen that pages through the guide pages in a ViewPager2, with one dot indicator per
 * page, next/skip/close/FAQ buttons and a glow view tinted with the current page's color. Page
 * selection drives the whole UI: the page-change callback calls selectPage, which relabels the
 * buttons, animates the dot widths and fades the glow color from currentColor to the new page's
 * color. The next button on the last page, skip, close and system back all call finish, which also
 * writes a preference flag. The lateinit views must be bound in onCreate before selectPage first
 * runs, because it reads them.
 */
package com.renbera.miuithemes.activities

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.renbera.miuithemes.R
import app.content.PageAdapter
import app.content.PageData
import app.content.ParallaxPageTransformer
import app.content.PointData

class HowToUseActivity : AppCompatActivity() {
    private lateinit var glow: View
    /**
     * Each page holds an ARGB color, an image, an icon, title and description strings and its list
     * of points; the list size sets the dot count and its last index decides the button layout.
     * The hex literals are Long in Kotlin, and toInt keeps their low 32 bits as the signed ARGB
     * Int.
     */
    val pages: List<PageData> = listOf(
        PageData(
            (0xFF5B3CF0).toInt(),
            R.drawable.img_devices,
            R.drawable.ic_loop,
            R.string.how_use_page_1_title,
            R.string.how_use_page_1_desc,
            listOf(
                PointData(R.drawable.ic_step1, R.string.how_use_page_1_point_1),
                PointData(R.drawable.ic_repeat, R.string.how_use_page_1_point_2),
                PointData(R.drawable.ic_download, R.string.how_use_page_1_point_3)
            )
        ),
        PageData(
            0xFF2974E7.toInt(),
            R.drawable.img_download,
            R.drawable.ic_repeat,
            R.string.how_use_page_2_title,
            R.string.how_use_page_2_desc,
            listOf(
                PointData(R.drawable.ic_loop, R.string.how_use_page_2_point_1),
                PointData(R.drawable.ic_repeat, R.string.how_use_page_2_point_2),
                PointData(R.drawable.ic_boot_help, R.string.how_use_page_2_point_3)
            )
        ),
        PageData(
            0xFF9B2DD9.toInt(),
            R.drawable.img_settings,
            R.drawable.ic_fix,
            R.string.how_use_page_3_title,
            R.string.how_use_page_3_desc,
            listOf(
                PointData(R.drawable.ic_fix, R.string.how_use_page_3_point_1),
                PointData(R.drawable.ic_step2, R.string.how_use_page_3_point_2),
                PointData(R.drawable.ic_repeat2, R.string.how_use_page_3_point_3),
                PointData(R.drawable.ic_manager, R.string.how_use_page_3_point_4)
            )
        ),
        PageData(
            0xFFD2457E.toInt(),
            R.drawable.img_boots_log,
            R.drawable.ic_settings,
            R.string.how_use_page_4_title,
            R.string.how_use_page_4_desc,
            listOf(
                PointData(R.drawable.ic_boot_manual, R.string.how_use_page_4_point_1),
                PointData(R.drawable.ic_settings, R.string.how_use_page_4_point_2),
                PointData(R.drawable.ic_loop, R.string.how_use_page_4_point_3),
                PointData(R.drawable.ic_manager, R.string.how_use_page_4_point_4)
            )
        ),
        PageData(
            (0xFFD9822B).toInt(),
            R.drawable.img_customize_own_theme,
            R.drawable.ic_fix2,
            R.string.how_use_page_5_title,
            R.string.how_use_page_5_desc,
            listOf(
                PointData(R.drawable.ic_fix2, R.string.how_use_page_5_point_1),
                PointData(R.drawable.ic_fix, R.string.how_use_page_5_point_2),
                PointData(R.drawable.ic_download2, R.string.how_use_page_5_point_3)
            )
        ),
        PageData(
            (0xFF1E9E78).toInt(),
            R.drawable.img_devices,
            R.drawable.ic_boot_manual,
            R.string.how_use_page_6_title,
            R.string.how_use_page_6_desc,
            listOf(
                PointData(R.drawable.ic_repeat, R.string.how_use_page_6_point_1),
                PointData(R.drawable.ic_fix2, R.string.how_use_page_6_point_2)
            )
        )
    )
    private lateinit var dots: LinearLayout
    private lateinit var skipBtn: TextView
    lateinit var pager: ViewPager2
    private lateinit var nextBtn: TextView
    private lateinit var faqBtn: TextView
    /**
     * Kept so that a new page selection or onDestroy can cancel a glow fade that is still running.
     */
    private var colorAnimator: ValueAnimator? = null
    /**
     * The glow tint applied most recently; it starts at 0, which is fully transparent, so the
     * first fade starts from invisible.
     */
    private var currentColor: Int = 0
    /**
     * One drawable shared with the glow view and recolored in place by selectPage; setColor
     * replaces the transparent gradient with a solid color.
     */
    private val glowBackground = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )
    )
    /**
     * super.finish runs first, then how_to_use_once_here is stored as false in the_themes. Because
     * every button and back path ends here, the flag is written however the screen is left; apply
     * saves asynchronously.
     */
    override fun finish() {
        super.finish()

        // Отримуємо об'єкт SharedPreferences з назвою 'the_themes' в режимі приватного доступу
        val sharedPref = getSharedPreferences("the_themes", MODE_PRIVATE)
        val editor = sharedPref.edit()

        // Додаємо нове значення для ключа 'how_to_use_once_here'
        editor.putBoolean("how_to_use_once_here", false)

        // Застосовуємо зміни до SharedPreferences
        editor.apply()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how_to_use_activity)

        // Увімк. повноекранний режим для всіх версій Android
        enableEdgeToEdge()

        // Встановлюємо лаконічні (освітлені) кольори для панелі статусу та панелі навігації
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false  // Світлі іконки на статусбарі
        windowInsetsController.isAppearanceLightNavigationBars = false  // Світлі іконки на навбарі

        // Pads all four sides, including the bottom, so the buttons stay above the navigation bar;
        // CONSUMED stops children from getting the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.container)
        ) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        pager = findViewById(R.id.viewPager)
        dots = findViewById(R.id.dotsContainer)
        nextBtn = findViewById(R.id.nextButton)
        skipBtn = findViewById(R.id.skipButton)
        faqBtn = findViewById(R.id.faqButton)
        glow = findViewById(R.id.glowView)
        glow.background = glowBackground
        pager.adapter = PageAdapter(this)
        // Keeps one neighbouring page attached on each side, so the parallax transformer has
        // adjacent pages to move during a swipe.
        pager.offscreenPageLimit = 1
        pager.setPageTransformer(ParallaxPageTransformer())
        // Rebuilds the dots from scratch, one per page: 8dp squares with a 4dp corner radius, so
        // each is a circle. At density 2.0 that is 16px wide with 8px margins.
        dots.removeAllViews()
        repeat(pages.size) {
            dots.addView(
                View(this@HowToUseActivity).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(dpToPx(8f).toInt(), dpToPx(8f).toInt())
                            .apply {
                                marginStart = dpToPx(4f).toInt()
                                marginEnd = dpToPx(4f).toInt()
                            }
                    background = GradientDrawable().apply { cornerRadius = dpToPx(4f) }
                }
            )
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })
        // Called directly so the first page is styled at once, rather than relying on the callback
        // firing for the initial position.
        selectPage(0)
        nextBtn.setOnClickListener {
            // With 6 pages, currentItem 5 gives next = 6, which is not below 6, so the screen
            // finishes instead of paging.
            val next = pager.currentItem + 1
            if (next < pages.size) pager.setCurrentItem(next, true) else finish()
        }
        skipBtn.setOnClickListener { finish() }
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        faqBtn.setOnClickListener {
            val intent = android.content.Intent(this, FAQActivity::class.java)
            startActivity(intent)
        }

        // Enabled from the start, so back always goes through the overridden finish and its
        // preference write, not the default back behaviour.
        onBackPressedDispatcher.addCallback(/* owner = */ this, /* onBackPressedCallback = */
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            })
    }

    override fun onDestroy() {
        // Cancelled before super so the update listener stops recoloring the glow once the
        // activity is destroyed.
        colorAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Returns a Float; callers truncate it with toInt, so at density 2.625 a width of 8dp becomes
     * 21px.
     */
    private fun dpToPx(dp: Float): Float =
        dp * resources.displayMetrics.density

    /**
     * index must be in 0..pages.lastIndex because pages[index] is read; dots.childCount equals
     * pages.size only because onCreate built one dot per page.
     */
    fun selectPage(index: Int) {
        val isLast = index == pages.lastIndex

        nextBtn.setText(if (isLast) R.string.start_using_button else R.string.onboarding_next)
        skipBtn.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
        // Skip uses INVISIBLE so it keeps its space and the row does not shift, while FAQ uses
        // GONE and appears only on the last page.
        faqBtn.visibility = if (isLast) View.VISIBLE else View.GONE

        for (i in 0 until dots.childCount) {
            val dot = dots.getChildAt(i)
            // The active dot gets the page color blended 25% toward white; every other dot gets
            // the fixed inactive color.
            val active = i == index
            (dot.background as? GradientDrawable)?.setColor(
                if (active) ColorUtils.blendARGB(pages[index].color, Color.WHITE, 0.25f).toInt() else 0x40FFFFFF
            )
            // The active dot widens to a 24dp pill and the others shrink back to 8dp circles.
            val newWidth = dpToPx(if (active) 24f else 8f).toInt()
            dot.layoutParams.let { params ->
                if (params.width != newWidth) {
                    // Animates only when the width changes, over 250 ms; layoutParams is
                    // reassigned on each frame because changing the width field alone does not
                    // trigger a new layout.
                    ValueAnimator.ofInt(params.width, newWidth).apply {
                        duration = 250
                        addUpdateListener {
                            params.width = it.animatedValue as Int
                            dot.layoutParams = params
                        }
                    }.start()
                }
            }
        }

        // Sets the alpha to 89 of 255, so the glow is a partly transparent version of the page
        // color.
        val glowColor = ColorUtils.setAlphaComponent(pages[index].color, 89)
        // The old fade is cancelled so that two animators never write currentColor at once. The
        // new fade starts from currentColor, so a swipe in the middle of a fade continues from the
        // current tint instead of jumping.
        colorAnimator?.cancel()
        colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), currentColor, glowColor).apply {
            // ArgbEvaluator interpolates each channel, including alpha, over 400 ms and stores
            // every frame in currentColor.
            duration = 400
            addUpdateListener {
                currentColor = it.animatedValue as Int
                glowBackground.setColor(currentColor)
            }
            start()
        }
    }
}
