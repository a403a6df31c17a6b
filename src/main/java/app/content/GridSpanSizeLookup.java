package app.content;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renbera.miuithemes.NewDesign;

/** Full span for every 40th item while nativeAdsEnabled is set; 1 for all other items. */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The flag is read on every call, so a change applies to the next span computation.
        return (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 40 == 0)
                ? layoutManager.getSpanCount()
                : 1;
    }
}
