package adapters;

import android.view.View;

import app.content2.GenContent;

/**
 * Both branches call openDestination with the same item, so kind never changes what a click does.
 */
public final class ProxyClickListener implements View.OnClickListener {
    public final HomeAdapter presenter;
    public final GenContent item;
    public final int kind;

    public ProxyClickListener(HomeAdapter presenter, GenContent item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                presenter.openDestination(item);
                break;
            default:
                presenter.openDestination(item);
                break;
        }
    }

}
