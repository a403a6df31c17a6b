/*
 * Packs many single-argument callbacks into one Function1. The constructor captures up to three
 * values and a type code, and invoke switches on that code to cast the captures and the incoming
 * result to the types that branch expects. Most codes forward everything to another class's
 * method. The other six run inline bodies that rewire a MediatorLiveData, merge and re-sort a blog
 * list into an adapter, open a theme list, launch a billing flow, post a UI runnable after a
 * subscription event, or report a wallpaper save. A capture or result of the wrong type for its
 * code fails with a ClassCastException only when invoke runs.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import app.ads3.AdManager
import app.ads3.SubscriptionManager
import app.animation.ConfirmDialog
import app.content2.Blog
import app.feed.ExpandableListAdapter
import app.feed.adapters.TagPreviewAdapter
import app.functions.ActionRunnable
import sorting.SortComparator
import ads.layout.SubscriptionBinding
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hd
import com.inmobi.media.cf
import com.inmobi.media.xb_2
import com.ironsource.Ge
import com.ironsource.se
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.category.ThemeListView
import com.renbera.miuithemes.views.WallView
import com.yandex.mobile.ads.mediation.ironsource.n_2
import com.yandex.mobile.ads.mediation.ironsource.o_2
import com.yandex.mobile.ads.mediation.vungle.vuj
import com.yandex.mobile.ads.mediation.vungle.vul
import kotlin.jvm.internal.Ref
import ua.D0_2
import yads.c31
import yads.cm1
import yads.dv0
import yads.f45
import yads.fm3
import yads.fv3
import yads.i31
import yads.j45
import yads.jj1
import yads.ka1
import yads.m41
import yads.mq1
import yads.np3
import yads.nr5
import yads.nz0
import yads.p21
import yads.q52
import yads.q9_2
import yads.qi1
import yads.qq1
import yads.re5
import yads.tv0
import yads.uv
import yads.vg1
import yads.w52
import yads.wq1
import yads.zx3
import java.io.Serializable
import java.util.regex.Pattern

// Runs the callback body selected by type with the captured parameters.
class CallbackDispatcher(
    val param1: Any?,
    val param3: Any?,
    val param2: Any?,
    val type: Int
) : Function1<Any?, Any?> {
    /**
     * Both constructors store each argument in the field of the same name; only the positional
     * order differs. When the second argument's static type is Serializable, overload resolution
     * picks this more specific constructor, so that argument lands in param2.
     */
    constructor(param1: Any?, param2: Serializable?, param3: Any?, type: Int) : this(param1, param3, param2, type)

    /**
     * The meaning and type of result depend on type; each branch returns its helper's result, or
     * Unit for the inline bodies.
     */
    override fun invoke(result: Any?): Any? {
        return when (type) {
            // Codes 0 and 1 pass the captures plus result, cast to Function1, to n_2.a and vuj.a,
            // with param3 placed ahead of param2.
            0 -> n_2.a(
                param1 as o_2,
                param3 as Context,
                param2 as String,
                result as Function1<Any?, Any?>
            )
            1 -> vuj.a(
                param1 as vul,
                param3 as Context,
                param2 as String,
                result as Function1<Any?, Any?>
            )
            2 -> {
                // Transformations.switchMap's source observer: the mediator follows the LiveData
                // that param1 maps the new value to, dropping the one it followed before.
                val liveData = param3 as Ref.ObjectRef<LiveData<Any?>?>
                val mediator = param2 as MediatorLiveData<Any?>
                val newLiveData = (param1 as Function1<Any?, Any?>).invoke(result) as LiveData<Any?>?
                if (liveData.element !== newLiveData) {
                    // The old source is removed before the new one is stored, so the mediator
                    // never follows two sources at once.
                    liveData.element?.let { mediator.removeSource(it) }
                    liveData.element = newLiveData
                    // A null from the mapping function leaves the mediator with no source until a
                    // later value maps to a LiveData.
                    newLiveData?.let { mediator.addSource(it) { y -> mediator.setValue(y) } }
                }
                Unit
            }
            3 -> {
                val variance = param1 as ArrayList<Any?>
                val context = param3 as Blog
                val expandableListAdapter = param2 as ExpandableListAdapter
                result as List<*>?
                val defaultValue = FAQActivity.defaultValue
                // A null or empty result leaves both the list and the adapter untouched, so the
                // Blog in param3 stays in param1.
                if (result != null) {
                    val mIterables = result as Collection<*>
                    if (!mIterables.isEmpty()) {
                        // This removes the first element equal to the Blog before the new items
                        // are appended; for example, [A, B, X] with result [C, D] becomes [A, B,
                        // C, D] before sorting.
                        variance.remove(context)
                        variance.addAll(mIterables)
                        // sortedWith returns a new list, so param1 keeps its insertion order and
                        // only the adapter's items get the sorted order.
                        val items = variance.sortedWith(
                                        SortComparator(9)
                                    ).toList() as List<Blog>
                        val mVariance = expandableListAdapter.items
                        // The adapter's own list is cleared and refilled in place, then
                        // notifyDataSetChanged redraws every row.
                        mVariance.clear()
                        mVariance.addAll(items)
                        expandableListAdapter.notifyDataSetChanged()
                    }
                }
                Unit
            }
            4 -> {
                val tagPreviewAdapter = param1 as TagPreviewAdapter
                val str = param2 as String
                val str2 = param3 as String
                val context2 = tagPreviewAdapter.context
                // Strips every ?, comma, period, ! and @ from the tag text while keeping spaces;
                // for example, "sea, sky!" becomes "sea sky".
                val maxItems = Pattern.compile("[?,.!@]").matcher(str2).replaceAll("")
                val maxItems2 = tagPreviewAdapter.maxItems
                // The ThemeListView activity receives the raw name, the cleaned tags and the
                // adapter's maxItems as extras.
                val intent = Intent(context2, ThemeListView::class.java)
                intent.putExtra("name", str)
                intent.putExtra("tags", maxItems)
                intent.putExtra("anoth", maxItems2)
                context2.startActivity(intent)
            }
            // Forwards to Ge.o; result must be an se.
            5 -> Ge.o(
                param1 as Ge,
                param2 as Ref.ObjectRef<*>,
                param3 as Context,
                result as se
            )
            6 -> {
                val obj = param1 as ProductDetails
                val subscriptionOfferDetails = param3 as ProductDetails.SubscriptionOfferDetails
                val subscriptionManager2 = param2 as SubscriptionManager
                // result is an optional old purchase token; null means a plain purchase with no
                // subscription update parameters.
                val str3 = result as String?
                val putAbstractElement = BillingFlowParams
                    .ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(obj)
                    .setOfferToken(subscriptionOfferDetails.offerToken)
                    .build()
                // The builder is kept unbuilt so the update parameters can still be attached
                // below.
                val productDetailsParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(listOf(putAbstractElement))
                if (str3 != null) {
                    productDetailsParams.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams
                            .newBuilder()
                            .setOldPurchaseToken(str3)
                            .setSubscriptionReplacementMode(1)
                            .build()
                    )
                }
                // With no billing client nothing is launched and no error is reported; the result
                // of launchBillingFlow is not checked.
                val mSubscriptionManager2 = subscriptionManager2.billingClient
                if (mSubscriptionManager2 != null) {
                    val activity = subscriptionManager2.activity
                    val buildModel = productDetailsParams.build()
                    mSubscriptionManager2.launchBillingFlow(activity, buildModel)
                }
                Unit
            }
            // Codes 7 and 8 forward to Hd.a and xb_2.a; code 8 requires result to be a Throwable.
            7 -> Hd.a(
                param1 as Hd,
                param3 as cf,
                param2 as AdMetaInfo,
                result as InMobiNative
            )
            8 -> xb_2.a(
                param1 as xb_2,
                param2 as String,
                param3 as D0_2,
                result as Throwable
            )
            9 -> {
                val activity2 = param1 as AppCompatActivity
                val subscriptionBinding = param3 as SubscriptionBinding
                val confirmDialog = param2 as ConfirmDialog
                // result must be a non-null String here, or the cast throws before anything is
                // logged.
                val str4 = result as String
                Log.d("subscriptionManagerTwo", "Is Come: $str4");
                // runOnUiThread runs the runnable at once when already on the UI thread, so only
                // then do its exceptions reach this catch; from another thread it is posted, and
                // later failures are not caught here.
                try {
                    activity2.runOnUiThread(
                        ActionRunnable(
                            subscriptionBinding,
                            activity2,
                            confirmDialog,
                            17
                        )
                    )
                } catch (e: Exception) {
                    Log.e("subscriptionManagerTwo", "Error -> " + e.message )
                }
                Unit
            }
            10 -> {
                val wallView = param1 as WallView
                val bitmap = param3 as Bitmap?
                val str5 = param2 as String
                // When result is false, only the error toast is shown and AdManager's rewarded ad
                // stays set.
                val booleanValue = result as Boolean
                val mDefaultFlag = WallView.DEFAULT_FLAG
                if (!booleanValue) {
                    val rewardedAd = AdManager.rewardedAd
                    AdManager.showToast(wallView, wallView.resources.getString(R.string.toastError))
                } else if (wallView.saveToGallery(wallView, bitmap!!, str5) != null) {
                    Toast.makeText(
                        wallView,
                        wallView.resources.getString(R.string.toastDownloadSuccess),
                        0
                    ).show()
                    val rewardedAd = AdManager.rewardedAd
                    // Both outcomes of a save attempt clear the stored rewarded ad.
                    AdManager.setRewardedAd(null)
                } else {
                    Toast.makeText(wallView, "Error!", 0).show()
                    val rewardedAd = AdManager.rewardedAd
                    AdManager.setRewardedAd(null)
                }
                Unit
            }
            // Codes 11 to 20 only forward the captures and result to the named classes' a methods,
            // mostly with param3 ahead of param2; codes 14 and 16 pass param3 uncast.
            11 -> fm3.a(
                param1 as fm3,
                param3 as q9_2,
                param2 as zx3,
                result as np3
            )
            12 -> fv3.a(
                param1 as Function1<Any?, Any?>,
                param3 as fv3,
                param2 as w52,
                result
            )
            13 -> i31.a(
                param1 as i31,
                param3 as c31,
                param2 as w52,
                result
            )
            14 -> j45.a(
                param1 as j45,
                param3,
                param2 as f45,
                result as Throwable
            )
            15 -> ka1.a(
                param1 as cm1,
                param3 as m41,
                param2 as uv,
                result
            )
            16 -> nz0.a(
                param1 as dv0,
                param3,
                param2 as String,
                result as nr5
            )
            17 -> qi1.a(
                param1 as jj1,
                param3 as m41,
                param2 as uv,
                result
            )
            // Codes 18 and 19 both call qq1.a, and the overload is picked by argument types; code
            // 19 passes result as a Boolean.
            18 -> qq1.a(
                param1 as mq1,
                param3 as w52,
                param2 as re5,
                result
            )
            19 -> qq1.a(
                param1 as wq1,
                param3 as qq1,
                param2 as mq1,
                result as Boolean
            )
            // Any code other than 0 to 20, including negative ones, falls through to vg1.a below,
            // which requires result to be a Long.
            20 -> tv0.a(
                param1 as tv0,
                param3 as View,
                param2 as p21,
                result as Boolean
            )
            else -> vg1.a(
                param1 as vg1,
                param3 as q52,
                param2 as w52,
                result as Long
            )
        }
    }
}
