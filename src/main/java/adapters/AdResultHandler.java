/*
 * Callback given to AdManager.showInterstitialAd by AdClickListener. When invoked with a Boolean,
 * it opens the theme list for the stored item using the presenter's context and columns, and
 * forwards that Boolean as the last argument.
 */
package adapters;

import app.content2.GenContent;

import functions.Callback;

public final class AdResultHandler implements Callback {
    public final ThemeFeedAdapter presenter;
    public final GenContent item;
    public final int kind;

    public AdResultHandler(ThemeFeedAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast and auto-unboxing throw ClassCastException for a non-Boolean and
        // NullPointerException for null, before any navigation happens.
        boolean itsTurn = (Boolean)obj;
        // Every kind makes the identical call, so the kind chosen by AdClickListener does not
        // alter the result.
        switch (this.kind) {
            case 0:
                ThemeFeedAdapter.openThemeList(this.presenter.context, this.item, this.presenter.columns,itsTurn);
                break;
            case 1:
                ThemeFeedAdapter.openThemeList(this.presenter.context, this.item, this.presenter.columns,itsTurn);
                break;
            case 2:
                ThemeFeedAdapter.openThemeList(this.presenter.context, this.item, this.presenter.columns,itsTurn);
                break;
            case 3:
                ThemeFeedAdapter.openThemeList(this.presenter.context, this.item, this.presenter.columns,itsTurn);
                break;
            default:
                ThemeFeedAdapter.openThemeList(this.presenter.context, this.item, this.presenter.columns,itsTurn);
                break;
        }
        return U9.y_2.a;
    }
}
