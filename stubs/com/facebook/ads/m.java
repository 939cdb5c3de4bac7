package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network interstitial: a() loads it, b() shows it, and a_4.e is
 * the listener. There is no ad network here: every load reports "No fill" to the listener on the
 * main thread, after the caller's current work, so a listener set right after a() still hears it.
 * Nothing is ever loaded, so b() has nothing to show.
 */
public class m {
    public final State a_4 = new State();
    private final String placementId;

    public m(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.a_4.e != null) {
                this.a_4.e.onError(this, "No fill");
            }
        });
    }

    public void b() {
    }

    public static final class State {
        public InterstitialAdListener e;
    }
}
