/*
 * The sku is ignored, so any successful purchase writes REMOVE_ADS before Home opens. A failed or
 * cancelled purchase falls back to the ad request, as if a consent option had been picked.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** A completed remove-ads purchase at the splash removes the ads and opens Home; else ads go on. */
public final class SplashPurchaseResultListener implements BillingHelper.PurchaseListener {
    public final SplashActivity splashActivity;

    public SplashPurchaseResultListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onPurchaseFinished(boolean success, String sku) {
        if (success) {
            AppConfig.getInstance().setEnabled("REMOVE_ADS", true);
            SplashActivity.openHomeAndFinish(this.splashActivity);
        } else {
            SplashActivity.requestAdsFor(this.splashActivity);
        }
    }
}
