package com.facebook.ads;

/** Stand-in for the Facebook Audience Network interstitial listener type (the type of m.a_4.e). */
public interface InterstitialAdListener {

    void onAdLoaded(m ad);

    void onError(m ad, String errorMessage);
}
