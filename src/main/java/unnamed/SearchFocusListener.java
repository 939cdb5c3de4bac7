/*
 * Switches headerText between GONE and VISIBLE on each focus change. GONE frees the title's layout
 * space, which INVISIBLE would not.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** Hides the search screen's title while the search field has the focus, so the field has room. */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MovieSearchActivity movieSearchActivity;

    public SearchFocusListener(MovieSearchActivity movieSearchActivity) {
        this.movieSearchActivity = movieSearchActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.movieSearchActivity.headerText.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
