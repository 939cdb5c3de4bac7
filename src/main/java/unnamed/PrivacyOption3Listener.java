/*
 * Closes the privacy dialog and starts buying the same remove_ads product as the settings row. No
 * consent is stored here, so ADS_CONSENT_SET keeps its old value.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** The privacy dialog's "ad-free version" row: starts the remove-ads purchase. */
public final class PrivacyOption3Listener implements View.OnClickListener {
    public final SplashActivity splashActivity;
    public final Dialog dialog;

    public PrivacyOption3Listener(SplashActivity splashActivity, Dialog dialog) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SplashActivity.launchPurchase(this.splashActivity, MyApplication.removeAdsSku);
    }
}
