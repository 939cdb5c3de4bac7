/*
 * Reuses SaveMovieAdListener's behaviour, taking the settings screen's interstitialAd at
 * construction, so that field must be set first.
 */
package unnamed;

import android.app.Dialog;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** The settings screen's interstitial: its answer closes the progress dialog; a loaded ad shows. */
public final class SettingAdListener extends SaveMovieAdListener {

    public SettingAdListener(SettingActivity settingActivity, Dialog dialog) {
        super(settingActivity.interstitialAd, dialog);
    }
}
