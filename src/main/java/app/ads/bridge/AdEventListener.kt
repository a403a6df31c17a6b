/*
 * Relays ad-view and MRAID view events to the AdCallback passed in. It casts that callback to
 * AdCallbackBridge for load failures and expiry, and to g0_2 for loaded events. Clicks, shows,
 * show failures, broken creatives and viewability go to the bridge's processCallback, cast to
 * AdProcessCallback. Network errors become AdFailure values through AdEventMapper, which is given
 * a fallback kind for each event. Click events report the click first and then hand the URL to one
 * of AdLauncher's processors, while dialog events find a dialog context and show it with
 * MenuUtils. Every cast uses as, so a callback of the wrong type throws ClassCastException.
 */
package app.ads.bridge

import ad.net.BannerThemesStore
import ad.net.DialogParams
import ad.net.ShadowHolder
import adnetwork.AdError2
import adnetwork.AdsRequest
import adnetwork.ClickUrls
import app.adcontrol.AdCacheEntry
import app.adcontrol.AdViewListener
import app.collections.MenuUtils
import ads.bidmachine.ActionCallback
import clicks.SectionClickListener
import events.ActionEvent
import ads.AdLauncher
import dialogs.DialogContextFinder
import iab.IabError
import io.bidmachine.AdProcessCallback
import io.bidmachine.g0_2
import mraid.MraidListener
import mraid.MraidView
import adcallback.AdCallback
import adbridge.AdCallbackBridge
import adfailure.AdFailure
import adfailure.OpenUrlHandler
import adutils.AdEventMapper

class AdEventListener(private val callback: AdCallback, type: Int) : AdViewListener, MraidListener {

    override fun onAdReady(cacheEntry: Any) {
        // The cast gives no result to use; it only throws ClassCastException when the entry is not
        // an AdCacheEntry, as in the other handlers whose body is just a cast.
        cacheEntry as AdCacheEntry
    }

    override fun onNoFill(cacheEntry: Any, error: AdError2) {
        // A no-fill is reported as a load failure, mapped from the network error with
        // AdFailure.NoFill as the kind handed to the mapper.
        cacheEntry as AdCacheEntry
        (callback as AdCallbackBridge).notifyLoadFailed(
            AdEventMapper.toAdFailure(
                error,
                AdFailure.NoFill
            )
        )
    }

    override fun onAdClicked(
        cacheEntry: Any,
        request: AdsRequest?,
        showSnapshot: ShadowHolder?
    ) {
        // Ad-view clicks pass the request and snapshot on, while the MRAID click paths below pass
        // null for both.
        cacheEntry as AdCacheEntry
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processClicked(request, showSnapshot)
    }

    override fun onAdShown(mraidView: MraidView) {
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processShown()
    }

    override fun onLoadFailed(mraidView: MraidView, error: IabError) {
        (callback as AdCallbackBridge).notifyLoadFailed(com.bumptech.glide.c_2.B(error))
    }

    override fun onAdVisible(cacheEntry: Any) {
        cacheEntry as AdCacheEntry
    }

    override fun onAdLoaded(cacheEntry: Any) {
        cacheEntry as AdCacheEntry
        (callback as g0_2).w(cacheEntry)
    }

    override fun onAdStarted(mraidView: MraidView) {
    }

    override fun onLoaded(mraidView: MraidView) {
        (callback as g0_2).w(mraidView)
    }

    override fun onShowSuccess(mraidView: MraidView, error: IabError) {
        (callback as AdCallbackBridge).notifyExpired()
    }

    override fun onAdFailed(cacheEntry: Any) {
        cacheEntry as AdCacheEntry
    }

    override fun onShowFailed(mraidView: MraidView, error: IabError) {
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processShowFail(com.bumptech.glide.c_2.B(error))
    }

    override fun onAdCompleted(mraidView: MraidView) {
    }

    override fun onAdClosed(cacheEntry: Any) {
        cacheEntry as AdCacheEntry
    }

    override fun onBrokenCreative(cacheEntry: Any, error: BannerThemesStore) {
        cacheEntry as AdCacheEntry
        val map = AdEventMapper.toParams(error)
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).onBrokenCreativeEvent(map)
    }

    override fun onViewabilityChanged(
        cacheEntry: Any,
        state: ActionEvent,
        error: AdError2?
    ) {
        cacheEntry as AdCacheEntry
        // A null error reports the viewability change with no failure; otherwise the message is
        // wrapped in an AdFailure with code 108.
        val adError = if (error == null) null else AdFailure(108, error.message)
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).onNetworkViewabilityEvent(state, adError)
    }

    /**
     * Internal errors count as show failures, not load failures, with
     * AdFailure.InternalUnknownError handed to the mapper.
     */
    override fun onInternalError(cacheEntry: Any, error: AdError2) {
        cacheEntry as AdCacheEntry
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processShowFail(
            AdEventMapper.toAdFailure(
                error,
                AdFailure.InternalUnknownError
            )
        )
    }

    override fun onMessage(mraidView: MraidView, message: String) {
    }

    override fun onClickUrl(
        mraidView: MraidView,
        url: String,
        actionCallback: SectionClickListener
    ) {
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processClicked(null, null)
        // The click is reported before the URL is processed; this path passes 1 to ActionCallback,
        // where onClickThrough passes 0.
        AdLauncher.urlClickProcessor.process(
            mraidView.context,
            ClickUrls.from(url),
            ActionCallback(actionCallback, 1)
        )
    }

    override fun onAdExpired(cacheEntry: Any) {
        cacheEntry as AdCacheEntry
        (callback as AdCallbackBridge).notifyExpired()
    }

    override fun onDialogRequested(mraidView: MraidView, dialogParams: DialogParams) {
        val context = mraidView.findHostContext()
        // findHostContext may give null, and then the view's own context is used to look up the
        // dialog context.
        val wrapper = DialogContextFinder.findDialogContext(context ?: mraidView.context, mraidView)
        MenuUtils.showDialog(wrapper, dialogParams)
    }

    override fun onClickThrough(
        mraidView: MraidView,
        url: String,
        actionCallback: SectionClickListener
    ) {
        ((callback as AdCallbackBridge).processCallback as AdProcessCallback).processClicked(null, null)
        AdLauncher.clickThroughProcessor.process(
            mraidView.context,
            ClickUrls.from(url),
            ActionCallback(actionCallback, 0)
        )
    }

    override fun onDialogOpened(cacheEntry: Any, dialogParams: DialogParams) {
        cacheEntry as AdCacheEntry
        // Here the lookup starts from the cache entry's own context and passes the entry itself.
        val wrapper = DialogContextFinder.findDialogContext(cacheEntry.context, cacheEntry)
        MenuUtils.showDialog(wrapper, dialogParams)
    }

    override fun onOpenUrl(
        mraidView: MraidView,
        url: String,
        actionCallback: SectionClickListener
    ) {
        // Unlike the two click handlers, opening a URL reports no click; OpenUrlHandler gets both
        // the callback and the section listener.
        AdLauncher.openUrl(
            mraidView.context,
            url,
            OpenUrlHandler(callback, actionCallback)
        )
    }
}
