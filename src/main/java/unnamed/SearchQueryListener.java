/*
 * Hands a submitted query to submitQuery and returns true, telling SearchView the submit was
 * handled so it takes no default action. Typing returns false and triggers nothing.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;

/** A submitted query searches the video site. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MovieSearchActivity movieSearchActivity;

    public SearchQueryListener(MovieSearchActivity movieSearchActivity) {
        this.movieSearchActivity = movieSearchActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.movieSearchActivity.submitQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
