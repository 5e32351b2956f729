/*
 * Stand-in for the ad SDK's InterstitialAd (no ad service is reachable here): the members CropActivity
 * calls. It never has an ad: every load reports an error, so nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails synchronously; the real SDK loads asynchronously.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
