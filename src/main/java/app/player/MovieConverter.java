/*
 * Function that converts each MovieData input by calling its converTo with the MovieScanTask given
 * at construction; any input of another type throws ClassCastException.
 */
package app.player;

import com.valtatec.exo.MovieData;
import com.valtatec.exo.MovieLoader.MovieScanTask;

import java.util.function.Function;

public final class MovieConverter implements Function {
    public final MovieScanTask converter;

    public MovieConverter(MovieScanTask converter) {
        this.converter = converter;
    }

    @Override
    public final Object apply(Object obj) {
        return ((MovieData) obj).converTo(converter);
    }
}
