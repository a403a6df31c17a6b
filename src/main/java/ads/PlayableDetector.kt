/*
 * Classifies ad markup in three tiers. Any playable marker gives LIKELY_PLAYABLE. Otherwise an
 * interactive marker, a touch or pointer listener, or an external script in short markup gives
 * INTERACTIVE_HTML, and anything else gives NONE. Markers are lowercased once at load and the
 * markup once per call, so every marker check ignores case.
 */
package ads

import adformat.PlayableResult
import ads.creative.PlayableType
import java.util.Locale

/**
 * Detects playable ads by scanning ADM markup for telltale strings.
 */
object PlayableDetector {
  @JvmField
  val playableMarkers =
    listOf(
      "appdata.playable",
      "\"type\":\"p\"",
      "playable_click",
      "engaged_click_tracker",
      "tmlPlay",
      "window.dapi",
      "playable.js",
      "asset_provider=luna",
      "af_ad_type=playable",
      "af_ad_format=playable",
      "game.js",
      "playableInteraction",
      "playablefactory",
    ).map { it.lowercase(Locale.ROOT) }

  @JvmField
  val interactiveMarkers =
    listOf(
      "<canvas",
      "webgl",
      "requestAnimationFrame",
      "ontouchstart",
      "phaser",
      "pixi",
      "cocos",
      "createjs",
      "playcanvas",
      "three.js",
      "bamAdConfig",
    ).map { it.lowercase(Locale.ROOT) }

  @JvmField
  val scriptPatterns =
    listOf(
      // addEventListener registered for a touch or pointer event
      Regex("addEventListener\\s*\\(\\s*[\"'`]?(touch|pointer)", RegexOption.IGNORE_CASE),
    )

  @JvmField
  val scriptSrcPattern =
    // Match script tags whose src points to an http(s) url.
    Regex("<script[^>]*src\\s*=\\s*[\"']?http")

  @JvmStatic
  fun classify(adm: String): PlayableResult {
    val lower = adm.lowercase(Locale.ROOT)
    for (marker in playableMarkers) {
      if (lower.contains(marker, ignoreCase = false)) {
        val confidence = 2
        return PlayableResult(PlayableType.LIKELY_PLAYABLE, confidence)
      }
    }

    val canvasHit = interactiveMarkers.any { lower.contains(it, ignoreCase = false) }
    val scriptHit = scriptPatterns.any { it.containsMatchIn(lower) }
    val scriptExtHit = lower.length <= 1500 && scriptSrcPattern.containsMatchIn(lower)

    return when {
      canvasHit || scriptHit || scriptExtHit -> {
        val confidence = 2
        PlayableResult(PlayableType.INTERACTIVE_HTML, confidence)
      }
      else -> PlayableResult.NONE
    }
  }
}
