/*
 * Runs the app's entry screen and its one-time startup work. onCreate creates the notification
 * channel, counts launches, marks data for refresh and works out the user's region in shared
 * preferences, then opens a billing connection. It then either shows a native splash ad or goes
 * straight to initServices. initServices subscribes to messaging topics, loads Remote Config
 * defaults and starts a content sync, whose callbacks start runStartupStep at step 1. From there
 * the steps run in rising order: consent update, how-to screen, notification permission, in-app
 * dialog or promo, then ad-config release. Progress is kept in companion fields shared by every
 * instance, and onResume re-runs a step that arrived while the screen was not resumed.
 */
package com.renbera.miuithemes

import app.util.ServiceLocator

import fetch.FetchSettingsBuilder
import fetch.FetchSuccessCallback

import remoteconfig.FetchCallable
import remoteconfig.RemoteConfig

import listeners.ConfigFetchListener

import app.ads.core.TriggerAndTopicHandler

import configstore.ConfigContainer

import executors.SuccessTaskMapper

import app.collections.BillingState

import config.AdConfig2

import app.design.ShowDialogTask
import app.design.ActionClickListener
import app.design.DesignSetupAction

import ads.events.ClickDispatcher

import app.dispatch2.DispatchLambda

import app.adcontrol.AdDispatchTask

import app.ads3.AdManager
import app.ads3.AdTimeManager
import app.ads3.AdConsent
import app.ads3.PurchaseListener
import app.ads3.SubscriptionManager

import app.functions.DispatchFunction

import app.contentsync.ContentSyncTask
import app.contentsync.UpdateCheckTask

import app.ads.AdCloseAction

import app.main.WindowInsetsUtils

import adloaders.NativeAdLoadListener2

import android.app.ActivityManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.bumptech.glide.h
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.google.firebase.messaging.FirebaseMessaging
import com.renbera.miuithemes.activities.HowToUseActivity
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.nativeads.NativeAdLoader

import kotlinx.coroutines.launch

