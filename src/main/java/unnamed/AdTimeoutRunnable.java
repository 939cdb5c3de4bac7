/*
 * Holds the splash screen and, when run, passes it to openHomeAndFinish only if its adShown flag
 * is true. Nothing here runs the task or clears the flag.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** Opens Home when the splash's interstitial has not answered in time. */
public final class AdTimeoutRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public AdTimeoutRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // adShown is cleared once Home has opened, so a late timeout opens it no second time.
        if (this.splashActivity.adShown) {
            SplashActivity.openHomeAndFinish(this.splashActivity);
        }
    }
}
