/*
 * On success it writes REMOVE_ADS and clears the banner container at once. The sku is not checked,
 * so any successful purchase counts, and a failure changes nothing.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** A completed remove-ads purchase in the settings removes the ads, the banner here included. */
public final class SettingPurchaseResultListener implements BillingHelper.PurchaseListener {
    public final SettingActivity settingActivity;

    public SettingPurchaseResultListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onPurchaseFinished(boolean success, String sku) {
        if (success) {
            AppConfig.getInstance().setEnabled("REMOVE_ADS", true);
            // When adContainer is null, only the flag changes.
            if (this.settingActivity.adContainer != null) {
                this.settingActivity.adContainer.removeAllViews();
            }
        }
    }
}
