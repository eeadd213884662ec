package app.codec;

import java.util.Locale;

/**
 * Distance text of the search results, in the app's units: metres below 1 km, kilometres with one
 * decimal from 1 km on (1234 gives "1.2公里", 850 gives "850米").
 */
public final class DistanceFormatter {
    private DistanceFormatter() {
    }

    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format(Locale.ROOT, "%.1f公里", meters / 1000.0);
    }
}
