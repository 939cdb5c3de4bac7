/*
 * These are static slots with no setup of their own. adDialog must be set before AdLoadListener's
 * callbacks run, or they throw NullPointerException.
 */
package unnamed;

import android.app.Dialog;

import com.facebook.ads.InterstitialAd;

/** The search screen's remove-ads dialog and interstitial, kept for AdLoadListener. */
public final class AdHolder {
    public static Dialog adDialog;
    public static InterstitialAd interstitialAd;

    private AdHolder() {
    }
}
