/*
 * Jackson type reference that carries the full generic type List<MovieData> into deserialization.
 */
package com.valtatec.exo;

import java.util.List;

public final class MovieListTypeToken extends com.fasterxml.jackson.core.type.TypeReference<List<MovieData>> {
}