import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class NewDesign : AppCompatActivity() {

  companion object {
    var themeList: MutableList<String>? = null
    /**
     * Highest step runStartupStep has accepted. Calls with a lower step return at once, and
     * because this lives in the companion it lasts for the whole process, not one activity
     * instance.
     */
    @JvmField var highestStep = 0
    /**
     * Set when a step arrived while the activity was below RESUMED; onResume then re-posts
     * highestStep and the flag is cleared once a step runs.
     */
    var deferredStep = false
    /**
     * While true, steps 2 and 4 skip the how-to screen and the in-app dialogs.
     */
    var promoShown = false
    /**
     * Static handle to the current pager; onDestroy clears it only if it still points at that
     * instance's own pager.
     */
    var viewPager: ViewPager2?= null
    /**
     * Lowercased once per process and used as a prefix in messaging topic names.
     */
    val manufacturer = Build.MANUFACTURER.lowercase()
    var adLoaded = false
    /**
     * The "the_themes" preferences, held statically so other classes can read them; set in
     * onCreate and re-fetched in initServices if still null.
     */
    @JvmField var prefs: SharedPreferences? = null
    /**
     * When true at onCreate the splash ad is skipped; the next onResume hides mainLayout, loads
     * ads if allowed and resets the flag.
     */
    @JvmField var showAdOnResume = false
    var autoOpenMore = true
    var startupDone = false
    /**
     * Starts true and is recomputed in onCreate from total device RAM in MiB.
     */
    var lowMemory = true
    /**
     * False while AdTimeManager reports the "disableNativeAdsUntil" window as active; banner ads
     * copy this value.
     */
    @JvmField var nativeAdsEnabled = true
    var bannerAdsEnabled = true
    var notificationPending = 0
    var splashDone = false
    // Set once the splash has gone: whether the start came from a content notification.
    var openedFromNotification = false
    // 0 until the first splash end has enabled the in-app messages.
    var startupState = 0
  }

  var mainLayout: ConstraintLayout? = null
  var progressBar: ProgressBar? = null
  /**
   * Must be set in onCreate before step 1 runs, because step 1 sends the consent update through
   * it.
   */
  lateinit var consentInformation: ConsentInformation
  /**
   * Makes step 1 send only one consent request per activity instance; a second entry goes straight
   * to step 2.
   */
  var adRequested: Boolean = false
  var billingManager: SubscriptionManager? = null
  /**
   * Main-thread handler for the consent timeout, deferred steps and delayed dialogs; onDestroy
   * removes every callback on it.
   */
  val handler = Handler(Looper.getMainLooper())
  /**
   * Calls super.finish so the overridden finish below is bypassed; calling finish here would open
   * the exit prompt again.
   */
  private fun dismissAndFinish(updateNoticeDialog: AlertDialog) {
    updateNoticeDialog.dismiss()
    super.finish()
  }
  /**
   * Does not close the activity; it shows a confirm dialog instead, and back on the first pager
   * page ends up here too. Only the negative button, labelled with R.string.update, really
   * finishes via dismissAndFinish; the neutral one opens RateDialog.
   */
  override fun finish() {
    val titleSpannable = SpannableString(resources.getString(R.string.closed_app_question))
    titleSpannable.setSpan(
        ForegroundColorSpan("#d7e261".toColorInt()),
        0,
        titleSpannable.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val titleSpannable2 = SpannableString(resources.getString(R.string.you_can_select))
    titleSpannable2.setSpan(
        ForegroundColorSpan("#ffffff".toColorInt()),
        0,
        titleSpannable2.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val builder = AlertDialog.Builder(this@NewDesign)
      .setTitle(titleSpannable)
      .setMessage(titleSpannable2)
      .setNegativeButton(resources.getString(R.string.update), null) //Set to null. We override the onclick
      .setNeutralButton(resources.getString(R.string.nope), null)
      .setPositiveButton(resources.getString(R.string.ok), null)
      .setIcon(R.drawable.icclosed)
    // Button listeners are attached after show() because the dialog's buttons only exist once it
    // is shown; listeners set this way also stop the dialog from closing itself on every tap.
    val hereBtn = builder.show()
    val window = hereBtn.window
    if (window != null) {
      window.setBackgroundDrawableResource(R.drawable.dialog_bg)
    }
    hereBtn.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(ClickDispatcher(hereBtn, 16))
    hereBtn.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener {
      dismissAndFinish(hereBtn)
    }
    hereBtn.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener {
      hereBtn.dismiss()
      val rate = RateDialog()
      rate.show(supportFragmentManager, "rateDialog")
    }
  }

  /**
   * Registered while the activity is being constructed, which the result API requires; whatever
   * the how-to screen returns, the chain resumes at step 3.
   */
  val howToUseLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    runStartupStep(3)
  }

  /**
   * Granted or denied, the permission result moves the chain to step 4.
   */
  val permissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) {
    runStartupStep(4)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // On API 35 and up the edge-to-edge theme is applied after super.onCreate but before
    // setContentView, so the layout is inflated with it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      setTheme(R.style.Theme_MIUIThemes_NoActionBar_Edge)
    }
    setContentView(R.layout.activity_on_boarding)
    enableEdgeToEdge()

    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.isAppearanceLightStatusBars = false
    controller.isAppearanceLightNavigationBars = false

    // Manual inset padding only on API 29 and below. The bottom takes the keyboard inset when it
    // is showing, e.g. 800 px while typing, otherwise the system bar inset, e.g. 48 px.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      val mainContainer = findViewById<View>(R.id.main)
      ViewCompat.setOnApplyWindowInsetsListener(mainContainer) { view, insets ->
        val innerPadding = insets.getInsets(
          androidx.core.view.WindowInsetsCompat.Type.systemBars() or
              androidx.core.view.WindowInsetsCompat.Type.displayCutout()
        )
        view.updatePadding(
          left = innerPadding.left,
          top = innerPadding.top,
          right = innerPadding.right,
          bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime())
            .takeIf { it.bottom > 0 }?.bottom ?: innerPadding.bottom
        )
        // Insets are returned unconsumed so child views still receive them.
        insets
      }
    }

    val dataSizeNow = findViewById<TextView>(R.id.dataSizeNow)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create the NotificationChannel.
      val name = getString(R.string.notificationChannelTitle)
      val descriptionText = getString(R.string.notificationChannelDescription)
      val importance = NotificationManager.IMPORTANCE_HIGH
      // The id is the one the messaging service posts to; the localized title is what users see.
      val mChannel = NotificationChannel("themes_new_contents", name, importance)
      mChannel.description = descriptionText
      mChannel.enableLights(true)
      mChannel.enableVibration(true)
      mChannel.setShowBadge(true)
      val notificationManager = getSystemService(
        NotificationManager::class.java
      )
      notificationManager?.createNotificationChannel(mChannel)
    }
    prefs = getSharedPreferences("the_themes", MODE_PRIVATE)
    // 1 only on the very first counted launch; it keeps the splash ad from showing on that launch.
    var firstLaunch = 0
    run {
      consentInformation = UserMessagingPlatform.getConsentInformation(this)

      AdConsent.appContext = applicationContext
      // Ads are allowed when UMP says ads can be requested or AdConsent.isInEeaRegion returns
      // false. UMP's value here is the state already stored, since the update request is only sent
      // in step 1.
      AdConsent.adsAllowed = consentInformation.canRequestAds() || !AdConsent.isInEeaRegion(this, prefs)
      AdConsent.pushConsentToSdk()
      Log.d("AdConsent", "init: allowed=" + AdConsent.adsAllowed + " (ump=" + consentInformation.canRequestAds() + ")")

      val sp = prefs
      if (sp != null) {
        // Example: stored count 0 gives next 1, so firstLaunch is 1; stored 4 gives 5, so
        // firstLaunch is 0.
        val launch = sp.getInt("launch_count", 0)
        val next = (launch + 1)
        val spe = sp.edit()
        spe.putInt("launch_count", next)
        firstLaunch = if (next <= 1) 1 else 0
        spe.apply()

        // Сброс интервала проверки — каждые 3 дня
        val lastZip = sp.getLong("lastZipUpdate", 0L)
        // 259,200,000 ms is three days; a lastZip of 0 always passes. Removing userRegion here,
        // before the region block below runs, makes the region be worked out again at most every
        // three days.
        if (lastZip == 0L || System.currentTimeMillis() - lastZip >= 259_200_000L) {
          val spe = sp.edit()
          spe.putBoolean("check_update_data", true)
          spe.putBoolean("update_unique_category", true)
          spe.remove("userRegion")
          spe.apply()
        }
      }
    }
    run {
      val lastZipUpdateTime = prefs?.getLong("lastZipUpdate", 0)
      Log.d("whynotgetupd", "Checker: " + prefs?.getBoolean("check_update_data", false)+"; Last time: "+lastZipUpdateTime)

      val regionPrefs = prefs
      var region: String? = regionPrefs?.getString("userRegion", "")
      // The SIM country is used when present, else the lowercased locale country; for example, no
      // SIM with locale en_US stores "us", and simCardCode is stored empty.
      if (region == null || region.isEmpty()) {
        val tM = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        var sim = tM.simCountryIso; if (sim == null) sim = ""
        region = if (sim.isEmpty()) Locale.getDefault().country.lowercase(Locale.ROOT) else sim
        regionPrefs?.edit()?.apply {
          putString("userRegion", region)
          putString("simCardCode", sim)
          commit()
        }
      }
      // Настройка зеркала
      val mirrorPrefs = prefs
      try {
        val manager = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
        if (manager != null) {
          val networkCountry = manager.networkCountryIso?.lowercase(Locale.ROOT) ?: ""
          if (networkCountry.isNotEmpty() && mirrorPrefs != null) {
            val editor = mirrorPrefs.edit()
            // Written only when the network country is known, so with no network country the
            // earlier mirror_net_ru value is kept.
            editor.putBoolean("mirror_net_ru", networkCountry == "ru")
            editor.apply()
          }
        }
      } catch (e: Exception) {
        Log.d("DataMirror", "refreshLocation: " + e.message)
      }
    }
    userRegion = prefs?.getString("userRegion","")?:""
    val manager = SubscriptionManager(this)
    billingManager = manager
    // A client is built only when the manager does not have one yet; pending purchases are enabled
    // for one-time products.
    if (manager.billingClient == null) {
      manager.billingClient = BillingClient.newBuilder(this)
        .setListener(PurchaseListener(manager, 0))
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    }
    manager.billingClient?.startConnection(h(manager, 9))

    run {
      viewPager = findViewById(R.id.pagerPreviews)
      autoOpenMore = prefs?.getBoolean("auto_open_more", true) ?: true
      val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
      val mi = ActivityManager.MemoryInfo()
      am.getMemoryInfo(mi)
      // totalMem is in bytes, so dividing twice gives MiB: 1,946,000,000 bytes is 1855 MiB, which
      // counts as low; 3,000,000,000 bytes is 2861 MiB, which does not.
      lowMemory = (mi.totalMem / 1024 / 1024) <= 2050
    }

    mainLayout = findViewById(R.id.mainLayout)
    progressBar = findViewById(R.id.progressBar)
    nativeAdsEnabled = !AdTimeManager.isAdDisabledFor("disableNativeAdsUntil")
    bannerAdsEnabled = nativeAdsEnabled
    val app_version_now: TextView = findViewById(R.id.app_version_now)
    app_version_now.text = "8.3"

    // Even a null listener makes the layout clickable, so taps on it are consumed instead of
    // reaching views behind it.
    mainLayout?.setOnClickListener(null)

    // Загружаем рекламу НЕМЕДЛЕННО (не ждём consent)
    val splashOnce        = AdTimeManager.isSplashAdExpired("splash_ad_until")
    val usercountry = prefs?.getString("simCardCode", null)?: this.userRegion

    // The splash ad path needs an expired splash window, country "ru" and no pending resume ad;
    // otherwise startup goes straight to initServices.
    if (splashOnce && usercountry == "ru" && !showAdOnResume) {


      // The splash native ad also needs a launch after the first, ads allowed and native ads not
      // disabled; failing any of these goes directly to initServices.
      if(firstLaunch == 0 && AdConsent.adsAllowed && !AdTimeManager.isAdDisabledFor("disableNativeAdsUntil")) {
        val nativeBannerView = findViewById<NativeBannerView>(R.id.nativeBannerView)

        AdConsent.initializeSdk(this)
        // The continuation into initServices, handed both to the load listener and to the task
        // posted nine seconds later.
        val onFinish = {
          initServices()
        }
        if (!AdConsent.adsAllowed) {
          onFinish.invoke()
        }else {
          nativeBannerView.background = null
          val mainHandler = Handler(Looper.getMainLooper())

          val nativeAdLoader = NativeAdLoader(this)
          // The ad unit id comes from the "yaNativeSplash" preference, and the given default is
          // used when the key is absent.
          val nativeSplashId = prefs?.getString("yaNativeSplash", "R-M-0000000-0") ?: "R-M-0000000-0"
          nativeAdLoader.loadAd(
            AdRequest.Builder(nativeSplashId).build(),
            NativeAdLoadListener2(nativeBannerView, this, mainHandler, onFinish, 19)
          )

          // Если реклама не завершилась сама — продолжаем через 9 секунд
          mainHandler.postDelayed(AdDispatchTask(26, nativeBannerView, onFinish), 9_000L)
        }
        Log.d("loadinger", "rekmam gitdi")
      }
      else{
        initServices()
      }
    }
    else{
      initServices()
    }

    // Back on any other pager page returns to page 0; on page 0 it calls the overridden finish,
    // which shows the exit prompt.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if ((viewPager?.currentItem ?: 0) == 0) {
          finish()
        } else {
          viewPager?.currentItem = 0
        }
      }
    })
  }

  var userRegion: String = ""

  override fun onDestroy() {
    // Compared with this instance's own pager so that a pager stored by another instance is left
    // in place.
    if (viewPager == findViewById<ViewPager2>(R.id.pagerPreviews)) {
      viewPager = null
    }
    if(isFinishing) {
    }
    super.onDestroy()

    // Drops a pending consent timeout, deferred step or scheduled dialog so none of them runs
    // against a destroyed activity.
    handler.removeCallbacksAndMessages(null)

    // Освобождаем рекламу
    AdManager.interstitialAd = null
    AdManager.nativeAd = null
    AdManager.cachedNativeAd = null
    AdManager.rewardedAd = null

    // Освобождаем биллинг
    val manager = billingManager
    if (manager != null) {
      val client = manager.billingClient
      // endConnection is called on any existing client, ready or still connecting. The client
      // reference, state and listener are reset in every case.
      if (client != null) {
        manager.billingClient?.endConnection()
      }
      manager.billingClient = null
      manager.state = BillingState.DISCONNECTED
      manager.listener = null
      Log.d("BillingManager", "Resources released successfully")
    }
  }

  override fun onResume() {
    super.onResume()
    // Posted rather than called: during onResume the lifecycle is still below RESUMED, so a direct
    // call would only defer again. Passing highestStep gets past the rule that rejects lower
    // steps.
    if(deferredStep) handler.post { runStartupStep(highestStep) }
    if (showAdOnResume) {
      mainLayout?.visibility = View.GONE
      if (AdConsent.adsAllowed) loadAds()
      showAdOnResume = false
    }
    Log.d("billing_launch", "subscriptionManager is ${billingManager != null}")
    n0_2.f(this, billingManager)
  }

  @Suppress("DEPRECATION")
  fun initServices() {
    // Firebase
    ServiceLocator.initialize(this)
    var shortLang = Locale.getDefault().language
    // A plain substring test on the supported list: "de" is kept, "nl" is not found and becomes
    // "en".
    if (!"en ar az cs de es fa fr hi id in it ja ko ms pl pt ro ru sv th tr uk uz vi zh".contains(shortLang))
      shortLang = "en"
    val messaging = FirebaseMessaging.getInstance()
    // Topics depend on language, version, maker and whole-hour UTC offset. For example, version
    // 83, "ru", maker "xiaomi" and UTC+3 give "v83_ru", "xiaomi_ru", "ru_3" and "xiaomi_ru_3".
    // Offsets are truncated, so UTC+5:30 gives 5.
    messaging.subscribeToTopic("new_top")
      .addOnCompleteListener(TriggerAndTopicHandler(shortLang, 3))
    messaging.subscribeToTopic(shortLang)
      .addOnCompleteListener(TriggerAndTopicHandler(shortLang, 4))
    val packageInfo = this@NewDesign.packageManager.getPackageInfo(this@NewDesign.packageName, 0)
    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
      packageInfo.longVersionCode
    else packageInfo.versionCode.toLong()
    val loc = "v" + versionCode + "_" + shortLang
    messaging.subscribeToTopic(loc)
      .addOnCompleteListener(TriggerAndTopicHandler(shortLang, 5))
    messaging.subscribeToTopic(manufacturer + "_" + shortLang)
    try {
      val timeZones = (TimeZone.getDefault().rawOffset / 3_600_000).toString()
      messaging.subscribeToTopic(shortLang + "_" + timeZones)
      messaging.subscribeToTopic(manufacturer + "_" + shortLang + "_" + timeZones)
      Log.d("notificationTopics", "subs: v81_$shortLang")
    } catch (err: Exception) {
      err.printStackTrace()
    }

    // Remote Config: интервал загрузки и значения по умолчанию
    val remote = RemoteConfig.getInstance()
    val builder = FetchSettingsBuilder(1)
    if (3500L < 0L) {
      throw IllegalArgumentException(
        com.google.android.gms.internal.play_billing.b_2.g(
          "Minimum interval between fetches has to be a non-negative number. ",
          " is an invalid argument",
          3500L
        )
      )
    }
    builder.minimumFetchInterval = 3500L
    // The fetch timeout and minimum interval are copied into a fresh settings object, which
    // FetchCallable applies on Remote Config's own executor.
    val settings = FetchSettingsBuilder()
    settings.fetchTimeout = builder.fetchTimeout
    settings.minimumFetchInterval = builder.minimumFetchInterval
    Tasks.call(remote.executor, FetchCallable(0, remote, settings))

    val configContext = remote.context
    // Walks the defaults XML as a stream of events. A start tag remembers its name, text fills key
    // or value, and the end of an "entry" stores the pair and resets both. Every end tag clears
    // the tag, so whitespace between elements is ignored. Example: entry with key inapp and value
    // {} stores defaults["inapp"] = "{}". An empty value element gives no text event, so that
    // entry is logged and skipped.
    val defaults = HashMap<String, String>()
    try {
      val resources = configContext.resources
      if (resources == null) {
        Log.e(
          "FirebaseRemoteConfig",
          "Could not find the resources of the current context while trying to set defaults from an XML."
        )
      } else {
        val xml = resources.getXml(R.xml.remote_config_defaults)
        var eventType = xml.eventType
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            tag = xml.name
          } else if (eventType == XmlPullParser.END_TAG) {
            if (xml.name == "entry") {
              if (key != null && value != null) {
                defaults[key] = value
              } else {
                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
              }
              key = null
              value = null
            }
            tag = null
          } else if (eventType == XmlPullParser.TEXT && tag != null) {
            when (tag) {
              "key" -> key = xml.text
              "value" -> value = xml.text
              else -> Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
            }
          }
          eventType = xml.next()
        }
      }
    } catch (e: XmlPullParserException) {
      Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
    } catch (e: IOException) {
      Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
    }
    try {
      val configBuilder = ConfigContainer.newBuilder()
      // The parsed map becomes a JSON config container written to the defaults cache; a JSON error
      // only logs, and no defaults are stored.
      configBuilder.configs = JSONObject(defaults as Map<*, *>)
      val container = configBuilder.build()
      remote.defaultsCache.put(container).onSuccessTask(SuccessTaskMapper.INSTANCE, FetchSuccessCallback(4))
    } catch (e: JSONException) {
      Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
      Tasks.forResult<Void>(null)
    }
    // This overload ties the listener to the activity, so it is removed when the activity stops.
    remote.fetchAndActivate().addOnCompleteListener(this, ConfigFetchListener(13, remote, this@NewDesign))

    // The interstitial is requested before the content sync starts, without waiting for the
    // startup chain.
    if(AdConsent.adsAllowed) loadAds()
    // Sync success and sync failure both start the chain at step 1.
    // The catalogue is on disk once the sync reports ready: the feed is built, then the chain starts.
    val adConsent = {
      DesignSetupAction(this, 0).invoke()
      runStartupStep(1)
    }
    val onSyncFailed = {
      runStartupStep(1)
    }
    if (prefs == null) {
      prefs = getSharedPreferences("the_themes", MODE_PRIVATE)
    }
    // Runs in lifecycleScope, so the sync is cancelled if the activity is destroyed first; either
    // callback starts the chain at step 1.
    lifecycleScope.launch { ContentSyncTask(this@NewDesign, adConsent, onSyncFailed).run() }
    run {
      val settingsNew = findViewById<View>(R.id.settingsNew)
      // The settings button is positioned from the status bar inset and given its click handler.
      WindowInsetsUtils.applyStatusBarInset(this, DispatchLambda(14, this, settingsNew))
      settingsNew.setOnClickListener(ActionClickListener(0, this, settingsNew))
    }
  }

  /**
   * Returns at once when ads are not allowed; otherwise it initializes the ad SDK on every call
   * before requesting the interstitial.
   */
  @Suppress("DEPRECATION")
  fun loadAds() {
    if (!AdConsent.adsAllowed) return
    AdConsent.initializeSdk(this)
    AdManager.loadInterstitialAd(this, AdCloseAction(11))
  }

  /**
   * Drives the startup chain. Each step either returns and waits for a callback that calls with
   * the next step, yields true and stops this call, or yields false and falls through to step + 1.
   * Example: with the how-to flag off, step 2 is false; with permission granted, step 3 is false;
   * step 4 is always false; so the chain ends at step 5.
   */
  @Suppress("DEPRECATION")
  fun runStartupStep(step: Int) {

    if (step < highestStep) return
    // Recorded before the finishing and lifecycle checks, so a step that arrives while finishing
    // still counts as reached.
    highestStep = step

    if (isFinishing || isDestroyed) return

    val lifecycleBool =
      lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    // Step 5 is exempt because it shows nothing and only changes ad config state.
    if (!lifecycleBool && step != 5) {
      deferredStep = true
      return
    }
    deferredStep = false

    val didSomething = when (step) {

      1 -> {
        // UMP consent
        val nextStep = {
          runStartupStep(2)
        }
        var initNatCalled = false
        // Guard so step 2 starts once even if both the timeout and the consent callback reach it.
        val initNat = {
          if (!initNatCalled) {
            initNatCalled = true
            nextStep()
          }
        }
        if(adRequested){
          initNat.invoke()
          return
        }
        adRequested = true
        val params = ConsentRequestParameters.Builder().build()
        // Whichever of the six-second timeout and the consent callback comes first sets this and
        // continues; the later one does nothing. Success and failure continue the same way.
        var timeExpired = false
        // Не ждём ответа UMP дольше 6 секунд
        val handleAdError = Runnable {
          if (!timeExpired) {
            timeExpired = true
            initNat()
          }
        }
        handler.postDelayed(handleAdError, 6000L)
        val onConsentInfo = {
          if (!timeExpired) {
            timeExpired = true
            handler.removeCallbacks(handleAdError)
            initNat()
          }
        }
        consentInformation.requestConsentInfoUpdate(
          this@NewDesign, params,
          ConsentInformation.OnConsentInfoUpdateSuccessListener { onConsentInfo() },
          ConsentInformation.OnConsentInfoUpdateFailureListener { onConsentInfo() }
        )
        return
      }

      2 -> {
        val showHowTo = prefs?.getBoolean("how_to_use_once_here", true) ?: true
        if (showHowTo && !promoShown) {
          try {
            // Returns and waits for the how-to result, which resumes at step 3; a launch error
            // gives false so the chain moves on.
            howToUseLauncher.launch(Intent(this, HowToUseActivity::class.java))
            return
          } catch (e: Exception) { e.printStackTrace(); false }
        } else false
      }

      3 -> {
        // Запрос разрешения на уведомления — только когда активити видны
        if (isFinishing || isDestroyed ||
          !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED
          )) {
          false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // On API 33 and up the runtime permission is requested, or the custom prompt is shown
          // when a rationale is due; below 33 the prompt appears only when notifications are
          // turned off.
          if (ContextCompat.checkSelfPermission(this,
              android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                android.Manifest.permission.POST_NOTIFICATIONS
              )) showNotificationPrompt()
            else try {
              permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
              // True stops this call; the permission callback then continues at step 4.
              true
            } catch (e: Exception) { e.printStackTrace(); false }
          } else false
        } else {
          if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showNotificationPrompt()
          } else false
        }
      }

      4 -> {
        val launchCount = prefs?.getInt("launch_count", 0) ?: 0
        // Only for launches after the first and when no promo has been shown.
        if (launchCount > 1 && !promoShown) {
          val remote = RemoteConfig.getInstance()
          val inAppDialog = remote.getString("inapp_dialog")
          var dialogScheduled = false
          if (inAppDialog.isNotEmpty()) {
            val language = Locale.getDefault().language
            try {
              val dialogs = JSONObject(inAppDialog)
              if (dialogs.has(language) || dialogs.has("all")) {
                // The entry for the device language wins over "all".
                val dialogData = dialogs.getJSONObject(if (dialogs.has(language)) language else "all")
                if (dialogData.has("except")) {
                  val except = dialogData.getLong("except")
                  val packageInfo = packageManager.getPackageInfo(packageName, 0)
                  val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    packageInfo.longVersionCode
                  else packageInfo.versionCode.toLong()
                  // "except" is a version bound: 90 against version code 83 schedules the dialog,
                  // while version code 95 skips it.
                  if (except > versionCode && dialogData.has("title")) {
                    val title: String? = dialogData.getString("title")
                    // The dismiss key is the title with spaces removed and lowercased, e.g. "New
                    // Themes" becomes "newthemes"; it defaults to true, so the dialog shows until
                    // that key is stored as false.
                    val key = (title ?: "dontshow_ownad").replace(" ", "").lowercase(Locale.ROOT)
                    if (prefs?.getBoolean(key, true) ?: true) {
                      dialogScheduled = true
                      // Shown three seconds later through the handler, so onDestroy cancels it if
                      // the activity goes first.
                      handler.postDelayed(ShowDialogTask(this, dialogData, language, 0), 3000L)
                    }
                  }
                } else if (!dialogData.isNull("title")) {
                  val title: String? = dialogData.getString("title")
                  val key = (title ?: "dontshow_ownad").replace(" ", "").lowercase(Locale.ROOT)
                  if (prefs?.getBoolean(key, true) ?: true) {
                    dialogScheduled = true
                    handler.postDelayed(ShowDialogTask(this, dialogData, language, 1), 3000L)
                  }
                }
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
          // Falls back to the "inapp" promo only when no dialog was scheduled; that promo is keyed
          // by language alone, without an "all" entry.
          if (!dialogScheduled) {
            val inApp = RemoteConfig.getInstance().getString("inapp")
            if (inApp.isNotEmpty()) {
              try {
                val lang = Locale.getDefault().language.lowercase(Locale.ROOT)
                val promos = JSONObject(inApp)
                if (!promos.isNull(lang)) {
                  val promo = promos.getJSONObject(lang)
                  if (promo.has("except")) {
                    val except = promo.getLong("except")
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                      packageInfo.longVersionCode
                    else packageInfo.versionCode.toLong()
                    if (except > versionCode && !promo.isNull("title")) {
                      val sp = prefs
                      if (sp != null) {
                        val key = promo.getString("title").replace(" ", "").lowercase(Locale.ROOT)
                        if (sp.getBoolean(key, true)) {
                          n0_2.y(promo, this, prefs)
                        }
                      }
                    }
                  } else if (!promo.isNull("title")) {
                    val sp = prefs
                    if (sp != null) {
                      val key = promo.getString("title").replace(" ", "").lowercase(Locale.ROOT)
                      if (sp.getBoolean(key, true)) {
                        n0_2.y(promo, this, prefs)
                      }
                    }
                  }
                }
              } catch (e: Exception) {
                e.printStackTrace()
              }
            }
          }
        }
        // Always false, so step 5 follows whether or not anything was scheduled.
        false
      }

      5 -> {
        val launchCount = prefs?.getInt("launch_count", 0) ?: 0
        if (launchCount > 1) {
          // Only for returning users; runCatching swallows the failure if AdConfig2 cannot be
          // obtained from the locator.
          runCatching {
            ServiceLocator.getInstance().get(AdConfig2::class.java).suppressed = false
          }
        }
        return
      }

      else -> return
    }

    // False moves on to the next step; steps above 5 fall into else and end the chain.
    if (!didSomething) {
      runStartupStep(step + 1)
    }
  }

  /**
   * Limited to once every three days: last shown two days ago returns false and step 3 moves on.
   * The first call finds 0 and shows the prompt. The timestamp is saved before the dialog is
   * built, so the attempt counts even if showing it fails.
   */
  fun showNotificationPrompt(): Boolean {
    val now = System.currentTimeMillis()
    val last = prefs?.getLong("notif_prompt_last", 0L) ?: 0L
    val threeDays = 3L * 24 * 60 * 60 * 1000
    if (now - last < threeDays) return false

    prefs?.edit { putLong("notif_prompt_last", now) }
    // Describes the prompt as JSON fields: title, description, button label and action, and
    // display flags.
    val notifIsNotPermn = org.json.JSONObject()
      .apply {
      put("title", resources.getString(R.string.noti))
      put("description", resources.getString(R.string.notipermn))
      put("btn_title", resources.getString(R.string.activate))
      put("btn", "open_notification")
      put("shadow_null", "false")
      put("hideCheckBox", "false")
      put("icon", "https://cdn.example/app_data/noti_icon.jpg")
    }
    n0_2.y(notifIsNotPermn, this@NewDesign, prefs)
    val onSizeChecked = DispatchFunction(18)
    val cachedSize = prefs?.getLong("datasizenow", 0L) ?: 0L
    // Starts an update check with the cached data size, passing each result to onSizeChecked.
    lifecycleScope.launch { UpdateCheckTask(cachedSize, this@NewDesign) { onSizeChecked(it) }.run() }
    // True tells step 3 not to advance the chain on its own.
    return true
  }
}
