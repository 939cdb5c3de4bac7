/*
 * Asks the consent SDK whether the user must be asked, and keeps the ads choice in two places: the
 * AppConfig flags and the SDK's consent status. The settings use show to ask; the splash's consent
 * callback and its privacy rows call storeChoice directly.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.R;

/** The ad consent asked of users in the EEA. */
public final class ConsentDialog {

    private ConsentDialog() {
    }

    public static boolean isConsentRequired(Context context) {
        // This is true also when the location is unknown, so a user who cannot be located is
        // treated like one in the EEA.
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /** Stores the user's choice in the flags that every screen reads, and with the consent service. */
    public static void storeChoice(Context context, boolean nonPersonalized) {
        // This flag is set to true on either answer, so it records that a choice exists, not which
        // one.
        AppConfig.getInstance().setEnabled("ADS_CONSENT_SET", true);
        AppConfig.getInstance().setEnabled("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        ConsentInformation.getInstance(context).setConsentStatus(
                nonPersonalized ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED);
    }

    /** Asks for the choice between personalised and non-personalised ads. */
    public static void show(Context context, Activity activity) {
        // The dialog stays cancellable, so closing it without pressing a button stores nothing and
        // leaves the old flags in place.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(MyApplication.consentMessage)
                .setPositiveButton(R.string.option_personalized, (dialog, which) -> storeChoice(context, false))
                .setNegativeButton(R.string.option_non_personalized, (dialog, which) -> storeChoice(context, true))
                .show();
    }
}
