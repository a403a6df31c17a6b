/*
 * Callback handed to AdManager.showInterstitialAd by the MainFeedAdapter click listeners. When
 * invoked, it opens the stored item's category through MainFeedAdapter.openCategory, using the
 * presenter's context.
 */
package adapters;

import android.content.Context;

import app.content2.GenContent;

import kotlin.jvm.functions.Function1;

public final class AdCloseHandler implements Function1<Object, Object> {
    public final MainFeedAdapter presenter;
    public final GenContent item;
    public final int kind;

    public AdCloseHandler(MainFeedAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final Object invoke(Object itsTurn) {

        ((Boolean)itsTurn).booleanValue();
        // The argument must be a Boolean, because the unboxing above throws on null or on any
        // other type. Its value does not change the outcome: all four branches make the same
        // openCategory call.
        switch (this.kind) {
            case 0:
                Context ctx = this.presenter.context;
                this.presenter.openCategory(ctx, this.item);
                break;
            case 1:
                Context ctx1 = this.presenter.context;
                this.presenter.openCategory(ctx1, this.item);
                break;
            case 2:
                Context ctx2 = this.presenter.context;
                this.presenter.openCategory(ctx2, this.item);
                break;
            default:
                Context ctx3 = this.presenter.context;
                this.presenter.openCategory(ctx3, this.item);
        }
        return kotlin.Unit.INSTANCE;
    }
}
