package app.main

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.TimeZone

/**
 * Central host picker for the main site and its .ru mirror.
 *
 * A user counts as Russian when prefs["userRegion"] is "ru", or, while auto-mirroring is not
 * turned off, when the time zone is Russian, [NET_RU_KEY] is set, or [RU_UNTIL_KEY] lies in
 * the future.
 */
object MirrorSelector {

    /** Sticky flag that routes the user to the .ru mirror. */
    private const val NET_RU_KEY = "mirror_net_ru"

    /**
     * Returns the non-blank URL stored under `key`, otherwise `defaultHost`. Russian users
     * get `ruFallback` unless the stored URL is on a .ru host.
     */
    fun getMirrorHost(
        prefs: SharedPreferences?,
        key: String,
        defaultHost: String,
        ruFallback: String,
    ): String {
        // Blank stored values count as absent.
        val saved = prefs?.getString(key, null)?.takeIf { !it.isBlank() }
        if (isRussianRegion(prefs)) {
            // Russian users ignore a stored URL unless its host ends in ".ru".
            if (saved == null || !isRussianHost(saved)) return ruFallback
        } else if (saved == null) {
            return defaultHost
        }
        return saved
    }

    /**
     * A URL that fails to parse or has no host, such as "example.ru" without a scheme, is not
     * Russian; the check is case-sensitive.
     */
    fun isRussianHost(url: String): Boolean = try {
        val host = URI(url).host ?: ""
        host.endsWith(".ru")
    } catch (_: Exception) {
        false
    }

    fun isRussianRegion(prefs: SharedPreferences?): Boolean {
        // An explicit "ru" region applies even when auto-mirroring is off.
        if (prefs?.getString("userRegion", "") == "ru") return true
        // Time zone, the sticky network flag or an unexpired fallback period switch to .ru.
        if (isAutoMirrorEnabled(prefs)) {
            val geoRu = prefs?.getBoolean(NET_RU_KEY, false) == true
            // 0, the default, means no fallback period is active.
            val until = prefs?.getLong(RU_UNTIL_KEY, 0L) ?: 0L
            if (TimeZone.getDefault().id in RU_TIMEZONES || geoRu ||
                until > System.currentTimeMillis()) return true
        }
        return false
    }

    /** Minimum time between two main-site probes. */
    private const val RU_STALE_AFTER_MS = 30L * 60L * 1000L

    /**
     * Epoch milliseconds until which the mirror is used; 0 clears it.
     */
    private const val RU_UNTIL_KEY = "mirror_ru_until"

    /** Time zones treated as Russian. */
    private val RU_TIMEZONES: Set<String> = setOf(
        "Europe/Moscow", "Europe/Kaliningrad", "Europe/Samara", "Europe/Volgograd",
        "Europe/Saratov", "Europe/Astrakhan", "Europe/Ulyanovsk", "Europe/Kirov",
        "Europe/Simferopol",
        "Asia/Yekaterinburg", "Asia/Omsk", "Asia/Novosibirsk", "Asia/Barnaul",
        "Asia/Tomsk", "Asia/Novokuznetsk", "Asia/Krasnoyarsk", "Asia/Irkutsk",
        "Asia/Chita", "Asia/Yakutsk", "Asia/Khandyga", "Asia/Vladivostok",
        "Asia/Ust-Nera", "Asia/Magadan", "Asia/Sakhalin", "Asia/Srednekolymsk",
        "Asia/Kamchatka", "Asia/Anadyr",
        "W-SU",
    )

    fun isAutoMirrorEnabled(prefs: SharedPreferences?): Boolean {
        // A missing value or anything other than "off" leaves auto-mirroring enabled.
        val mode = prefs?.getString("mirror_auto", "") ?: ""
        return mode != "off"
    }

    /** Runs [ServerProbeCoroutine] on the IO dispatcher; true when the main site is reachable. */
    @Suppress("UNCHECKED_CAST")
    suspend fun checkMainSite(): Boolean = withContext(Dispatchers.IO, ServerProbeCoroutine(2, null) as suspend CoroutineScope.() -> Boolean)

    /**
     * Returns true only when a fallback period was started; null prefs or disabled auto-mirroring
     * return false without probing.
     */
    suspend fun refreshRuMirror(prefs: SharedPreferences?): Boolean {
        if (prefs == null || !isAutoMirrorEnabled(prefs)) return false
        // Two failed probes in a row switch to the .ru mirror for 6 hours.
        if (checkMainSite()) return false
        if (checkMainSite()) return false

        // 6 hours = 21,600,000 ms from now.
        prefs.edit { putLong(RU_UNTIL_KEY, System.currentTimeMillis() + 6L * 60L * 60L * 1000L) }
        Log.d("DataMirror", "Основной сайт недоступен/медленный — используем .ru")
        return true
    }

    suspend fun checkAndResetRuMirror(prefs: SharedPreferences?) {
        if (prefs == null || !isAutoMirrorEnabled(prefs)) return

        // Users routed to .ru by region, time zone or network flag are not re-probed.
        if (prefs.getString("userRegion", "") == "ru") return
        if (TimeZone.getDefault().id in RU_TIMEZONES) return
        if (prefs.getBoolean(NET_RU_KEY, false)) return

        val now = System.currentTimeMillis()
        // At most one probe per 30 minutes (1,800,000 ms); with no stored time the probe runs at
        // once.
        if (now - prefs.getLong("mirror_probe_at", 0L) < RU_STALE_AFTER_MS) return
        // The probe time is saved before probing, so a failing or concurrent call does not probe
        // again within the window.
        prefs.edit { putLong("mirror_probe_at", now) }

        // The second probe runs only if the first fails; any success ends the fallback period.
        if (checkMainSite() || checkMainSite()) {
            prefs.edit { putLong(RU_UNTIL_KEY, 0L) }
            return
        }

        prefs.edit { putLong(RU_UNTIL_KEY, System.currentTimeMillis() + 6L * 60L * 60L * 1000L) }
        Log.d("DataMirror", "Основной сайт недоступен/медленный — используем .ru")
    }
}
