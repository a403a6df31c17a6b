package com.renbera.miuithemes.activities

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.nativead.NativeAdHandler
import app.content.FaqResponseCallback
import app.content2.Blog
import app.feed.ExpandableListAdapter
import app.main.HttpClientHolder
import app.subscription.CallbackDispatcher
import com.bumptech.glide.f
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import kotlinx.coroutines.launch
import okhttp3.Request

// Клас FAQActivity — екран із розділом "Часті питання".
// Наслідується від AppCompatActivity і працює з view binding.
class FAQActivity : AppCompatActivity() {
    // Оголошення binding для доступу до елементів інтерфейсу.
    private lateinit var binding: NativeAdHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ініціалізація binding для роботи з UI.
        val inflatedView = layoutInflater.inflate(R.layout.activity_faq, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflatedView, R.id.faqRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.faqRecyclerView)
            )
        // The root of activity_faq must be a ConstraintLayout and both looked-up views must exist.
        // Otherwise creation fails with an exception naming the missing ID.
        val root = inflatedView as ConstraintLayout
        val toolbar = ViewBindings.findChildViewById<Toolbar>(inflatedView, R.id.faqToolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.faqToolbar)
            )
        binding = NativeAdHandler(root, recyclerView, toolbar, 21)
        setContentView(root)

        // Увімк. повноекранний режим для всіх версій Android
        enableEdgeToEdge()

        // Встановлюємо лаконічні (освітлені) кольори для панелі статусу та панелі навігації
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false  // Світлі іконки на статусбарі
        windowInsetsController.isAppearanceLightNavigationBars = false  // Світлі іконки на навбарі

        // Встановлюємо відступ для головного контейнера, враховуючи системні панелі
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, windowInsets ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())  // Отримуємо відступи для системних панелей

            // Оновлюємо відступи у відповідних точках для контролю компонентів
            view.updatePadding(
                left = systemInsets.left,
                top = systemInsets.top,
                right = systemInsets.right,
                bottom = 0 // Відмовляємось від перенаправлення відступів нижнього відступу
            )

            WindowInsetsCompat.CONSUMED // Завершуємо обробку відступів
        }

        // Якщо версія Android нижча або рівна Android 29 (Q), змінюємо колір навбару
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.dark_background)
        }

        // Налаштовуємо тулбар із заголовком і кнопкою "назад".
        val faqToolbar = binding.tertiary as Toolbar
        setSupportActionBar(faqToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        faqToolbar.setNavigationOnClickListener { finish() }
        title = resources.getString(R.string.faqActivityTitle) // Встановлення заголовку
        faqToolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
        faqToolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )

        // Налаштовуємо RecyclerView для відображення списку питань.
        (binding.secondary as RecyclerView).layoutManager = LinearLayoutManager(this)
        // This one list instance is passed both to the adapter and to the callback dispatcher.
        val mutableItems = arrayListOf<Blog>()

        // Створюємо елемент з ідентифікатором 0
        val blog = Blog().apply {
            // Items enter the list in the order written here: the welcome entry first, then the
            // two titled entries.
            id = 0
            name = resources.getString(R.string.welcomeInFaqSection)
        }
        mutableItems.add(blog)

        // Створюємо елемент з ідентифікатором 5679
        val blog2 = Blog().apply {
            id = 5679
            name = resources.getString(R.string.is_main_activity_safe_ads_title)
        }
        mutableItems.add(blog2)

        // Створюємо елемент з ідентифікатором 99998
        val blog3 = Blog().apply {
            id = 99998
            name = resources.getString(R.string.do_you_guarantee_about_your_default_themes_title)
        }
        mutableItems.add(blog3)

        // Ініціалізація адаптера для списку питань.
        val adapter = ExpandableListAdapter(mutableItems)

        // Callback для обробки отриманих даних FAQ.
        val challengeAdList = CallbackDispatcher(mutableItems, blog2, adapter, 3)

        // Перевірка часу останнього запиту FAQ (кеш 10 днів).
        val lastFaqRequestTime =
            NewDesign.prefs?.getLong("faq_last_run_time", 0L) ?: 0L // Час останнього запиту
        val now = System.currentTimeMillis() // Поточний час

        // 864000000 ms = 10 × 24 × 3600 × 1000, i.e. ten days. A stored time of 0 lands in the
        // network branch in practice. A negative difference, as after the device clock moves back,
        // counts as fresh.
        if (now - lastFaqRequestTime < 864000000L) {
            // Якщо кеш не застарів, дані беруться з локального сховища.
            val cachedData =
                NewDesign.prefs?.getString("faq_cached_data", "[]") ?: "[]" // Отримуємо кешовані дані
            // With no stored copy, the string "[]" is passed. This branch invokes the dispatcher
            // synchronously, before the adapter is attached below.
            challengeAdList.invoke(f.L(cachedData))
        } else {
            // Якщо кеш застарів, виконуємо запит до сервера.
            val client = HttpClientHolder.getClient() // Отримуємо клієнт для запиту
            val userRegion = NewDesign.prefs?.getString("userRegion", "") ?: "" // Регіон користувача
            // Only the exact value "ru" selects the ru host. An empty or any other region uses co.
            val zone = if (userRegion == "ru") "ru" else "co" // Визначаємо зону сервера

            // Створюємо запит до файлу з FAQ.
            val request =
                Request.Builder().url("https://catalog-$zone.example/app_data/json_files/faq_data.json")
                    .build()
            // The call is enqueued asynchronously through the Firebase Performance wrapper, so
            // onCreate returns before any response. The callback receives the activity and the
            // request time now.
            FirebasePerfOkHttpClient.enqueue(
                client.newCall(request),
                FaqResponseCallback(
                    { challengeAdList.invoke(it) },
                    this,
                    now
                )
            ) // Виконуємо запит
        }

        // Підключаємо адаптер до RecyclerView для відображення списку питань.
        (binding.secondary as RecyclerView).adapter = adapter

        // Змінюємо макет відповідно до розміру екрану.
        val appContext = applicationContext
        // This runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed. Both the activity and the application context are handed over.
        lifecycleScope.launch { adapter.updateGridSize(this@FAQActivity, appContext) }
    }

    companion object {
        const val defaultValue = 0
    }
}
