/*
 * One click handler serves both ad options. The protected constructor's flag picks
 * non-personalised ads, and PrivacyOption2Listener passes true. A click dismisses the dialog,
 * stores the choice, then requests ads.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** The privacy dialog's "personalised ads" row: stores that choice and requests ads. */
public class PrivacyOption1Listener implements View.OnClickListener {
    public final SplashActivity splashActivity;
    public final Dialog dialog;
    private final boolean nonPersonalized;

    public PrivacyOption1Listener(SplashActivity splashActivity, Dialog dialog) {
        this(splashActivity, dialog, false);
    }

    protected PrivacyOption1Listener(SplashActivity splashActivity, Dialog dialog, boolean nonPersonalized) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
        this.nonPersonalized = nonPersonalized;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The choice is stored before ads are requested, so the flags and the consent SDK already
        // hold the answer when the request starts.
        ConsentDialog.storeChoice(this.splashActivity, this.nonPersonalized);
        SplashActivity.requestAdsFor(this.splashActivity);
    }
}
