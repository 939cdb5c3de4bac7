/*
 * Starts Eu_Consent_PrivacyPolicy over the splash without touching the privacy dialog. Coming back
 * from the policy therefore lands on the same open choice.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;
import org.talrinix.hdallvideodownloader.eea.Eu_Consent_PrivacyPolicy;

/** The privacy dialog's link: opens the privacy policy screen. */
public final class PrivacyLinkListener implements View.OnClickListener {
    public final SplashActivity splashActivity;

    public PrivacyLinkListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        this.splashActivity.startActivity(new Intent(this.splashActivity, Eu_Consent_PrivacyPolicy.class));
    }
}
