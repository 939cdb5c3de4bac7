/*
 * An AdListener that closes a waiting dialog once the interstitial answers, and shows the ad when
 * it loads. It copies the screen's interstitialAd at construction, so that field must be set
 * before the listener is built. SettingAdListener reuses it through the protected constructor.
 */
package unnamed;

import android.app.Dialog;

import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

/** A screen's interstitial: its answer closes the progress dialog; a loaded ad shows. */
public class SaveMovieAdListener extends AdListener {
    public final InterstitialAd interstitialAd;
    public final Dialog dialog;

    public SaveMovieAdListener(SaveMovieActivity saveMovieActivity, Dialog dialog) {
        this(saveMovieActivity.interstitialAd, dialog);
    }

    protected SaveMovieAdListener(InterstitialAd interstitialAd, Dialog dialog) {
        this.interstitialAd = interstitialAd;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        this.dialog.dismiss();
        this.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.dialog.dismiss();
    }
}
