/*
 * Ad task that reads its three untyped arguments according to type. Type 0 passes an ad response
 * to the full-screen ad's listener. Any other type expands an ad view: it saves where the view
 * sits, registers an AdRecord under the view's id string, and starts ExpandActivity with that tag.
 * If any of that throws, it removes the record and runs the view handler and a deferred
 * LazyAdAction instead.
 */
package app.ads2

import ad.net.ShadowHolder
import adcore.AdsRequest
import android.view.ViewGroup
import android.view.ViewParent
import app.adcontrol.AdCacheEntry
import app.adcontrol.AdControlRegistry
import app.adcontrol.AdRecord
import app.adcontrol.LazyAdAction
import callbacks.DeferredCall
import display.ExpandCallback
import io.bidmachine.rendering.ad.view.ExpandActivity
import jobs.CompletedJobFilter
import tasks.AdTask
import java.lang.ref.WeakReference

class ExpandRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val type: Int
) : AdTask {
    override fun run() {
        when (type) {
            0 -> {
                // These casts expect a FullScreenAd, an AdsRequest and a ShadowHolder for type 0;
                // arguments of any other type throw ClassCastException here.
                val fullScreenAd = first as FullScreenAd
                val adRequest = second as AdsRequest
                val params = third as ShadowHolder
                fullScreenAd.listener?.onAdResponse(fullScreenAd, adRequest, params)
            }
            else -> {
                val adView = first as AdCacheEntry
                val expandCallback = second as ExpandCallback
                val filter = third as CompletedJobFilter
                val position = adView.position
                // Remember where the view sits so it can be put back later
                val parent: ViewParent? = adView.parent
                // A detached view, or one whose parent is not a ViewGroup, leaves the saved
                // position unchanged.
                val group = if (parent is ViewGroup) parent else null
                if (group != null) {
                    position.parentRef = WeakReference(group)
                    position.layoutParams = adView.layoutParams
                    position.index = group.indexOfChild(adView)
                }
                try {
                    val tag = adView.adId.toString()
                    // The record is registered before the activity is launched, and the same tag
                    // string goes into the intent extra below.
                    AdControlRegistry.records.put(adView, AdRecord(tag, expandCallback, filter))
                    val context = adView.context
                    val intent = com.bumptech.glide.f.b(adView.context, ExpandActivity::class.java)
                    intent.putExtra("ad_view_tag", tag)
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    try {
                        // Undoes the registration made in the try block, so a failed launch leaves
                        // no record for this view.
                        AdControlRegistry.records.remove(adView)
                        val viewHandler = adView.viewHandler
                        val action = LazyAdAction(adView, true, filter, 0)
                        val deferredCall = DeferredCall(1, action)
                        viewHandler.handle(adView)
                        deferredCall.invoke()
                    } catch (inner: Throwable) {
                    }
                }
            }
        }
    }
}
