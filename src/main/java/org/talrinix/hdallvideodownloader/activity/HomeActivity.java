/*
 * Shows the home screen with three buttons: search, saved videos and settings. Each button starts
 * its screen on top of Home, which does not finish, so back returns here.
 */
package org.talrinix.hdallvideodownloader.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.talrinix.hdallvideodownloader.R;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_search).setOnClickListener(v -> startActivity(new Intent(this, MovieSearchActivity.class)));
        findViewById(R.id.btn_saved).setOnClickListener(v -> startActivity(new Intent(this, SaveMovieActivity.class)));
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }
}
