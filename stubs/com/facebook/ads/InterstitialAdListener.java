/* Stand-in for the ad SDK's InterstitialAdListener (no ad service is reachable here): the callbacks CropActivity implements. */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
