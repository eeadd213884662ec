package com.valtatec.exo;

import java.util.List;

/**
 * Passed to the mapper in MovieLoader to describe the List<MovieData> result.
 */
public final class MovieListTypeToken extends w5.b_2<List<MovieData>> {
}
