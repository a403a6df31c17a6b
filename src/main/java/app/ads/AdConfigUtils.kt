/*
 * Reads ad settings out of JSON objects and flags, turning missing or malformed values into
 * defaults, nulls or, outside production, errors. Signal timeouts and signal booleans are looked
 * up by signal number, first in the configured values and then in the defaults. Rewards, click
 * protection settings and colors are parsed leniently, so bad input gives null or a default object
 * rather than an exception. The object also builds a proto extension registry through reflection,
 * holds one shared data store, and logs at a level only when that level is enabled; its methods
 * need no particular call order.
 */
package app.ads

import ads_mobile_sdk.AdEnvironment
import ads_mobile_sdk.AdEnvironmentConfig
import ads_mobile_sdk.AdReward
import ads_mobile_sdk.ClickProtectionConfig
import ads_mobile_sdk.FlagParsers
import ads_mobile_sdk.FlagStore
import ads_mobile_sdk.JsonUtils
import ads_mobile_sdk.ProtoExtensionRegistry
import ads_mobile_sdk.ProtoExtensionRegistryLoader
import ads_mobile_sdk.SignalId
import ads_mobile_sdk.SignalTimeout
import ads_mobile_sdk.SignalType
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import android.graphics.Color
import android.util.Log

import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Utility methods for reading ad configuration values. */
object AdConfigUtils {

  /** The SDK's data store, an input of its dependency graph. */
  @JvmField val dataStore = AppDataStore()

  /**
   * Evaluated left to right: (5, 3, 2, 4) gives 5 + 3 - 2 + 4 = 10, and Int overflow wraps without
   * error.
   */
  fun addThenSubtract(first: Int, second: Int, third: Int, fourth: Int): Int =
    first + second - third + fourth

  /**
   * Each enum ordinal maps to a fixed code, e.g. ordinal 1 gives 6 and ordinal 8 gives 9; an
   * ordinal past 8 throws, so a new SignalType constant needs a branch here.
   */
  fun SignalType.toSignalCode(): Int =
    when (ordinal) {
      0 -> 1
      1 -> 6
      2 -> 2
      3 -> 8
      4 -> 3
      5 -> 7
      6 -> 4
      7 -> 5
      8 -> 9
      else -> throw NoWhenBranchMatchedException()
    }

  /**
   * The built-in default map serves as both the flag's fallback and the second lookup source, and
   * MEDIUM is the final fallback; the cast throws if the flag parser returns something other than
   * a JsonObject.
   */
  fun getSignalTimeout(flagStore: FlagStore, signalId: SignalId): Duration {
    val defaultValue = FlagStore.DEFAULT_SIGNAL_TIMEOUTS
    return resolveSignalTimeout(
      flagStore.getFlag(defaultValue, "gads:signal_source_timeouts_ms", FlagParsers.JSON_OBJECT)
        as JsonObject,
      defaultValue,
      signalId,
      SignalTimeout.MEDIUM.duration,
    )
  }

  // Reads the timeout from the configured values, then from the defaults.
  fun resolveSignalTimeout(
    configuredTimeouts: JsonObject,
    defaultTimeouts: JsonObject,
    signalId: SignalId,
    fallback: Duration,
  ): Duration {
    // Keys are the signal number as a decimal string, so {"7": 250} gives 250 ms for signal 7; a
    // missing key or a non-numeric value throws, which moves the lookup on to the defaults.
    return try {
      val element: JsonElement = configuredTimeouts.get(signalId.number.toString())
      element.asLong.milliseconds
    } catch (e: Exception) {
      try {
        val element: JsonElement = defaultTimeouts.get(signalId.number.toString())
        element.asLong.milliseconds
      } catch (defaultError: Exception) {
        // A signal missing from both maps is an error outside production, while production quietly
        // uses the fallback.
        if (AdEnvironmentConfig.current != AdEnvironment.PRODUCTION) {
          throw Exception("No default value for signal: $signalId")
        }
        fallback
      }
    }
  }

  /**
   * Only the first array element is read; a missing rb_type becomes "" and a missing rb_amount
   * becomes 1. A non-array, an empty array or a non-object first element returns null.
   */
  fun parseReward(element: JsonElement?): AdReward? {
    if (element != null && element.isJsonArray) {
      val rewards = element.asJsonArray
      if (!rewards.isEmpty) {
        val first = rewards.get(0)
        if (first.isJsonObject) {
          val reward = first.asJsonObject
          val type = JsonUtils.getString(reward, "rb_type", "")
          val amount = JsonUtils.getInt(reward, "rb_amount", 1)
          return AdReward(type, amount)
        }
      }
    }
    return null
  }

