package unnamed;

/** Marks the screens that list videos: MovieSearchActivity and SaveMovieActivity. */
public interface SearchCallbacks {
}
