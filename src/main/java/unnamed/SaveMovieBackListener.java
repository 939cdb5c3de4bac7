/*
 * Adds nothing to CloseClickListener beyond taking a SaveMovieActivity, so the back button only
 * finishes the screen.
 */
package unnamed;

import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

/** The saved videos screen's back button: closes the screen. */
public final class SaveMovieBackListener extends CloseClickListener {

    public SaveMovieBackListener(SaveMovieActivity saveMovieActivity) {
        super(saveMovieActivity);
    }
}
