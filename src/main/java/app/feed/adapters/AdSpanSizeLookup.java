package app.feed.adapters;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;

/**
 * SpanSizeLookup for a GridLayoutManager: while nativeAdsEnabled is set,
 * every position p with (p + 1) divisible by 17 (16, 33, 50, …) occupies
 * all columns. All other positions occupy a single column.
 */
public final class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager manager;

    /**
     * The span count is read from this manager, so it should be the manager this lookup is
     * installed on.
     */
    public AdSpanSizeLookup(GridLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 17 == 0) {
            // getSpanCount is read on every call, so a changed column count applies at the next
            // layout pass.
            return manager.getSpanCount();
        }
        return 1;
    }
}
