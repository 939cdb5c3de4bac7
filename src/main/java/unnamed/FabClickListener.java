/*
 * Holds the quality list given at construction and passes it to showQualityDialog on click. A null
 * list makes the click do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** The download button: opens the quality list of the video whose config was fetched. */
public final class FabClickListener implements View.OnClickListener {
    public final MovieSearchActivity movieSearchActivity;
    public final ArrayList<VideoItem> videoItems;

    public FabClickListener(MovieSearchActivity movieSearchActivity, ArrayList<VideoItem> videoItems) {
        this.movieSearchActivity = movieSearchActivity;
        this.videoItems = videoItems;
    }

    @Override
    public void onClick(View view) {
        // No items: a new search dropped them, or no config could be read.
        if (this.videoItems != null) {
            // The list is passed as held, without a copy, so the dialog sees any later change to
            // it.
            this.movieSearchActivity.showQualityDialog(this.videoItems);
        }
    }
}
