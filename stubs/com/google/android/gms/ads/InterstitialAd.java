package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt here). The app only
 * declares a field of this type and never loads or shows it.
 */
public final class InterstitialAd {
}
