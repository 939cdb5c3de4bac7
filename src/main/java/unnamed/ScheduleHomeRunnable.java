/*
 * Opens Home on every run, unlike AdTimeoutRunnable, which checks adShown first. Running it twice
 * would open Home twice.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** Opens Home once the splash has shown for its time. */
public final class ScheduleHomeRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public ScheduleHomeRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        SplashActivity.openHomeAndFinish(this.splashActivity);
    }
}
