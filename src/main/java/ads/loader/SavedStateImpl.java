/*
 * A final SavedState subclass that adds nothing of its own. Its constructor passes all eleven
 * values straight to the parent, in the same order.
 */
package ads.loader;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import state.SavedState;

public final class SavedStateImpl extends SavedState {

    public SavedStateImpl(String display, String description, LinkedHashSet images, String locationName, LinkedHashMap wallpapers, Bundle metadata, HashSet bestSellers, HashSet videoIds, LinkedHashMap tags, String cacheKey, String cdnUrl) {
        super(display, description, images, locationName, wallpapers, metadata, bestSellers, videoIds, tags, cacheKey, cdnUrl);
    }
}
