/*
 * Holds process-wide SDK state in one lazily created instance and turns stored privacy signals,
 * server init responses and persisted boot data into runtime settings. The companion's initialize
 * runs once per process: it registers an activity lifecycle listener and starts analytics, and
 * swallows any failure. buildConsentState merges publisher and platform privacy values into a list
 * of active restriction types. It maps each type to per-category data actions for the regulation
 * mode and keeps the strictest action for each category; loadRestrictions feeds it the mode stored
 * in preferences. onInitResponse copies server settings into shared registries and posts the rest
 * of the work to the main thread, and notifyInitFinished flips the init flags and dispatches the
 * queued callbacks.
 */
package io.bidmachine

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.ads.BidStore
import app.ads.ErrorLogger
import app.collections.MenuUtils
import cache.PrecacheConfig
import core.Logger2
import core.MainThreadPoster
import events.EventConfigurationHolder
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.sdk.RestrictionMode
import messages.LogMessages
import mraid.MraidLogger
import app.ads.nativead.NativeAdHandler
import network.NetworkState
import org.json.JSONArray
import prefs.AdViewFactory
import privacy.BmifvStore
import privacy.ConsentStatePublisher
import app.ads.core.FilterAction
import app.ads.core.PlatformPrivacySettings
import app.ads.core.PrivacyGroupRestrictions
import app.ads.core.PrivacyState
import app.ads.core.PrivacyStore
import app.ads.core.PublisherPrivacySettings
import app.ads.core.RestrictionType
import app.util.MiscUtils
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

class BidMachineSdk {

