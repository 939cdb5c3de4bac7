/*
 * On any broadcast it puts a loading dialog over the saved videos screen and starts that screen's
 * reload. The two screens share state only through this dialog, stored on the search activity, and
 * SaveMovieActivity's static currentActivity.
 */
package org.talrinix.hdallvideodownloader.utility;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.talrinix.hdallvideodownloader.R;
import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;
import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

import unnamed.VideoItem;

/**
 * Registered by SaveMovieActivity while it shows: a completed download reloads its list behind a
 * loading dialog, which the reload dismisses through the search screen that queued the download.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public final MovieSearchActivity searchActivity;

    /**
     * The list argument is not kept; only the search screen is stored.
     */
    public DownloadReceiver(MovieSearchActivity searchActivity, ArrayList<VideoItem> videoItems) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a search screen no download of this app's was queued, and nothing could dismiss
        // the dialog.
        if (this.searchActivity == null) {
            return;
        }
        // The cast requires that the saved videos screen is the current activity; any other
        // activity stored there makes it throw ClassCastException.
        SaveMovieActivity saveMovieActivity = (SaveMovieActivity) SaveMovieActivity.currentActivity;
        this.searchActivity.loadingDialog = new ProgressDialog(saveMovieActivity);
        this.searchActivity.loadingDialog.setMessage(saveMovieActivity.getString(R.string.loading));
        // Back and outside taps cannot close it, so it stays up until the reload's end dismisses
        // it.
        this.searchActivity.loadingDialog.setCancelable(false);
        this.searchActivity.loadingDialog.show();
        // The reload starts only after the dialog is showing, so even a quick reload finds a
        // dialog to dismiss.
        saveMovieActivity.startLoading();
    }
}
