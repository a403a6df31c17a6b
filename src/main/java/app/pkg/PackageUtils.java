/*
 * Static helpers that build typed PackageManager flag objects and read a typed parcelable extra,
 * keeping these newer typed platform calls in one place.
 */
package app.pkg;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.inmobi.media.Yb;

public abstract class PackageUtils
{
    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        // The raw flag value is wrapped unchanged.
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", Yb.class);
    }

    public static void requirePackageInfo(PackageManager packageManager, String s, PackageManager.PackageInfoFlags packageinfoflags) throws PackageManager.NameNotFoundException {
        // The result is discarded, so the call matters only for throwing NameNotFoundException
        // when the package cannot be found.
        packageManager.getPackageInfo(s, packageinfoflags);
    }
}
