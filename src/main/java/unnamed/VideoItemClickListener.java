/*
 * Closes the quality list, then passes the same list, the clicked position and the search screen
 * to showDownloadConfirm. These are the three values DownloadConfirmListener is built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** A picked quality closes the quality list and asks to confirm the download. */
public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    public final MovieSearchActivity movieSearchActivity;
    public final ArrayList<VideoItem> videoItems;
    public final Dialog dialog;

    public VideoItemClickListener(MovieSearchActivity movieSearchActivity, ArrayList<VideoItem> videoItems, Dialog dialog) {
        this.movieSearchActivity = movieSearchActivity;
        this.videoItems = videoItems;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        // position is the row index in the list view, so it matches videoItems only while the
        // adapter shows that list in order.
        this.movieSearchActivity.showDownloadConfirm(this.videoItems, position, this.movieSearchActivity);
    }
}
