/*
 * Only narrows CloseClickListener to the settings screen; a click finishes it.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SettingActivity;

/** The settings screen's back button: closes the screen. */
public final class SettingBackListener extends CloseClickListener {

    public SettingBackListener(SettingActivity settingActivity) {
        super(settingActivity);
    }
}
