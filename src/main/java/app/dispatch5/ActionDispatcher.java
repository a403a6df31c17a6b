/*
 * Routes many unrelated callback interfaces through one final class, where the int fixed at
 * construction picks the branch each callback method runs. Logging callbacks report throwable
 * messages, mapping callbacks cast their argument to a platform service or message type and pass
 * it to a helper, and supplier, purchase and merge callbacks forward their arguments. The only
 * state is that final int, so instances need no call order. Any variant a method does not list
 * falls to its default branch, so calling a method with an unplanned variant still runs code,
 * usually with a cast that may fail.
 */
package app.dispatch5;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.UserManager;
import android.telephony.SubscriptionManager;
import android.view.Display;
import android.view.WindowManager;

import app.completion.CompletedResult;
import app.deferred.Deferred;
import app.deferred.empty.EmptyDeferred;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.inmobi.media.Fi;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Al;
import io.appmetrica.analytics.impl.An;
import io.appmetrica.analytics.impl.Dn;
import io.appmetrica.analytics.impl.J0_2;
import io.appmetrica.analytics.impl.K2_2;
import io.appmetrica.analytics.impl.No;
import io.appmetrica.analytics.impl.Ol;
import io.appmetrica.analytics.impl.Oo;
import io.appmetrica.analytics.impl.Pk;
import io.appmetrica.analytics.impl.Qo;
import io.appmetrica.analytics.impl.Wd;
import io.appmetrica.analytics.impl.a8_2;
import io.appmetrica.analytics.impl.ge;
import io.appmetrica.analytics.impl.ro;
import io.appmetrica.analytics.impl.tj;
import io.appmetrica.analytics.impl.u6_2;
import io.appmetrica.analytics.impl.v2_2;
import io.bidmachine.AdRequest;
import io.bidmachine.y0_2;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Every method reads the same variant, so an instance built for one callback still answers all the
 * others through their default branches.
 */
public final class ActionDispatcher
        implements
        CallbackHub.Action,
        CallbackHub.Consumer,
        CallbackHub.Function,
        CallbackHub.Predicate,
        EventSink.Handler,
        PurchasesUpdatedListener,
        FunctionWithThrowable,
        Qo,
        Dn,
        ge,
        u6_2,
        Ticker.CursorMapper {

    // Selects which callback behaviour this instance performs.
    public final int variant;

    /**
     * No range check: any int is accepted, and unknown values simply select each method's default
     * behaviour.
     */
    public ActionDispatcher(int variant) {
        this.variant = variant;
    }

    @Override
    public final Al a(J0_2 lifecycleBundle) {
        // Variant 19 uses Wd.b; every other value, including 0, uses Wd.a.
        switch (this.variant) {
            case 19:
                return Wd.b(lifecycleBundle);
            default:
                return Wd.a(lifecycleBundle);
        }
    }

    @Override
    public final void accept(Object obj) {
        // Variants 1, 3, 6 and 8 cast obj to Throwable; a null message prints as "null" through
        // string concatenation.
        switch (this.variant) {
            case 1:
                y0_2.m("Cache write error: " + ((Throwable) obj).getMessage());
                return;
            case 3:
                y0_2.m("Impression store read fail: " + ((Throwable) obj).getMessage());
                return;
            case 5:
                // Variant 5 logs without reading obj, so obj may be null here.
                y0_2.k("Fetched from cache");
                return;
            case 6:
                y0_2.m("Cache read error: " + ((Throwable) obj).getMessage());
                return;
            case 8:
                y0_2.m("Impressions store read fail: " + ((Throwable) obj).getMessage());
                return;
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 2:
                return CompletedResult.INSTANCE;
            case 7:
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                // Only the detail-case ordinal is checked, which assumes the content and its
                // details are present.
                int ordinal = content.getContent().getMessageDetailsCase().ordinal();
                // Ordinals 0 to 3 pass and are wrapped; for example ordinal 4 is logged and yields
                // the empty deferred instead.
                if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    y0_2.k("Filtering non-displayable message");
                    return EmptyDeferred.INSTANCE;
                }
                return Deferred.of(content);
            case 13:
                return An.b((Activity) obj);
            case 14:
                return K2_2.c((ActivityManager) obj);
            case 16:
                return Ol.b((SubscriptionManager) obj);
            case 21:
                return a8_2.a((UiModeManager) obj);
            case 22:
                return ro.a((UserManager) obj);
            case 23:
                // Variant 23 takes a Display while the default takes a WindowManager, so both
                // reach different tj.a overloads.
                return tj.a((Display) obj);
            default:
                return tj.a((WindowManager) obj);
        }
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 26:
                return AdRequest.c();
            case 27:
                return AdRequest.h();
            case 28:
                return AdRequest.f();
            default:
                // Every variant except 26, 27 and 28 returns this fixed label rather than a
                // request.
                return "Request start";
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Variant 11 forwards to Fi.b; all others forward the same billing result and list to
        // Fi.a.
        switch (this.variant) {
            case 11:
                Fi.b(billingResult, list);
                return;
            default:
                Fi.a(billingResult, list);
                return;
        }
    }

    @Override
    public final void run() {
        // Ignores the variant, so every instance logs the same message.
        y0_2.k("Wrote to cache");
    }

    @Override
    public final boolean test(Object obj) {
        // Inverts the flag, so false passes; a null argument throws NullPointerException on
        // unboxing.
        return !((Boolean) obj).booleanValue();
    }

    @Override
    public final JSONObject a(JSONObject first, JSONObject second) {
        // Variant 15 merges with No.a, any other with Oo.a, arguments in the same order.
        switch (this.variant) {
            case 15:
                return No.a(first, second);
            default:
                return Oo.a(first, second);
        }
    }

    @Override
    public final boolean a(SQLiteDatabase database) {
        // Ignores the variant and returns the helper's answer for the given database.
        return Pk.a(database);
    }

    @Override
    public final boolean a(Throwable throwable) {
        // Ignores the variant and delegates the throwable check unchanged.
        return v2_2.a(throwable);
    }
}
