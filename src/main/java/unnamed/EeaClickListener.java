/*
 * Passes the settings screen as the context and its currentActivity as the dialog's owner to
 * ConsentDialog.show. A choice made there overwrites the same flags the splash set.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** The settings' EEA row: asks for the ad consent again. */
public final class EeaClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public EeaClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        ConsentDialog.show(this.settingActivity, this.settingActivity.currentActivity);
    }
}
