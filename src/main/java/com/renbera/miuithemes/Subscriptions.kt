/*
 * Subscription screen that shows one of two views in frameContainer. If the stored tariff id
 * matches a known tariff, it shows the active-subscription view; otherwise it shows the paywall.
 * Each view is inflated, put into the container and then re-constrained inside ui_root, so
 * switching views also moves the container. The paywall hands its binding to SubscriptionManager
 * and switches to the active view when a purchase reports empty result text. The toolbar back
 * arrow, Cancel and OK all leave through override_pending.
 */
package com.renbera.miuithemes

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ads3.SubscriptionManager
import com.bumptech.glide.e
import ads.layout.SubscriptionBinding
import tariff.ActiveTariffBinding
import app.main.WindowInsetsUtils

/**
 * Экран подписок.
 */
class Subscriptions : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is enabled before setContentView. The insets listener below then keeps
        // content clear of the system bars.
        enableEdgeToEdge()
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)

        // Светлые иконки статус-бара и навигационной панели
        windowInsetsController.apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        setContentView(R.layout.activity_subscriptions)

        // Отступы корневого layout под системные панели
        val root = findViewById<View>(R.id.ui_root)
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        // Цвет навигационной панели на API <= 29
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Only on API 29 and lower does the navigation bar get the bottom_bar color; from API
            // 30 on this call is skipped.
            window.navigationBarColor = ContextCompat.getColor(this, R.color.bottom_bar)
        }

        // Отступ toolbar под статус-бар
        val topToolbar = findViewById<Toolbar>(R.id.toolbar)
        WindowInsetsUtils.applyToolbarInset(this, topToolbar)

        setSupportActionBar(topToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        title = getString(R.string.page_subscribe)
        // -0x1 equals 0xFFFFFFFF, which as an ARGB int is opaque white.
        topToolbar.setTitleTextColor(-0x1)

        val color = ContextCompat.getColor(this, R.color.arrow_toolbar)
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val navigationIcon = topToolbar.navigationIcon
        // The navigation icon appears only after setDisplayHomeAsUpEnabled(true) above, so the
        // tint must come after it. If the icon is null, nothing is tinted.
        navigationIcon?.colorFilter = colorFilter
        topToolbar.setNavigationOnClickListener {
            override_pending()
        }

        // Если один из тарифов уже куплен, показывается экран активной подписки
        val myTariffs = listOf(
            "basic_tariff",
            "plus_tariff",
            "premium_tariff"
        )
        // If prefs is null or the key is missing, the result is "", which matches no tariff id, so
        // the paywall is shown.
        val myPurchasedTariff = NewDesign.prefs?.getString("ads_disable_tariff", "") ?: ""
        // The match is exact and case-sensitive: "plus_tariff" opens the active view, while
        // "Plus_tariff" opens the paywall.
        val isTariffActive = myTariffs.any { it == myPurchasedTariff }

        if (isTariffActive) {
            showActiveTariff()
        } else {
            showPaywall(false)
        }
    }

    /** Экран активной подписки. */
    fun showActiveTariff() {
        val binding = ActiveTariffBinding.inflate(layoutInflater)

        val btnOK = binding.btnOK
        val btnCancel = binding.btnCancel
        val txtPurchaseDate = binding.txtPurchaseDate
        val txtExpireDate = binding.txtExpireDate
        val activeTariff = binding.root

        // Замена содержимого контейнера
        val frameContainer = findViewById<FrameLayout>(R.id.frameContainer)
        e.B(activeTariff, frameContainer)

        // Контейнер располагается под toolbar
        val constraintLayout = findViewById<ConstraintLayout>(R.id.ui_root)
        val subConstraintSet = ConstraintSet()
        // Cloning copies ui_root's current constraints, so applyTo only moves frameContainer's top
        // to the toolbar's bottom. showPaywall pins that edge to the parent top instead.
        subConstraintSet.clone(constraintLayout)
        subConstraintSet.connect(R.id.frameContainer,  ConstraintSet.TOP,  R.id.toolbar,
            ConstraintSet.BOTTOM)
        subConstraintSet.applyTo(constraintLayout)

        binding.ivIcon.visibility = View.GONE

        val myPurchasedTariff = NewDesign.prefs?.getString("ads_disable_tariff", "") ?: ""
        // Keys are built from the stored id, e.g. "basic_tariff" reads "basic_tariff_name" and
        // "basic_tariff_desc".
        val name = NewDesign.prefs?.getString("${myPurchasedTariff}_name", "") ?: ""
        val desc = NewDesign.prefs?.getString("${myPurchasedTariff}_desc", "") ?: ""
        val period = NewDesign.prefs?.getString("sub_period","") ?: ""

        // Only the name decides whether the block is shown. With name "Basic" and period "month"
        // the field reads "Basic/month"; with an empty period it reads "Basic/". desc is shown
        // even when empty.
        if (name.isNotEmpty()) {
            txtExpireDate.text = "$name/$period"
            txtPurchaseDate.text = desc
        } else {
            // Без данных тарифа блок информации скрывается
            binding.txtTariffInfo.visibility = View.GONE
            txtExpireDate.visibility = View.GONE
            txtPurchaseDate.visibility = View.GONE
        }

        // Pressing dims the button to 0.7 alpha, and up or cancel restores it. Returning false
        // leaves the event unconsumed, so the click listener below still fires.
        btnCancel.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.7f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
        btnOK.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.7f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
        btnCancel.setOnClickListener {
            override_pending()
        }
        btnOK.setOnClickListener {
            val openActivity = Intent(Intent.ACTION_VIEW)
            // Opens the store's subscription management page through ACTION_VIEW, then closes this
            // screen at once.
            openActivity.data = "https://GooglePlay.com/store/account/subscriptions".toUri()
            startActivity(openActivity)
            override_pending()
        }
    }

    /** Экран оплаты. */
    fun showPaywall(showTestButton: Boolean) {
        val binding = SubscriptionBinding.inflate(layoutInflater)

        val btnOK = binding.btnOK
        val contentFrame = findViewById<FrameLayout>(R.id.frameContainer)
        val adsSubs = binding.root

        // Замена содержимого контейнера
        e.B(adsSubs, contentFrame)

        // Контейнер растягивается на весь корневой layout
        val constraintLayout = findViewById<ConstraintLayout>(R.id.ui_root)
        val subConstraintSet = ConstraintSet()

        subConstraintSet.clone(constraintLayout)
        // All four edges are pinned to the parent, which undoes the toolbar anchoring left by
        // showActiveTariff when the screen is rebuilt.
        subConstraintSet.connect(
            contentFrame.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        subConstraintSet.connect(
            contentFrame.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        subConstraintSet.connect(
            contentFrame.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        subConstraintSet.connect(
            contentFrame.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        subConstraintSet.applyTo(constraintLayout)

        // 300 dp is converted to pixels, e.g. density 2.0 gives 600 px. The layout params are
        // changed in place, so requestLayout is needed before the new height takes effect.
        binding.adViewSubs.layoutParams.height = (300 * resources.displayMetrics.density).toInt()
        binding.adViewSubs.requestLayout()

        val subscriptionManager = SubscriptionManager(this)

        subscriptionManager.bindView(binding) { }

        // Empty result text counts as a successful purchase and replaces the paywall with the
        // active view, which re-reads the tariff from prefs. Any other text stays visible in
        // txtResult.
        subscriptionManager.onPurchase = { resultText ->
            binding.txtResult.visibility = View.VISIBLE
            binding.txtResult.text = resultText
            if (resultText.isEmpty()) {
                showActiveTariff()
            }
        }

        // onCreate always passes false, so btnOK is hidden there. With true, btnOK opens the
        // active view without any purchase.
        if (showTestButton) {
            btnOK.visibility = View.VISIBLE
            btnOK.setOnClickListener {
                showActiveTariff()
            }
        } else {
            btnOK.visibility = View.GONE
        }
    }

    companion object {
        const val defaultCode = 0
    }

    /** Closes the screen with the slide-back transition. */
    fun override_pending() {
        // The slide transition is set right after finish so that it replaces this activity's
        // default closing animation.
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
