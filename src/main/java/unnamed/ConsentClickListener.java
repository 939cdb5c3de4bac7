/*
 * Hands the settings screen it was built with to the static SettingActivity.openPrivacyPolicyFor,
 * which does the navigation. The listener holds no other state.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** The settings' privacy policy row: opens the policy screen. */
public final class ConsentClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public ConsentClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.openPrivacyPolicyFor(this.settingActivity);
    }
}
