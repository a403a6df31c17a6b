/*
 * Handles three kinds of click, chosen by type: 0 toggles an ExpandableListAdapter row open or
 * closed, 1 starts loading a rewarded ad for a RemoveAdsView, and any other value shows a loaded
 * rewarded ad. owner and payload are kept as Any and cast back in onClick, so each type must be
 * built with the matching owner and payload classes or the cast throws. The toggle branch shares
 * expandedIds with ExpandableListAdapter, which reads that set on rebind to restore each row.
 */
package app.feed

import android.view.View
import app.ads3.AdConsent
import app.ads3.AdTimerCallback
import app.ads3.RewardedAdCallback
import app.ads3.RewardedAdListener
import app.ads3.ViewToggleAction
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

class ClickHandler : View.OnClickListener {
    val type: Int
    val owner: Any
    val payload: Any?
    val itemId: Long

    /**
     * Used for the ad branches: type 1 expects payload to be a Long or null, and other non-zero
     * types expect a RewardedAd or null.
     */
    constructor(view: RemoveAdsView, payload: Any?, itemId: Long, type: Int) {
        this.type = type
        owner = view
        this.payload = payload
        this.itemId = itemId
    }

    // Constructor for ExpandableListAdapter expand/collapse
    constructor(
        adapter: ExpandableListAdapter,
        rowId: Long,
        holder: ExpandableRowHolder
    ) {
        // Fixed to 0 so that onClick takes the expand/collapse branch; the holder travels as
        // payload.
        type = 0
        owner = adapter
        itemId = rowId
        payload = holder
    }

    override fun onClick(view: View) {
        when (type) {
            // ----- Expand / Collapse toggle -----
            0 -> {
                val adapter = owner as ExpandableListAdapter
                val rowId = itemId
                val holder = payload as ExpandableRowHolder
                val expandedIds = adapter.expandedIds
            
                if (expandedIds.contains(rowId)) {
                    // The id is removed before the fade starts, so a rebind during the fade
                    // already shows the row collapsed.
                    expandedIds.remove(rowId)
                    // GONE is applied only in the end action, so the text stays laid out while it
                    // fades over 250 ms; a cancelled animation skips that action.
                    holder.details.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .withEndAction { holder.details.visibility = View.GONE }
                        .start()
                    holder.expandIcon.animate().rotation(0f).setDuration(200).start()
                } else {
                    expandedIds.add(rowId)
                    // Cancelling first drops any collapse that is still fading, whose end action
                    // would otherwise hide the details after they were made visible.
                    holder.details.animate().cancel()
                    holder.details.alpha = 0f
                    holder.details.visibility = View.VISIBLE
                    holder.details.animate().alpha(1f).setDuration(250).start()
                    holder.expandIcon.animate().rotation(90f).setDuration(200).start()
                }
                return
            }

            // ----- RemoveAds: rewarded button click -----
            1 -> {
                val adapter = owner as RemoveAdsView
                val coroutine = payload as Long?

                adapter.binding.fifthButton.visibility = android.view.View.GONE
                adapter.binding.subtitleText.visibility = android.view.View.GONE
                adapter.binding.thirdProgressBar.visibility = android.view.View.VISIBLE

                val callback = RewardedAdCallback(adapter, coroutine, itemId)
                // When ads are not allowed, the callback is invoked directly with null and no load
                // request is made.
                if (!AdConsent.adsAllowed) {
                    callback(null)
                } else {
                    val loader = RewardedAdLoader(adapter)
                    // The ad unit id comes from preferences and falls back to the fixed default
                    // when prefs is null or the key is absent.
                    val adUnitId = NewDesign.prefs?.getString("yaAdUnitRewardDisable", "YOUR_REWARDED_AD_UNIT_ID") ?: "YOUR_REWARDED_AD_UNIT_ID"
                    loader.loadAd(AdRequest.Builder(adUnitId).build(), com.bumptech.glide.h(adapter, callback))
                }
                return
            }

            // ----- RemoveAds: show the loaded rewarded ad -----
            else -> {
                val adapter = owner as RemoveAdsView
                val ad = payload as RewardedAd?
                val coroutine = itemId

                val adsAllowedKey = adapter.nativeAdsDisableKey
                val onAdClosed = ViewToggleAction(adapter, 1)
                val onAdFailed = AdTimerCallback(coroutine, adapter)

                if (ad != null) {
                    // The listener is attached before show, so events from this showing reach it;
                    // with a null ad nothing is shown.
                    ad.setAdEventListener(
                        RewardedAdListener(onAdClosed, adsAllowedKey, onAdFailed, adapter)
                    )
                    ad.show(adapter)
                }
                return
            }
        }
    }
}
