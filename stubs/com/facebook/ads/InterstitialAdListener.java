package com.facebook.ads;

/** Stand-in for the Facebook Audience Network interstitial listener type. */
public interface InterstitialAdListener {

    void onAdLoaded(InterstitialAd ad);

    /**
     * The real listener's onError takes an AdError, not a String.
     */
    void onError(InterstitialAd ad, String errorMessage);
}
