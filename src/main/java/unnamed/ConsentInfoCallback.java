/*
 * Consent SDK listener for the splash screen. Every answer first refreshes EEA_USER. A known
 * status is then copied into the flags before ads are requested, and a failed update only
 * schedules Home.
 */
package unnamed;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/**
 * The consent service's answer at the splash: without a stored consent the privacy dialog asks
 * for one; with one, it is kept in the flags and ads are requested. On failure Home opens.
 */
public final class ConsentInfoCallback implements ConsentInfoUpdateListener {
    public final SplashActivity splashActivity;

    public ConsentInfoCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // This is written before the status branch, so EEA_USER is current even when the privacy
        // dialog takes over.
        AppConfig.getInstance().setEnabled("EEA_USER", ConsentDialog.isConsentRequired(this.splashActivity));
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // Returning here means ads are requested only after one of the privacy dialog's rows
            // is picked.
            this.splashActivity.showPrivacyDialog(false);
            return;
        }
        // Any status other than NON_PERSONALIZED reaching here is stored as personalised ads.
        ConsentDialog.storeChoice(this.splashActivity, consentStatus == ConsentStatus.NON_PERSONALIZED);
        SplashActivity.requestAdsFor(this.splashActivity);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        SplashActivity.scheduleHomeFor(this.splashActivity);
    }
}
