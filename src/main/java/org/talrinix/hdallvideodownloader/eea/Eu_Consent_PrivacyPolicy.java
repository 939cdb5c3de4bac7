/*
 * Shows the privacy policy layout and has no logic of its own. The splash privacy dialog's link
 * opens it.
 */
package org.talrinix.hdallvideodownloader.eea;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.talrinix.hdallvideodownloader.R;

public class Eu_Consent_PrivacyPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
    }
}
