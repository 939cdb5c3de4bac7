/*
 * Only logs the setup outcome under the tag "SettingActivity :". It changes no state, so a failed
 * setup leaves the remove-ads row as it was.
 */
package unnamed;

import android.util.Log;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** Hears whether billing could be set up in the settings. */
public final class SettingPurchaseListener implements BillingHelper.SetupListener {
    public final SettingActivity settingActivity;

    public SettingPurchaseListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSetupFinished(boolean success) {
        Log.d("SettingActivity :", "billing set up: " + success);
    }
}
