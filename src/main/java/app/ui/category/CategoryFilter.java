/*
 * Guava predicate that keeps movies, series and channels whose display name contains a match for
 * the given regular expression; any other input, including null, is rejected. find() matches
 * anywhere in the name, so the quoted pattern "man" passes "Batman", and matching is
 * case-sensitive.
 */
package app.ui.category;

import com.google.common.base.Predicate;

import java.util.regex.Pattern;

import ps.intro.GSHAREtv.model.TChannel;
import ps.intro.GSHAREtv.model.TMovies;
import ps.intro.GSHAREtv.model.TSeries;

public class CategoryFilter<T> implements Predicate<T> {

    public final Pattern pattern;

    public CategoryFilter(String pattern) {
        this.pattern = Pattern.compile(pattern);

    }
    @Override
    public boolean apply(T input) {
        if (input instanceof TMovies) {
            TMovies movie = (TMovies) input;
            return pattern.matcher(movie.getStreamDisplayName()).find();
        } else if (input instanceof TSeries) {
            TSeries movie = (TSeries) input;
            return pattern.matcher(movie.getStreamDisplayName()).find();
        } else if (input instanceof TChannel) {
            TChannel movie = (TChannel) input;
            return pattern.matcher(movie.getStreamDisplayName()).find();

        } else return false;
    }
}
