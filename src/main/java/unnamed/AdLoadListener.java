package unnamed;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.m;

/** The search screen's interstitial: its answer closes the remove-ads dialog; a loaded ad shows. */
public final class AdLoadListener implements InterstitialAdListener {

    @Override
    public void onAdLoaded(m ad) {
        AdHolder.adDialog.dismiss();
        ad.b();
    }

    @Override
    public void onError(m ad, String errorMessage) {
        AdHolder.adDialog.dismiss();
    }
}
