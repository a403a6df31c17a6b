package com.renbera.miuithemes.activities

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.content.AboutCountsBinder
import app.content2.Blog
import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Клас AboutActivity відображає сторінку з інформацією про додаток: версію, копірайт,
// дату останньої перевірки та регіон користувача.
class AboutActivity : AppCompatActivity() {

    var selectedIndex = 0

    var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Named with one or two letters below: nothing to say. The layout must contain aboutMain
        // and every ID looked up in this method.
        setContentView(R.layout.activity_about)  // Встановлюємо макет активності

        // Увімк. повноекранний режим для всіх версій Android
        enableEdgeToEdge()

        // Встановлюємо лаконічні (освітлені) кольори для панелі статусу та панелі навігації
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false  // Світлі іконки на статусбарі
        windowInsetsController.isAppearanceLightNavigationBars = false  // Світлі іконки на навбарі

        // Застосовуємо відступи для головного контейнера, враховуючи цілі сторони
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.aboutMain)) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Встановлюємо відступи і відступ для системних панелей (статусбар і навбар)
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = 0
            )
            // Returning CONSUMED stops the insets from reaching child views, so only this
            // container is padded. Bottom padding stays 0, so content runs under the navigation
            // bar.
            WindowInsetsCompat.CONSUMED // Відмовляємось від перенаправлення відступів
        }

        // Якщо версія Android нижча або рівна Android 29 (Q), змінюємо колір навбару
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // On API 29 and lower the navigation bar gets a solid dark colour. Newer versions keep
            // the edge-to-edge look set above.
            window.navigationBarColor = ContextCompat.getColor(this, R.color.dark_background)
        }

        // Налаштовуємо тулбар і його іконку
        val toolbarBack = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbarBack)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up closes this screen and returns to whatever activity is below it in the stack.
        toolbarBack.setNavigationOnClickListener { finish() }  // При натисканні на кнопку назад закриваємо активність
        title = getString(R.string.title_activity_about)  // Встановлюємо назву активності
        toolbarBack.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))  // Назва тулбара в білому кольорі

        // Встановлюємо білий колір для іконки навігації
        toolbarBack.navigationIcon?.setColorFilter(
            PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
        )

        // Заповнюємо текстові поля інформацією
        findViewById<TextView>(R.id.textViewVersion).text = "${getString(R.string.tag_version)}: 8.3 (227)"
        // The year comes from the device clock and default time zone each time the screen opens,
        // so the notice follows the current year.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        findViewById<TextView>(R.id.textViewCopyright).text = "Copyright (©) $year Sample Studio. All rights reserved."

        // Дата останньої перевірки
        val prefs = NewDesign.prefs
        // A missing prefs object and a missing key both give 0, which is shown as a dash instead
        // of a date.
        val lastCheck = prefs?.getLong("lastCheckTimeMillis", 0L) ?: 0L
        findViewById<TextView>(R.id.textViewLastUpdateSearch).text =
            if (lastCheck > 0L)
                // Two-digit year and 24-hour clock, in the device's default locale. Only values
                // above 0 reach this branch.
                SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(Date(lastCheck))
            else "—"

        // Відображаємо регіон користувача на текстовому полі
        findViewById<TextView>(R.id.textViewUnderSiteReg).text = (prefs?.getString("userRegion", "") ?: "").let { if (it == "ru") "ru" else "main" }

        // Отримуємо елементи, якими керує обробник кліку
        val languageContainer = findViewById<LinearLayout>(R.id.languageContainer)
        val languageContent = findViewById<LinearLayout>(R.id.languageContent)
        val languageArrow = findViewById<View>(R.id.languageArrow)

        // Згортаємо блок по кліку
        findViewById<LinearLayout>(R.id.viewsContainer).setOnClickListener {
            // Tapping the views row hides the language block and resets its arrow to 0°. Nothing
            // in this activity opens it again.
            languageContainer.visibility = View.GONE
            languageContent.visibility = View.GONE
            languageArrow.rotation = 0f
        }

        // Отримуємо кількість переглядів сторінки і оновлюємо текстове поле
        val appContext = applicationContext
        // The count is read on the IO dispatcher and written to the view back on the main thread.
        // Only the application context is handed to the background work, and lifecycleScope
        // cancels the job if the activity is destroyed first.
        lifecycleScope.launch {
            val count = withContext(Dispatchers.IO) { getUniqueCount(appContext) }
            findViewById<TextView>(R.id.textViewPagesViews).text = count.toString()
            AboutCountsBinder(this@AboutActivity, appContext)
        }
    }

    /**
     * Number of distinct items (by image) in the local catalogue: the three stores' themes, lite
     * themes and wallpapers. A list that cannot be read counts as empty.
     */
    fun getUniqueCount(context: Context): Int {
        val items = ArrayList<Blog>()
        runCatching { items.addAll(ThemeCache.getMiuiThemes(context)) }
        runCatching { items.addAll(ThemeCache.getOppoThemes(context)) }
        runCatching { items.addAll(ThemeCache.getSamsungThemes(context)) }
        runCatching { items.addAll(ThemeCache.getLiteThemes(context)) }
        runCatching { items.addAll(ThemeCache.getWallpapers(context)) }
        return items.distinctBy { it.image }.size
    }
}
