/*
 * setIconified(false) expands the SearchView, as tapping its search icon would, so tapping the
 * title opens the field for typing.
 */
package unnamed;

import android.view.View;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** The search screen's title: opens the search field. */
public final class TitleClickListener implements View.OnClickListener {
    public final MovieSearchActivity movieSearchActivity;

    public TitleClickListener(MovieSearchActivity movieSearchActivity) {
        this.movieSearchActivity = movieSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.movieSearchActivity.searchView.setIconified(false);
    }
}
