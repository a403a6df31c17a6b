// Stand-in for the ads SDK's configuration internals (package ads_mobile_sdk): environment,
// flag store, JSON helpers, signal ids and the reward / click-protection models read by
// app.ads.AdConfigUtils.
package ads_mobile_sdk

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Ad configuration models: a single production environment, reward and click-protection records,
 * and Gson lookups giving the default (null for arrays) when the object or key is missing or the
 * value has another shape.
 */
enum class AdEnvironment { PRODUCTION }

object AdEnvironmentConfig {
    @JvmField var current: AdEnvironment = AdEnvironment.PRODUCTION
}

class AdReward(@JvmField val type: String, @JvmField val amount: Int)

class ClickProtectionConfig(
    @JvmField val clickString: String = "",
    @JvmField val reportUrl: String = "",
    @JvmField val nonMaliciousReportingEnabled: Boolean = false,
    @JvmField val protectionEnabled: Boolean = false,
    @JvmField val allowedHeaders: List<String> = emptyList(),
)

enum class FlagParsers {
    JSON_OBJECT;
}

/** Holds no server flags here, so every flag reads its default. */
class FlagStore {
    fun getFlag(defaultValue: Any?, key: String, parser: FlagParsers): Any? = defaultValue

    companion object {
        @JvmField val DEFAULT_SIGNAL_TIMEOUTS: JsonObject = JsonObject()
    }
}

object JsonUtils {
    @JvmStatic
    fun getString(json: JsonObject?, key: String, defaultValue: String): String {
        val e = json?.get(key)
        return if (e != null && e.isJsonPrimitive) e.asString else defaultValue
    }

    @JvmStatic
    fun getInt(json: JsonObject?, key: String, defaultValue: Int): Int {
        val e = json?.get(key)
        return if (e != null && e.isJsonPrimitive) e.asInt else defaultValue
    }

    @JvmStatic
    fun getBoolean(json: JsonObject?, key: String, defaultValue: Boolean): Boolean {
        val e = json?.get(key)
        return if (e != null && e.isJsonPrimitive) e.asBoolean else defaultValue
    }

    @JvmStatic
    fun getArray(json: JsonObject?, key: String): JsonArray? {
        val e = json?.get(key)
        return if (e != null && e.isJsonArray) e.asJsonArray else null
    }
}

class ProtoExtensionRegistry

class ProtoExtensionRegistryLoader

class SignalId(@JvmField val number: Int)

enum class SignalTimeout(val duration: Duration) {
    MEDIUM(1000.milliseconds),
}

enum class SignalType {
    TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8,
}
