/*
 * Dismisses the dialog it was built with; the search screen is kept but never used.
 * DialogCloseListener subclasses it, so the quality list's two buttons behave alike.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** The quality list's Cancel: closes it. */
public class DialogCancelListener implements View.OnClickListener {
    public final MovieSearchActivity movieSearchActivity;
    public final Dialog dialog;

    public DialogCancelListener(MovieSearchActivity movieSearchActivity, Dialog dialog) {
        this.movieSearchActivity = movieSearchActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
