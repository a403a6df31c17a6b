// Stands in for the Android 16 (API 36) framework class android.app.wallpaper.WallpaperDescription,
// absent from the API 35 android-all jar: Robolectric's WallpaperManager shadow names it in method
// signatures and fails to load without it. The app never uses it; on a device the framework's wins.
package android.app.wallpaper;

public final class WallpaperDescription {
}
