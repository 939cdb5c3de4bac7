/*
 * Dismisses the static MovieSearchActivity.downloadDialog, the same dialog that
 * DownloadConfirmListener dismisses. The stored activity is never used.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** The confirm dialog's Cancel: closes it. */
public final class CancelClickListener implements View.OnClickListener {
    public final MovieSearchActivity movieSearchActivity;

    public CancelClickListener(MovieSearchActivity movieSearchActivity) {
        this.movieSearchActivity = movieSearchActivity;
    }

    @Override
    public void onClick(View view) {
        MovieSearchActivity.downloadDialog.dismiss();
    }
}
