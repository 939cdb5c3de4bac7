/*
 * Built for one confirm dialog with the quality list and the picked index. A click closes the
 * shared static downloadDialog, records the search screen for SaveMovieActivity, then downloads
 * that item's url at its quality.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;
import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

/** "Download Now": closes the confirm dialog and downloads the picked quality. */
public final class DownloadConfirmListener implements View.OnClickListener {
    public final MovieSearchActivity movieSearchActivity;
    public final ArrayList<VideoItem> videoItems;
    public final int position;

    public DownloadConfirmListener(MovieSearchActivity movieSearchActivity, ArrayList<VideoItem> videoItems, int position) {
        this.movieSearchActivity = movieSearchActivity;
        this.videoItems = videoItems;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MovieSearchActivity.downloadDialog.dismiss();
        // The saved videos screen reloads through the screen that queued the download.
        SaveMovieActivity.searchActivity = this.movieSearchActivity;
        // The position must still index this list; if the list has shrunk since the row was
        // picked, get throws IndexOutOfBoundsException.
        VideoItem videoItem = this.videoItems.get(this.position);
        this.movieSearchActivity.downloadVideo(videoItem.url, videoItem.quality);
    }
}
