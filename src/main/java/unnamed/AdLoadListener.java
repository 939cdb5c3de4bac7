/*
 * Both callbacks read AdHolder.adDialog, so it must be set before the ad load starts. Dismissing
 * before show keeps the dialog from covering the ad.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** The search screen's interstitial: its answer closes the remove-ads dialog; a loaded ad shows. */
public final class AdLoadListener implements InterstitialAdListener {

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdHolder.adDialog.dismiss();
        ad.show();
    }

    @Override
    public void onError(InterstitialAd ad, String errorMessage) {
        AdHolder.adDialog.dismiss();
    }
}
