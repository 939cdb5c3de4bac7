/*
 * Only sets the inherited flag to true; the click itself is handled by PrivacyOption1Listener.
 */
package unnamed;

import android.app.Dialog;

import org.talrinix.hdallvideodownloader.activity.SplashActivity;

/** The privacy dialog's "non-personalised ads" row: stores that choice and requests ads. */
public final class PrivacyOption2Listener extends PrivacyOption1Listener {

    public PrivacyOption2Listener(SplashActivity splashActivity, Dialog dialog) {
        super(splashActivity, dialog, true);
    }
}
