/*
 * Builds objects from a Bundle, provides extractor arrays, and acts as a Mapper, with kind
 * choosing how c decodes its bundle. Kind 2 rebuilds one l_2 from four fixed keys. Any other kind
 * reads a rating type and hands the bundle to that type's creator. createExtractors always returns
 * a one-element array holding a new ContainerParser, whatever the uri and map.
 */
package app.camera;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import function.Mapper;
import parsers.ContainerParser;

public final class BundleCreator implements Mapper, androidx.media3.common.j_2.a_2, ExtractorsFactory {
    public final int kind;

    public BundleCreator(int kind) {this.kind = kind;}

    @Override
    public final androidx.media3.common.j_2 c(final Bundle bundle) {
        switch (kind) {
            case 2 -> {
                // Each missing int key falls back to -1, and Bundle.getByteArray gives null when
                // its key is absent.
                return new androidx.media3.common.l_2( bundle.getInt(androidx.media3.common.l_2.f, -1), bundle.getInt(androidx.media3.common.l_2.g, -1), bundle.getInt(androidx.media3.common.l_2.h, -1), bundle.getByteArray(androidx.media3.common.l_2.i));
            }
            default -> {
                // A missing rating-type key reads as -1, which matches no case and so throws
                // below.
                int ratingType = bundle.getInt(androidx.media3.common.l0_2.a, -1);
                // Types 0 to 3 each go to their own creator. For example, type 2 uses m0_2.g, and
                // type 7 throws IllegalArgumentException.
                androidx.media3.common.j_2 rating = switch (ratingType) {
                    case 0 -> androidx.media3.common.t_2.g.c(bundle);
                    case 1 -> androidx.media3.common.g0_2.e.c(bundle);
                    case 2 -> androidx.media3.common.m0_2.g.c(bundle);
                    case 3 -> androidx.media3.common.p0_2.g.c(bundle);
                    default -> throw new IllegalArgumentException("Unknown RatingType: " + ratingType);
                };
                return rating;
            }
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) { return createExtractors(); }

    /**
     * A fresh parser is made on every call, so returned arrays never share an extractor.
     */
    public final Extractor[] createExtractors() { return new Extractor[]{new ContainerParser()}; }

    @Override
    public final Object apply( final Object input ) {
        return null;
    }
}
