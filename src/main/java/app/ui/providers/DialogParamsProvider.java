/*
 * Builds a new DialogLayoutParams on each get call from the current display metrics, with the
 * preset chosen by the kind given at construction. Every branch asks the DisplayMetricsProvider
 * for fresh metrics and derives maximum height and width as fractions of the screen's pixel size.
 * It then copies fixed ratios, gravity, window flags, window size values and three Boolean options
 * into the result. Kinds 0 and 1 share one preset, and kind 4 and the default share another. Only
 * kinds 0 and 1 turn the three options on.
 */
package app.ui.providers;

import android.util.DisplayMetrics;

import app.ads.nativead.DialogLayoutParams;

import di.Provider2;

import modules.ProviderMarker;

public final class DialogParamsProvider implements Provider2 {
    public final int kind;
    /**
     * Supplies the DisplayMetrics read in every branch. Its result is cast, so it must yield
     * DisplayMetrics or get throws ClassCastException.
     */
    public final DisplayMetricsProvider metricsProvider;

    public DialogParamsProvider(ProviderMarker providerMarker, DisplayMetricsProvider metricsProvider, int kind) {
        this.kind = kind;
        this.metricsProvider = metricsProvider;
    }

    @Override
    public final Object get() {
        // Kinds outside 0 to 6 fall to the default branch, which yields the same values as kind 4.
        switch (this.kind) {
            case 0: {
                // Metrics are fetched on every call rather than cached, so a display change
                // between calls gives different maximum sizes.
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float widthRatio = 0.3F;
                float heightRatio = 0.3F;
                // For a 1000 by 2000 pixel screen this gives maxHeight 1000 and maxWidth 900. The
                // int casts truncate any fraction rather than round it.
                int height = (int)((float)metrics.heightPixels * 0.5F);
                int width = (int)((float)metrics.widthPixels * 0.9F);
                int gravity = 48;
                int flags = 65824;
                int windowWidth = -1;
                int windowHeight = -2;
                // These three Objects hold autoboxed Booleans and are cast back when stored. Kinds
                // 0 and 1 are the only presets that set all three to true.
                Object firstOption = true;
                Object secondOption = true;
                Object thirdOption = true;
                // A new object is built on every call, so callers never share one
                // DialogLayoutParams instance through this provider.
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 1 repeats kind 0 value for value, so both produce equal parameters.
            case 1: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float widthRatio = 0.3F;
                float heightRatio = 0.3F;
                int height = (int)((float)metrics.heightPixels * 0.5F);
                int width = (int)((float)metrics.widthPixels * 0.9F);
                int gravity = 48;
                int flags = 65824;
                int windowWidth = -1;
                int windowHeight = -2;
                Object firstOption = true;
                Object secondOption = true;
                Object thirdOption = true;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 2 leaves maxWidth at the full screen width and uses flags 327970, which only
            // kind 3 shares. Its height ratio is 1.0 and its width ratio 0.5.
            case 2: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float heightRatio = 1.0F;
                float widthRatio = 0.5F;
                // This height uses a double multiply, unlike the float ones elsewhere. On a 2000
                // pixel tall screen it gives 1600.
                int height = (int)((double)metrics.heightPixels * 0.8);
                int width = metrics.widthPixels;
                int gravity = 17;
                int flags = 327970;
                int windowWidth = -2;
                int windowHeight = -2;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 3 reverses the emphasis of kind 2: width ratio 1.0 and height ratio 0.6, with
            // maxWidth cut to 70 percent, so a 1000 pixel wide screen gives 700.
            case 3: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float widthRatio = 1.0F;
                float heightRatio = 0.6F;
                int height = (int)((double)metrics.heightPixels * 0.8);
                int width = (int)((float)metrics.widthPixels * 0.7F);
                int gravity = 17;
                int flags = 327970;
                int windowWidth = -2;
                int windowHeight = -2;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 4 caps both dimensions at 90 percent of the screen and uses 0.8 for both
            // ratios. On a 1000 by 2000 screen that gives maxHeight 1800 and maxWidth 900.
            case 4: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float widthRatio = 0.8F;
                float heightRatio = 0.8F;
                int height = (int)((float)metrics.heightPixels * 0.9F);
                int width = (int)((float)metrics.widthPixels * 0.9F);
                int gravity = 17;
                int flags = 327938;
                int windowWidth = -2;
                int windowHeight = -2;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 5 is the only preset that sets both windowWidth and windowHeight to -1. Its
            // width ratio is 0.4.
            case 5: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float heightRatio = 1.0F;
                float widthRatio = 0.4F;
                int height = (int)((double)metrics.heightPixels * 0.8);
                // Using widthPixels unscaled makes maxWidth the full screen width, for example
                // 1000 on a 1000 pixel wide screen.
                int width = metrics.widthPixels;
                int gravity = 17;
                int flags = 327938;
                int windowWidth = -1;
                int windowHeight = -1;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // Kind 6 pairs a -1 windowWidth with a -2 windowHeight. It uses the same 80 percent
            // height and 70 percent width caps as kind 3, with ratios 0.6 and 0.9.
            case 6: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                float heightRatio = 0.6F;
                float widthRatio = 0.9F;
                int height = (int)((double)metrics.heightPixels * 0.8);
                int width = (int)((float)metrics.widthPixels * 0.7F);
                int gravity = 17;
                int flags = 327938;
                int windowWidth = -1;
                int windowHeight = -2;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
            // The default branch lists its locals in a different order but stores exactly the kind
            // 4 values. Editing one of these two presets does not update the other.
            default: {
                DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
                int gravity = 17;
                int flags = 327938;
                int height = (int)((float)metrics.heightPixels * 0.9F);
                int width = (int)((float)metrics.widthPixels * 0.9F);
                int windowWidth = -2;
                float heightRatio = 0.8F;
                int windowHeight = -2;
                float widthRatio = 0.8F;
                Object firstOption = false;
                Object secondOption = false;
                Object thirdOption = false;
                DialogLayoutParams dp = new DialogLayoutParams();
                dp.heightRatio = heightRatio;
                dp.widthRatio = widthRatio;
                dp.maxHeight = height;
                dp.maxWidth = width;
                dp.gravity = gravity;
                dp.windowFlags = flags;
                dp.windowWidth = windowWidth;
                dp.windowHeight = windowHeight;
                dp.firstOption = (Boolean)firstOption;
                dp.secondOption = (Boolean)secondOption;
                dp.thirdOption = (Boolean)thirdOption;
                return (Object)dp;
            }
        }
    }
}