    companion object {
        /**
         * Volatile so that the unlocked read in getInstance sees an instance that another thread
         * has fully published.
         */
        @Volatile
        private var instance: BidMachineSdk? = null
        /**
         * Process-wide guard for initialize, kept apart from the instance so it holds no matter
         * how many times getInstance is called.
         */
        private val initialized = AtomicBoolean(false)

        /**
         * Runs when the companion is first loaded, so logging is configured before any instance is
         * created or initialize runs.
         */
        init {
            Logger2.handler = LogHandler(24)
            Logger2.configure(Logger2.configuration)
        }

        @JvmStatic
        fun getInstance(): BidMachineSdk {
            // Double-checked locking: the fast path skips the lock once an instance exists, and
            // the re-check inside the lock stops two racing callers from creating two instances.
            return instance ?: synchronized(BidMachineSdk::class.java) {
                instance ?: BidMachineSdk().also { instance = it }
            }
        }

        @JvmStatic
        fun initialize(context: Context) {
            // Only the first call does any work; the flag stays true even if registration or
            // analytics setup fails, so later calls never retry.
            if (initialized.compareAndSet(false, true)) {
                try {
                    // A second flag in ActivityLifecycleRegistry keeps the listener from being
                    // registered twice, even if that flag was already set outside this method.
                    if (ActivityLifecycleRegistry.registered.compareAndSet(false, true)) {
                        try {
                            val applicationContext = context.applicationContext
                            // Only an Application can take lifecycle callbacks; any other
                            // application context type skips registration silently.
                            if (applicationContext is Application) {
                                applicationContext.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
                            }
                        } catch (e: Throwable) {
                            Logger2.log(e)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                // Analytics failures must not break SDK initialization
                try {
                    BidMachineAnalytics.initialize(context)
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    var context: Context? = null

    var token: String? = null

    var publisher: Publisher? = null

    var ready: Boolean = false

    /**
     * Callbacks waiting for init to finish; null entries are tolerated and skipped when
     * notifyInitFinished dispatches them.
     */
    val initCallbacks: CopyOnWriteArraySet<InitializationCallback?> = CopyOnWriteArraySet()
    val initializing: AtomicBoolean = AtomicBoolean(false)
    val initFinished: AtomicBoolean = AtomicBoolean(false)

    var sessionState: SessionState? = null

    val eventConfigHolder: EventConfigurationHolder = EventConfigurationHolder(null)
    val eventTracker: NativeAdHandler = NativeAdHandler(eventConfigHolder)

    /**
     * Publisher settings start with every field null, so buildConsentState falls back to platform
     * values until the publisher sets them.
     */
    val privacyStore: PrivacyStore = PrivacyStore().apply {
        publisherSettings = PublisherPrivacySettings(null, null, null, null, null, null, null, null)
    }
    /**
     * Starts with a single floor of 0.01 under a random id.
     */
    val priceFloorParams: PriceFloorParams = PriceFloorParams().addPriceFloor(UUID.randomUUID().toString(), 0.01)
    val appParams: AppParams = AppParams(AppInfoProvider())
    val deviceParams: DeviceParams = DeviceParams(DeviceConnectionParams())
    val sessionParams: SessionParams = SessionParams()

    val rateLimiter: RateLimiter = RateLimiter(1)
    val eventMap: EnumMap<TrackEventType, Any?> = EnumMap(TrackEventType::class.java)

    val listeners: CopyOnWriteArrayList<*> = CopyOnWriteArrayList<Any?>()

    val networkState: NetworkState = NetworkState().apply {
        running = AtomicBoolean(false)
    }

    val bmifvStore: BmifvStore = BmifvStore()

    val bidStore: BidStore = BidStore()
    val assetCacheInitializer: BidMachineAssetCacheInitializer = BidMachineAssetCacheInitializer()
    val installInfoProvider: InstallInfoProvider = InstallInfoProvider()

    var targetingParams: TargetingParams = TargetingParams()
    private var customParams: CustomParams = CustomParams()

    /**
     * Both timeouts stay 0 until onInitResponse copies them from the server response.
     */
    var adRequestTmax: Int = 0
    var adNetworksLoadingTimeout: Int = 0
    /**
     * bootupTime 0 and bootupHistory null mean "not computed yet" for getBootupTime and
     * getBootupHistory, which cache their results here.
     */
    var initStartedAt: Long = 0L
    var bootupTime: Long = 0L
    var bootupHistory: List<Long>? = null

    val executor: SdkRunnable

    init {
        executor = SdkRunnable(this, 0)
    }

    /**
     * regulationType 0 is treated as 1; the returned PrivacyState carries that effective mode
     * rather than the raw argument.
     */
    fun buildConsentState(regulationType: Int): PrivacyState {
        val sessionId = SessionManager.get().getSessionId()
        val publisherSettings = this.privacyStore.publisherSettings
        var platformSettings = this.privacyStore.platformSettings

        val platform: PlatformPrivacySettings
        // Without platform settings, every platform value is null, so each restriction depends
        // only on publisher settings.
        if (platformSettings == null) {
            Logger2.logger.log("PrivacyManager", LogMessages(7))
            platform = PlatformPrivacySettings(null, null, null, null, null, null, null)
        } else {
            val consentString = AdViewFactory.getString(platformSettings.preferences2, "IABConsent_ConsentString")

            val subjectToGdpr = AdViewFactory.getString(platformSettings.preferences2, "IABConsent_SubjectToGDPR")
            // Stored "1" gives true, any other stored string gives false, and a missing key gives
            // null.
            val boolean = subjectToGdpr?.let { it == "1" }

            val tcString = AdViewFactory.getString(platformSettings.preferences2, "IABTCF_TCString")
            // The stored value is only meaningful when it is 0 or 1
            val gdprApplies = platformSettings.preferences2.let { prefs ->
                try {
                    // The contains check keeps an absent key as null; an Int or Long value is
                    // used, any other type gives null. For example, a stored 1L gives true, a
                    // stored 2 gives null and 0 gives false.
                    if (prefs.contains("IABTCF_gdprApplies")) {
                        when (val value = prefs.all["IABTCF_gdprApplies"]) {
                            is Int -> value
                            is Long -> value.toInt()
                            else -> null
                        }
                    } else null
                } catch (ignored: Throwable) {
                    null
                }
            }?.takeIf { it == 0 || it == 1 }?.let { it == 1 }

            val usPrivacyString = AdViewFactory.getString(platformSettings.preferences2, "IABUSPrivacy_String")
            val gppHeader = AdViewFactory.getString(platformSettings.preferences2, "IABGPP_HDR_GppString")
            val sidsList = AdViewFactory.getString(platformSettings.preferences2, "IABGPP_GppSID")
            // The GPP section list is underscore-separated: "2_7" gives [2, 7], a non-numeric
            // piece is dropped, and an empty string gives an empty list rather than null.
            val parsedSids = sidsList?.split("_")?.takeIf { it.isNotEmpty() }?.mapNotNull { it.toIntOrNull() }?.let { ArrayList(it) }

            platform = PlatformPrivacySettings(
                consentString,
                boolean,
                tcString,
                gdprApplies,
                usPrivacyString,
                gppHeader,
                parsedSids
            )
        }

        // One entry per source in restrictionOrder, chosen by source kind; in each branch a
        // non-null publisher value takes priority over the platform value.
        val enabled = PrivacyStore.restrictionOrder.map { source ->
            when (source.kind) {
                0 -> {
                    val ccpa = publisherSettings.ccpa ?: platform.ccpa
                    // Follows the four-character US Privacy string format, where the third
                    // character is the opt-out flag: "1YYN" gives CCPA_OPT_OUT, while "1YN-" or a
                    // three-character string gives NONE.
                    if (ccpa != null && ccpa.length == 4 && ccpa[2].equals('Y', ignoreCase = true)) RestrictionType.CCPA_OPT_OUT else RestrictionType.NONE
                }

                1 -> {
                    if (publisherSettings.coppa == true) RestrictionType.COPPA else RestrictionType.NONE
                }

                2 -> {
                    // GDPR applies only when the subject flag is true; then an explicit publisher
                    // consent decides, and if that is unset the platform summary must report
                    // granted, or the result is GDPR_NO_CONSENT.
                    val subject = publisherSettings.subjectToGdpr ?: platform.tcfV2Subject
                    if (subject == true) {
                        val consent = publisherSettings.consentGranted
                        if (consent != null) {
                            if (consent) RestrictionType.NONE else RestrictionType.GDPR_NO_CONSENT
                        } else {
                            val summary = platform.summary.value
                            if (summary != null && summary.granted) RestrictionType.NONE else RestrictionType.GDPR_NO_CONSENT
                        }
                    } else {
                        RestrictionType.NONE
                    }
                }

                else -> {
                    if (publisherSettings.nonPersonalized == true) RestrictionType.NON_PERSONALIZED else RestrictionType.NONE
                }
            }
        }
        // Duplicates are removed and NONE is dropped unless it is the only value: [NONE, COPPA,
        // NONE, COPPA] gives [COPPA], and [NONE, NONE, NONE, NONE] gives [NONE].
        val distinctEnabled = enabled.distinct()
        val filtered = distinctEnabled - RestrictionType.NONE
        val finalEnabled = if (filtered.isEmpty()) distinctEnabled else filtered

        val effectiveMode = if (regulationType == 0) 1 else regulationType

        // Data restrictions per active restriction type and regulation mode
        val groups = (if (finalEnabled.isEmpty()) listOf<RestrictionType>(RestrictionType.NONE) else finalEnabled).map { rt ->
            when (rt.ordinal) {
                // Chosen by restriction type ordinal and by ErrorLogger.ordinal of the mode; a
                // mode whose ordinal is not 0, 1 or 2 throws NoWhenBranchMatchedException for
                // every branch except ordinal 4, which always passes every category.
                0 -> {
                    when (ErrorLogger.ordinal(effectiveMode)) {
                        0 -> PrivacyGroupRestrictions(31)
                        1 -> PrivacyGroupRestrictions(FilterAction.MASK, FilterAction.MASK, FilterAction.MASK, FilterAction.MASK, FilterAction.MASK)
                        2 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                1 -> {
                    when (ErrorLogger.ordinal(effectiveMode)) {
                        0 -> PrivacyGroupRestrictions(17)
                        1 -> PrivacyGroupRestrictions(FilterAction.MASK, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.MASK)
                        2 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                2 -> {
                    when (ErrorLogger.ordinal(effectiveMode)) {
                        0 -> PrivacyGroupRestrictions(17)
                        1 -> PrivacyGroupRestrictions(FilterAction.MASK, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.MASK)
                        2 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                3 -> {
                    when (ErrorLogger.ordinal(effectiveMode)) {
                        0 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        1 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        2 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                4 -> PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)

                else -> throw NoWhenBranchMatchedException()
            }
        }

        // The strictest action of all groups wins for each data category
        val merged = groups.fold(PrivacyGroupRestrictions(FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS, FilterAction.PASS)) { acc, prc ->
            PrivacyGroupRestrictions(
                maxOf(acc.sensitiveId, prc.sensitiveId),
                maxOf(acc.network, prc.network),
                maxOf(acc.preciseLocation, prc.preciseLocation),
                maxOf(acc.deviceFingerprint, prc.deviceFingerprint),
                maxOf(acc.demographics, prc.demographics)
            )
        }

        // A new ConsentStatePublisher is created on each call, bound to the session id read at the
        // start, so a session change produces a new state.
        val drs = DataRestrictionsImpl(merged, publisherSettings, platform)
        val consentStatePub = ConsentStatePublisher(sessionId)
        return PrivacyState(sessionId, effectiveMode, publisherSettings, platform, finalEnabled, merged, drs, consentStatePub)
    }

    fun onInitResponse(appKey: String?, initResponse: InitResponse, ua: String?) {
        UrlProvider.setAuctionUrlFromInit(initResponse.getEndpoint())

        // Cleared before refilling so that events from an earlier response do not survive.
        eventMap.clear()
        com.bumptech.glide.e.z(eventMap, initResponse.getEventList())

        val ec = initResponse.getEventConfiguration()
        // A field the server left unset comes back as the protobuf default instance; the identity
        // check stores null instead, so the holder reports no configuration.
        eventConfigHolder.configuration = if (ec === AdExtension.EventConfiguration.getDefaultInstance()) null else ec

        SessionManager.get().setSessionResetAfter(initResponse.getSessionResetAfter())
        adRequestTmax = initResponse.getAdRequestTmax()
        adNetworksLoadingTimeout = initResponse.getAdNetworksLoadingTimeout()

        MenuUtils.showWithoutInternet = initResponse.getShowWithoutInternet()

        val tokenConfigurations = initResponse.getTokenConfigurationsList()
        val cfgMap = TokenConfigurationRegistry.configurations
        // The registry is rebuilt on each response: entries whose remote type name maps to no
        // AdFormat are skipped, and when two entries share a format the later one wins.
        cfgMap.clear()
        if (tokenConfigurations != null) {
            for (cfg in tokenConfigurations) {
                val af = AdFormat.byRemoteName(cfg.getType()) ?: continue
                cfgMap[af] = cfg
            }
        }

        // Runs only when the map is non-null, and then replaces all stored controls. The precache
        // limit changes only when the interstitial and rewarded max sizes sum to more than 5: 3 +
        // 4 sets 7, while 2 + 3 leaves the limit unchanged.
        initResponse.getAdCachePlacementControlMap()?.let { ctrl ->
            val storage = AdCachePlacementRegistry.controls
            storage.clear()
            storage.putAll(ctrl)
            var total = 0
            ctrl[AdsType.Interstitial.getName()]?.getMaxCacheSize()?.let { total += it }
            ctrl[AdsType.Rewarded.getName()]?.getMaxCacheSize()?.let { total += it }
            if (total > 5 && total > 0) {
                PrecacheConfig.persistablePrecacheLimit = total
            }
        }

        val internalExtras = initResponse.getExtras().getInternal()
        // A missing or non-string mraid_js field sets the script to null, replacing any script
        // stored by an earlier response.
        val rawMraid = internalExtras.getFieldsMap()["mraid_js"]
        MraidLogger.mraidJs = rawMraid?.let {
            if (it.hasStringValue()) it.getStringValue() else null
        }

        val restrictionMode = initResponse.getRestrictionMode()
        // Any mode not listed, including an unset one, maps to 0.
        val mode = when (restrictionMode) {
            RestrictionMode.ALLOW -> 1
            RestrictionMode.LIMIT -> 2
            RestrictionMode.RESTRICT -> 3
            else -> 0
        }

        // Everything above runs on the calling thread; the remaining handling runs later on the
        // main thread with the mapped mode.
        MainThreadPoster.post(context, InitResponseRunnable(this, appKey, initResponse, ua, mode))
    }

    fun loadRestrictions(context: Context): PrivacyState {
        // -1 is returned when nothing is stored; it matches no entry, so the lookup below falls
        // back to 0, which buildConsentState treats as 1.
        val storedReg = AdViewFactory.getInt(MiscUtils.getBidMachinePrefs(context), "restriction_mode", -1)
        // Picks the entry of ErrorLogger.values(3) whose ordinal equals the stored number and
        // passes that entry on as the regulation type.
        val mode = ErrorLogger.values(3).firstOrNull { ErrorLogger.ordinal(it) == storedReg } ?: 0
        return buildConsentState(mode)
    }

    fun getBmifv(context: Context): String {
        // A cached empty string counts as missing and triggers a new read, whose result replaces
        // the cache.
        return bmifvStore.cachedBmifv?.takeIf { it.isNotEmpty() } ?: BidMachineSharedPreferenceKt.obtainBMIFV(context, bmifvStore.storageKey).also {
            bmifvStore.cachedBmifv = it
        }
    }

    fun getBootupHistory(context: Context): List<Long> {
        // Memoized per instance, so the preferences are read and written at most once while the
        // list stays cached.
        bootupHistory?.let { return it }

        val bootupTime = getBootupTime(context)
        val sp = MiscUtils.getBidMachinePrefs(context)
        val lastJsonHolder = AdViewFactory.getString(sp, "last_bootup_history")
        // A missing or empty preference, JSON that fails to parse, or entries that do not convert
        // to Long all yield an empty list or drop those entries.
        var out = if (TextUtils.isEmpty(lastJsonHolder)) {
            ArrayList()
        } else {
            try {
                AdViewFactory.toList(JSONArray(lastJsonHolder)).mapNotNull { AdViewFactory.longConverter.convert(it, null) as Long? }.toMutableList()
            } catch (ignored: Throwable) {
                ArrayList<Long>()
            }
        }

        // Keep the current boot time first, followed by at most 99 earlier ones
        if (out.isEmpty() || out[0] != bootupTime) {
            // LinkedHashSet keeps the current boot first, drops duplicates and keeps the order:
            // stored [B1, B2] with current boot B3 gives [B3, B1, B2], and stored [B1, B3] gives
            // [B3, B1]. The list is persisted only when it changes.
            val set = LinkedHashSet<Long>().apply {
                add(bootupTime)
                for (time in out) {
                    // Checked before each add, so the set never grows past 100 entries.
                    if (size >= 100) break
                    add(time)
                }
            }
            out = ArrayList(set)
            AdViewFactory.putString(sp, "last_bootup_history", AdViewFactory.toJsonArray(out).toString())
        }

        bootupHistory = out
        return out
    }

    fun getBootupTime(context: Context): Long {
        // 0 means not yet computed, so after the first call the value is fixed for this instance.
        if (bootupTime != 0L) return bootupTime

        val sp = MiscUtils.getBidMachinePrefs(context)
        var storedBootup = AdViewFactory.getLong(sp, "last_bootup_time", 0L)
        // Boot time is derived as wall clock minus time since boot, so it moves if the wall clock
        // is changed.
        val currentBootup = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        // Drift of up to 3 s keeps the stored value, so one boot keeps a stable id: stored
        // 1,000,000 and current 1,002,500 differ by 2,500 and are kept. A reboot or a larger clock
        // change overwrites it.
        if (abs(storedBootup - currentBootup) > 3000L) {
            AdViewFactory.putLong(sp, "last_bootup_time", currentBootup)
            storedBootup = currentBootup
        }
        bootupTime = storedBootup
        return storedBootup
    }

    fun notifyInitFinished() {
        Logger2.logger.debug("Notify initialization finished")
        // initFinished is set before initializing is cleared, so the two flags never read as false
        // at the same moment.
        initFinished.set(true)
        initializing.set(false)
        initCallbacks.forEach { cb ->
            if (cb == null) return@forEach
            // Each non-null callback is posted to the main thread; the set is cleared afterwards,
            // so each one is notified at most once.
            MainThreadPoster.runOnMain(CallbackRunnable(cb, 4))
        }
        initCallbacks.clear()
    }
}
