/*
 * Shows the ad-free status screen: it reads ad-disable expiry timestamps from NewDesign.prefs,
 * shows the time left for each, and wires the screen's buttons. In onCreate it loads the server
 * URL and flags from RemoteConfig. If the screen was opened from a link while ad-free access has
 * expired, it takes the code from the link path and checks it with the server. It then shows a
 * payment card, a tariff card or the subscription dialog, depending on region, stored tariff and
 * remote JSON. onResume checks validity again each time the screen returns, locking or unlocking
 * the code input.
 */
package com.renbera.miuithemes.adscenter

import app.ads3.AdTimeManager
import app.ads3.AdsActionListener
import adsupport.BannerLoadTask
import app.ads3.ButtonTouchAnimListener
import app.ads3.PromoPasteListener
import app.ads3.PromoTextWatcher
import adsupport.SectionOnTouch
import app.ads3.SubscriptionManager
import app.ads3.ViewSetupAction
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import ads.layout.AdsScreenBinding
import ads.layout.SubscriptionBinding
import ads.events2.AdEventDispatcher
import cards.TariffCardBinding
import com.bumptech.glide.e
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ironsource.Ph
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import remoteconfig.RemoteConfig
import app.dispatch2.DispatchLambda
import app.feed.ClickHandler
import app.ads.bridge.CallbackDispatcher
import app.design.ActionClickListener
import app.main.HttpClientHolder
import okhttp3.Request
import org.json.JSONObject
import app.feed.adapters.AnimationTouchListener
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class RemoveAdsView : AppCompatActivity() {

    /**
     * Assigned in onCreate; onResume depends on it, which works because onCreate always runs
     * first.
     */
    lateinit var binding: AdsScreenBinding
    var remoteConfig: RemoteConfig? = null
    /**
     * Set to true only in onCreate, when a link code is accepted for checking; it changes how
     * finish behaves.
     */
    var launchedFromLink = false

    companion object {
        @JvmField var adsDisabledFull: Boolean = false
        var adsDisabledNative: Boolean = false
        var adsDisabledBanner: Boolean = false
        /**
         * Shared by all instances. onCreate overwrites it from remote config, falling back to the
         * same default when the value is null or empty, and checkUserCode builds its request URL
         * from it.
         */
        var serverUrl: String? = "https://api.backend.example:8443"
    }

    /**
     * Both keys hold absolute epoch-millisecond times; a missing key reads as 0, a time already in
     * the past.
     */
    val fullAdsDisableKey = "disableFullAdsUntil"
    val nativeAdsDisableKey = "disableNativeAdsUntil"
    /**
     * Created lazily on the first showPaymentDialog call and then reused.
     */
    var dialog: SubscriptionManager? = null

    /**
     * When the fragment back stack has entries, calling finish only pops one entry and the
     * activity stays open. In the link case, finishAffinity also closes the activities below this
     * one in the task, so the freshly started NewDesign is the one that stays.
     */
    override fun finish() {
        if (launchedFromLink) {
            // Если запуск был из ссылки — возвращаемся в NewDesign
            NewDesign.showAdOnResume = true
            val intent = Intent(this, NewDesign::class.java)
            startActivity(intent)

            // Закрываем текущую активити (ссылочную)
            finishAffinity()
        } else {
            // Если обычный запуск — просто закрываем экран
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                super.finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdsScreenBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        enableEdgeToEdge()

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Setting these to false draws light bar icons, suited to a dark background.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, CallbackDispatcher(7))

        // Only API 29 and lower get an explicit navigation bar color; newer versions keep the
        // edge-to-edge default.
        if (Build.VERSION.SDK_INT <= 29) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }

        val toolbar: Toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = resources.getString(R.string.ad_center_title)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))

        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.frame_color),
            PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.colorFilter = colorFilter

        toolbar.setNavigationOnClickListener(AdsActionListener(this, 5))

        // The elvis fallback covers both a null prefs object and a missing key.
        val adsDisableTimeMillis = NewDesign.prefs?.getLong(fullAdsDisableKey, 0L) ?: 0L
        binding.priceText.text = AdTimeManager.formatRemainingTime(this, adsDisableTimeMillis)

        val currentTimeMillis = System.currentTimeMillis()
        // Example: an expiry 30 minutes from now leaves 1,800,000 ms, which is under 3,600,000, so
        // the text is highlighted. An expiry of 0 or one in the past gives a negative number and
        // is highlighted too.
        if (adsDisableTimeMillis - currentTimeMillis < TimeUnit.HOURS.toMillis(1)) {
            binding.priceText.setTextColor(Color.parseColor("#FF0000"))
        }

        // The default is the R.string.rate text. This value is compared with the link segment
        // below so a code that is already stored is not checked again.
        val code = NewDesign.prefs?.getString("ad_free_code", resources.getString(R.string.rate))
        val isExpired = AdTimeManager.isSplashAdExpired("ad_free_valid_until")

        val nativeAdsDisableTimeMillis = NewDesign.prefs?.getLong(nativeAdsDisableKey, 0L) ?: 0L
        binding.ratingText.text = AdTimeManager.formatRemainingTime(this, nativeAdsDisableTimeMillis)

        // Kept in a variable because it is also passed to the fifthButton click handler.
        val nativeAdsRemainingMillis = nativeAdsDisableTimeMillis - currentTimeMillis
        if (nativeAdsRemainingMillis < TimeUnit.HOURS.toMillis(1)) {
            binding.ratingText.setTextColor(Color.parseColor("#FF0000"))
        }

        binding.fifthButton.setOnTouchListener(ButtonTouchAnimListener(this, 2))
        binding.fourthButton.setOnTouchListener(ButtonTouchAnimListener(this, 3))
        binding.firstButton.setOnTouchListener(ButtonTouchAnimListener(this, 4))
        binding.thirdButton.setOnTouchListener(ButtonTouchAnimListener(this, 5))

        // Defaults to 3, but the value is null when prefs is null, and that nullable value goes to
        // both click listeners.
        val adHours = NewDesign.prefs?.getLong("free_ad_hours", 3)
        binding.fifthButton.setOnClickListener(ClickHandler(this, adHours, nativeAdsRemainingMillis, 1))
        binding.fourthButton.setOnClickListener(ActionClickListener(16, this, adHours))

        remoteConfig = RemoteConfig.getInstance()
        serverUrl = remoteConfig?.getString("server_url")
        if (serverUrl.isNullOrEmpty()) {
            serverUrl = "https://api.backend.example:8443"
        }
        // The resolved URL, including the fallback, is saved under its own key.
        NewDesign.prefs?.edit {
            putString("server_url_firebase", serverUrl)
        }
        // A missing config or a missing key counts as false, which hides primaryCard.
        val showCodeInput = remoteConfig?.getBoolean("show_disable_code") ?: false

        if (showCodeInput) {
            val data: Uri? = intent.data // получаем данные, если есть
            // A link is only acted on when ad-free access has expired and the intent carries data.
            if (isExpired && data != null) {
                launchedFromLink = true

                val pathSegments = data.path
                // Example: path "/ABC123" gives "ABC123", and "/a/b" gives "a/b"; a null path
                // gives "", which is skipped.
                val segmentString = pathSegments?.substringAfter("/") ?: ""

                if (segmentString.isNotEmpty()) {
                    if (code != segmentString) {
                        // The progress bar is shown and the submit button hidden before the
                        // asynchronous request starts.
                        binding.firstProgressBar.visibility = View.VISIBLE
                        binding.thirdButton.visibility = View.GONE
                        binding.inputField.setText(segmentString)
                        checkUserCode(segmentString)
                    }
                }
            }


            binding.primaryCard.visibility = View.VISIBLE

            binding.captionText.setOnClickListener(AdsActionListener(this, 4))
            binding.titleText.setOnClickListener(PromoPasteListener(this, binding.inputField))
            binding.inputField.addTextChangedListener(PromoTextWatcher(binding.thirdButton, this))
            // This replaces the touch listener set on thirdButton earlier in onCreate.
            binding.thirdButton.setOnTouchListener(AnimationTouchListener(11, this, binding.thirdButton))
            binding.thirdButton.setOnClickListener(
                PromoPasteListener(binding.inputField, this))
        } else {
            binding.primaryCard.visibility = View.GONE
        }

        // JSON карточки оплаты из remote config
        val json = remoteConfig?.getString("payment_card_json")
        // получаем код симки
        val simCode = NewDesign.prefs?.getString("simCardCode", "")
            .takeUnless { it.isNullOrEmpty() } ?: NewDesign.prefs?.getString("userRegion", "").orEmpty()
        // проверка на регион и на наличие JSON карточки
        val shouldShow = isExpired && (simCode == "ru") && !json.isNullOrEmpty()
        // определяем тариф
        val tariffs = arrayOf("basic_tariff","plus_tariff","premium_tariff")
        // True only when the stored tariff exactly matches one of the three ids.
        val normalTariff = tariffs.contains(NewDesign.prefs?.getString("ads_disable_tariff", "") ?: "")

        // When simCode is "ru" but shouldShow is false, none of the three cards is shown.
        if (shouldShow){
            // парсим json
            val jsonObject = JSONObject(json ?: "{}")
            // Each opt call falls back to its default when the key is missing: height 220, shadow
            // true, empty button text.
            val imageUrl = jsonObject.optString("image", "https://images.unsplash.com/photo-1568733873715-f9d497a47ea0?q=60&w=800&webp=format")
            val btnText = jsonObject.optString("btnText", "")
            val fixedHeight = jsonObject.optInt("imageHeightDp", 220)
            val shadowView = jsonObject.optBoolean("shadowView", true)


            // запускаем показ карточки оплаты
            n0_2.E(BannerLoadTask(
                jsonObject, shadowView, this@RemoveAdsView, imageUrl, fixedHeight, btnText
            ))
        } else if (simCode != "ru") {
            // A recognised tariff gets its own card in place of the promo, quaternary and tertiary
            // cards. Any other value opens the subscription dialog with ruRegion set to false.
            if (normalTariff) {
                Log.d("podpiskaKa", "PodPiska bar gorkaz")
                showTariffCard()
                binding.primaryCard.visibility = View.GONE
                binding.quaternaryCard.visibility = View.GONE
                binding.tertiaryCard.visibility = View.GONE
            } else {
                showPaymentDialog(false)
            }
        }

    }



    /**
     * Runs after onCreate and again on every return to the screen, so a code accepted while the
     * screen was open takes effect here. In the valid branch secondaryCard is hidden, even if
     * showTariffCard placed the tariff card there.
     */
    override fun onResume() {
        super.onResume()

        val code = NewDesign.prefs?.getString("ad_free_code", resources.getString(R.string.rate))

        if (AdTimeManager.isSplashAdExpired("ad_free_valid_until")) {
            binding.inputField.isEnabled = true
            binding.titleText.isEnabled = true
            binding.inputField.hint = resources.getString(R.string.rate)
            binding.captionText.visibility = View.VISIBLE
        } else {
            // While access is valid, the hint shows the stored code, or the R.string.rate text if
            // no code is stored.
            binding.inputField.hint = code ?: resources.getString(R.string.rate)
            binding.inputField.isEnabled = false
            binding.titleText.isEnabled = false
            binding.titleText.visibility = View.GONE
            binding.secondaryCard.visibility = View.GONE

            val statusMessage = resources.getString(R.string.status_valid)
            showStatus(statusMessage, "#26bf4f")

            val adsDisableTimeMillis = NewDesign.prefs?.getLong(fullAdsDisableKey, 0L) ?: 0L
            binding.priceText.text = AdTimeManager.formatRemainingTime(this, adsDisableTimeMillis)

            val nativeAdsDisableTimeMillis = NewDesign.prefs?.getLong(nativeAdsDisableKey, 0L) ?: 0L
            binding.ratingText.text = AdTimeManager.formatRemainingTime(this, nativeAdsDisableTimeMillis)
        }

    }


    /**
     * Posts to the UI thread, so it can be called from callbacks on other threads, such as network
     * responses.
     */
    public fun showStatus(status: String, color: String) {
        runOnUiThread(
                Ph(25, color, this, status))

    }

    /**
     * The code is URL-encoded before it goes into the query string. The call is enqueued
     * asynchronously through FirebasePerfOkHttpClient, so this method returns at once and the
     * AdEventDispatcher callback receives this activity and the code.
     */
    public fun checkUserCode(code: String) {
        val client = HttpClientHolder.getClient()

        val request = Request.Builder()
            .url("$serverUrl/check-user-code?code=${URLEncoder.encode(code, "UTF-8")}&device=${n0_2.p()}")
            .build()

        val call = client.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, AdEventDispatcher(1, this, code))
    }

    // Показать диалог и настроить UI один раз
    fun showPaymentDialog(ruRegion: Boolean) {
        // The dialog object is reused, but every call inflates a new SubscriptionBinding, binds it
        // again and replaces onPurchase.
        if (dialog == null) {
            dialog = SubscriptionManager(this)
        }

        val binding = SubscriptionBinding.inflate(layoutInflater)
        val setup = ViewSetupAction(this, binding, ruRegion, 0)
        dialog?.bindView(binding) { setup() }
        val onPurchase = DispatchLambda(21, this, binding)
        dialog?.onPurchase = { onPurchase(it) }
    }

    fun showTariffCard(){

        // This local binding shadows the activity's binding, so the activity's views are reached
        // through this.binding.
        val binding = TariffCardBinding.inflate(layoutInflater)
        val submitBtn = binding.submitButton
        val closeBtn = binding.closeButton
        val info = binding.infoText
        val name = binding.nameText
        // помещаем карточку тарифа в secondaryCard
        e.B(binding.root, this.binding.secondaryCard)
        this.binding.secondaryCard.visibility = View.VISIBLE

        Log.d("podpiskaKa", "gorkazdi")

        val tariff =  NewDesign.prefs?.getString("ads_disable_tariff", "") ?: ""
        // Pref keys are the tariff id plus a suffix. Example: "plus_tariff" reads
        // "plus_tariff_name" and "plus_tariff_desc".
        var tariffName = NewDesign.prefs?.getString("${tariff}_name", "") ?: ""
        var tariffInfo = NewDesign.prefs?.getString("${tariff}_desc", "") ?: ""

        val sub_period = NewDesign.prefs?.getString("sub_period", "") ?: ""
        // If no name is stored, the header, info and name views are hidden and the stored
        // description is ignored.
        if (tariffName.isNullOrEmpty()){

            binding.headerText.visibility = View.GONE
            info.visibility = View.GONE
            name.visibility = View.GONE

        } else {
            // Example: name "Plus" with period "month" gives "Plus/month"; an empty period gives
            // "Plus/".
            name.setText("$tariffName/$sub_period")
            info.setText(tariffInfo)
        }

        // The touch listeners get the card's binding and an index (0 for close, 1 for submit); the
        // click listeners are told apart only by their integer.
        closeBtn.setOnTouchListener(SectionOnTouch(this, binding, 0))
        submitBtn.setOnTouchListener(SectionOnTouch(this,binding, 1))

        closeBtn.setOnClickListener(AdsActionListener(this, 0))
        submitBtn.setOnClickListener(AdsActionListener(this, 1))

    }

}
