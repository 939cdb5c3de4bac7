/*
 * Closes the privacy dialog before calling SplashActivity.exitApp, so the dialog is not left
 * attached to a closing screen. No consent choice is stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** The privacy dialog's "leave the app" row. */
public final class PrivacyOption4Listener implements View.OnClickListener {
    public final SplashActivity splashActivity;
    public final Dialog dialog;

    public PrivacyOption4Listener(SplashActivity splashActivity, Dialog dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SplashActivity.exitApp(this.splashActivity);
    }
}
