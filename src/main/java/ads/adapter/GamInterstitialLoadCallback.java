/*
 * Load callback for Ad Manager interstitials that keeps every inherited default handler.
 */
package ads.adapter;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {}
