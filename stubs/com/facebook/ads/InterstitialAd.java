package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network interstitial. There is no ad network here: every load
 * reports "No fill" to the listener on the main thread, after the caller's current work, so a
 * listener set right after loadAd still hears it. Nothing is ever loaded, so show() has nothing to
 * show.
 */
public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This always ends in onError and never in onAdLoaded, while the real class requests an ad
     * over the network.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.adListener != null) {
                this.adListener.onError(this, "No fill");
            }
        });
    }

    public void show() {
    }
}
