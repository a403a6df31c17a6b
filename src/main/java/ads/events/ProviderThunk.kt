/*
 * Produces one of several context-bound values each time it is invoked, with the kind chosen at
 * construction selecting the branch. The values are an action view with a click listener, an
 * ambient session, DataStore files under fixed names, a session id, or the device's last known
 * location. Every kind above 11, and any negative kind, runs the location lookup. That lookup
 * turns a permission denial, a missing service or provider, or any Exception into null instead of
 * throwing.
 */
package ads.events

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Process
import androidx.datastore.dataStoreFile
import app.ads.core.SessionIdProvider
import kotlin.jvm.internal.Lambda

/**
 * A no-argument function that creates a context-dependent value selected by [kind].
 *
 * @param context Captured parameter forwarded to the real implementation.
 * @param kind Stable integer key selecting the implementation inside [invoke].
 */
class ProviderThunk(
    val context: Context,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Before the view is returned, it gets a CompletedJobFilter built with key 0 as
                // its click listener.
                val view = ActionView(context)
                view.setOnClickListener(CompletedJobFilter(0))
                view
            }

            1 -> AmbientSession(context)
            // Kinds 2 to 10 map to files under the context's datastore directory. dataStoreFile
            // only builds the File path, so each name must stay the same for data stored earlier
            // to be found again.
            2 -> context.dataStoreFile("google_mobile_ads_flags.pb")
            3 -> context.dataStoreFile("google_mobile_ads_app_settings.pb")
            4 -> context.dataStoreFile("google_mobile_ads_sdk_core.pb")
            5 -> context.dataStoreFile("google_mobile_ads_shared_settings.pb")
            6 -> context.dataStoreFile("google_mobile_ads_anr_logs.pb")
            7 -> context.dataStoreFile("google_mobile_ads_native_ad_settings.pb")
            8 -> context.dataStoreFile("google_mobile_ads_ad_cache_manifest.pb")
            9 -> context.dataStoreFile("google_mobile_ads_inspector_settings.pb")
            10 -> context.dataStoreFile("google_mobile_ads_csrb_data.pb")
            11 -> SessionIdProvider.obtain(context)
            else -> try {
                // A failing permission check gives null rather than false. Both lead to a null
                // location, because only true goes on to the lookup.
                val granted: Boolean? = try {
                    context.checkPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Process.myPid(),
                        Process.myUid()
                    ) == PackageManager.PERMISSION_GRANTED
                } catch (th: Throwable) {
                    null
                }
                val location: Location? = when (granted) {
                    true -> {
                        val locationManager = try {
                            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                        } catch (th: Throwable) {
                            null
                        }
                        if (locationManager != null) {
                            // From API 34 the fused provider is named directly. Older releases
                            // call getBestProvider with an empty Criteria and enabledOnly set to
                            // false, so the provider it returns may be disabled.
                            val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                LocationManager.FUSED_PROVIDER
                            } else {
                                locationManager.getBestProvider(Criteria(), false)
                            }
                            if (provider != null) {
                                var location = locationManager.getLastKnownLocation(provider)
                                if (location == null) {
                                    // Fall back to any other provider that has a last known location.
                                    val providers = locationManager.allProviders
                                    // Runs only when more than one provider exists. It skips the
                                    // provider already tried and stops at the first non-null
                                    // location; if every provider gives null, the result stays
                                    // null.
                                    if (providers.size > 1) {
                                        for (p in providers) {
                                            if (p != null && p != provider) {
                                                location = locationManager.getLastKnownLocation(p)
                                                if (location != null) break
                                            }
                                        }
                                    }
                                }
                                location
                            } else null
                        } else null
                    }

                    else -> null
                }
                location
            } catch (e: Exception) {
                // Any Exception from the lookup, such as a SecurityException from
                // getLastKnownLocation, becomes a null result.
                null
            }
        }
    }
}