  fun parseClickProtectionConfig(json: JsonObject?): ClickProtectionConfig {
    var config: ClickProtectionConfig? = null
    try {
      val clickString = JsonUtils.getString(json, "click_string", "")
      val reportUrl = JsonUtils.getString(json, "report_url", "")
      val nonMaliciousReportingEnabled =
        JsonUtils.getBoolean(json, "non_malicious_reporting_enabled", false)
      val protectionEnabled = JsonUtils.getBoolean(json, "protection_enabled", false)
      val headers = JsonUtils.getArray(json, "allowed_headers")
      val allowedHeaders = ArrayList<String>()
      // A header element that is not a string makes asString throw, which discards the whole
      // config in favour of the default.
      headers?.mapIndexedNotNullTo(allowedHeaders) { _, header -> header!!.asString }
      config =
        ClickProtectionConfig(
          clickString,
          reportUrl,
          nonMaliciousReportingEnabled,
          protectionEnabled,
          allowedHeaders,
        )
    } catch (e: Exception) {
      // The failure is recorded instead of rethrown, so the caller always gets a non-null config.
      ErrorLog.of(e).messages.add(e.message ?: e.javaClass.name)
    }
    return config ?: ClickProtectionConfig()
  }

  fun loadExtensionRegistry(): ProtoExtensionRegistry? {
    val classLoader = AdConfigUtils::class.java.classLoader
    try {
      // Passing true runs the class's static initializers. A ClassNotFoundException skips straight
      // to the loop below.
      val loaderClass =
        Class.forName(
          "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader",
          true,
          classLoader,
        )
      try {
        // The loaded instance never has the expected loader type.
        if (loaderClass.getConstructor().newInstance() != null) {
          throw ClassCastException()
        }
      } catch (e: ReflectiveOperationException) {
        throw IllegalStateException(e)
      }
      throw NullPointerException()
    } catch (e: ClassNotFoundException) {
      // No generated loader is present; continue with the registered loaders.
    }
    val iterator =
      try {
        emptyList<Any?>().iterator()
      } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
      }
    val registries = ArrayList<ProtoExtensionRegistry>()
    while (iterator.hasNext()) {
      try {
        if (iterator.next() != null) {
          throw ClassCastException()
        }
      } catch (e: ServiceConfigurationError) {
        // An entry that fails with ServiceConfigurationError is logged at SEVERE and skipped, and
        // the loop goes on.
        Logger.getLogger(ProtoExtensionRegistryLoader::class.java.name)
          .log(Level.SEVERE, "Unable to load ul0", e)
        continue
      }
      throw NullPointerException()
    }
    // One registry is returned as is, none gives null, and two or more are merged through the
    // static combine method; reflection failures surface as IllegalStateException.
    if (registries.size == 1) {
      return registries[0]
    }
    if (registries.size == 0) {
      return null
    }
    return try {
      ProtoExtensionRegistry::class.java
        .getMethod("combine", Collection::class.java)
        .invoke(null, registries) as ProtoExtensionRegistry?
    } catch (e: ReflectiveOperationException) {
      throw IllegalStateException(e)
    }
  }

  /**
   * Gives null when json is null, when key does not name an object, or when r, g or b is missing
   * or not an integer; {"bg":{"r":255,"g":0,"b":0}} with key "bg" gives opaque red.
   */
  fun parseColor(json: JsonObject?, key: String?): Int? {
    var color: Int? = null
    val colorJson: JsonObject? =
      if (json != null) {
        try {
          json.getAsJsonObject(key)
        } catch (e: Exception) {
          null
        }
      } else {
        null
      }
    if (colorJson != null) {
      try {
        color =
          Color.rgb(
            colorJson.get("r").asInt,
            colorJson.get("g").asInt,
            colorJson.get("b").asInt,
          )
      } catch (e: Exception) {
        // Malformed colors yield null.
      }
    }
    return color
  }

  /**
   * Both logging helpers write under the InstallReferrerClient tag, and only when that tag is
   * loggable at their level.
   */
  fun logVerbose(message: String) {
    if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
      Log.v("InstallReferrerClient", message)
    }
  }

  // Reads the flag from the configured values, then from the defaults.
  fun resolveSignalBoolean(
    configuredValues: JsonObject,
    defaultValues: JsonObject,
    signalId: SignalId,
  ): Boolean {
    // Gson reads a string primitive as true only when it parses as true, so "yes" gives false
    // rather than throwing; a missing key throws and moves on to the defaults.
    return try {
      val element: JsonElement = configuredValues.get(signalId.number.toString())
      element.asBoolean
    } catch (e: Exception) {
      try {
        val element: JsonElement = defaultValues.get(signalId.number.toString())
        element.asBoolean
      } catch (defaultError: Exception) {
        // Production returns false when neither map has the signal.
        if (AdEnvironmentConfig.current != AdEnvironment.PRODUCTION) {
          throw Exception("No default value for signal: $signalId")
        }
        false
      }
    }
  }

  fun logWarning(message: String) {
    if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
      Log.w("InstallReferrerClient", message)
    }
  }
}
