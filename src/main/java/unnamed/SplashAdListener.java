/*
 * A load shows the ad, and both a failed load and closing the ad end in openHomeAndFinish. The ad
 * is fetched through getInterstitialAd when it loads, so the listener holds no ad reference of its
 * own.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** Shows the splash's interstitial when it loads; Home opens when it is closed or fails. */
public final class SplashAdListener extends AdListener {
    public final SplashActivity splashActivity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdLoaded() {
        SplashActivity.getInterstitialAd(this.splashActivity).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        SplashActivity.openHomeAndFinish(this.splashActivity);
    }

    @Override
    public void onAdClosed() {
        SplashActivity.openHomeAndFinish(this.splashActivity);
    }
}
