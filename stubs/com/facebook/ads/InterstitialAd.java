package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: it shows no ad.
 * InterstitialAd: a load answers "no ad" through onError at once, so the app goes on as it does
 * when no ad comes.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports at once, inside loadAd; the Audience Network SDK calls back later, after loading
        // over the network.
        listener.onError(this, new AdError());
    }

    public boolean show() {
        return false;
    }
}
