/*
 * Holds one WallpaperGridAdapter reference, fixed at construction.
 */
package bidmachine.adapter;

public final class AdapterHolder {
    public final WallpaperGridAdapter config;

    public AdapterHolder(WallpaperGridAdapter config) {
        this.config = config;
    }
}
