/*
 * Adds no behaviour: the close button dismisses the quality list exactly as DialogCancelListener
 * does.
 */
package unnamed;

import android.app.Dialog;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** The quality list's close button: closes it. */
public final class DialogCloseListener extends DialogCancelListener {

    public DialogCloseListener(MovieSearchActivity movieSearchActivity, Dialog dialog) {
        super(movieSearchActivity, dialog);
    }
}
