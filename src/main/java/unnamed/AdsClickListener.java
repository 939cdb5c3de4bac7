/*
 * Passes the settings screen and MyApplication.removeAdsSku to SettingActivity.launchPurchase. The
 * splash's ad-free option uses the same product id, so both paths buy the same item.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** The settings' remove-ads row: starts the purchase. */
public final class AdsClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public AdsClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.launchPurchase(this.settingActivity, MyApplication.removeAdsSku);
    }
}
