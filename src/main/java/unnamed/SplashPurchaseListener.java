/*
 * Only logs the setup outcome under the splash's logTag. It changes no state, so the splash flow
 * goes on whatever the answer.
 */
package unnamed;

import android.util.Log;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** Hears whether billing could be set up at the splash. */
public final class SplashPurchaseListener implements BillingHelper.SetupListener {
    public final SplashActivity splashActivity;

    public SplashPurchaseListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSetupFinished(boolean success) {
        Log.d(this.splashActivity.logTag, "billing set up: " + success);
    }
}
