// Part of the replacement for AMap's search services: keyword/type/area matching, ordering and
// paging over the place list, shared by PoiSearch and Inputtips.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlaceSearch {
    /** The places that match, in result order, and the cities elsewhere that have hits. */
    public static final class Hits {
        public final List<PlaceList.Place> places;
        public final List<SuggestionCity> suggestionCities;

        Hits(List<PlaceList.Place> places, List<SuggestionCity> suggestionCities) {
            this.places = places;
            this.suggestionCities = suggestionCities;
        }
    }

    private PlaceSearch() {
    }

    /**
     * Places whose name, address or type holds the keyword (or, with no keyword, every place of
     * the type), of the type asked. Places of the area come
     * first; with cityLimit the others are left out, and name their cities as suggestions. Ordered
     * by distance from the location when distanceSort is asked and a location is known, else by
     * how well the keyword matches, then by distance.
     */
    public static Hits find(String keyword, String type, String area, boolean cityLimit, final LatLonPoint location,
                            boolean distanceSort) {
        final String k = keyword == null ? "" : keyword.trim();
        List<PlaceList.Place> inArea = new ArrayList<>();
        List<PlaceList.Place> elsewhere = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.all()) {
            boolean keywordOk = k.isEmpty() ? type != null && !type.trim().isEmpty() : PlaceList.relevance(place, k) > 0;
            if (!keywordOk || !PlaceList.ofType(place, type)) continue;
            if (PlaceList.inArea(place, area)) inArea.add(place);
            else elsewhere.add(place);
        }
        Comparator<PlaceList.Place> byDistance = Comparator.comparingDouble(p -> location == null ? 0 : PlaceList.distance(location.getLatitude(), location.getLongitude(), p.latitude, p.longitude));
        Comparator<PlaceList.Place> order = (distanceSort && location != null) ? byDistance
                : Comparator.<PlaceList.Place>comparingInt(p -> -PlaceList.relevance(p, k)).thenComparing(byDistance);
        inArea.sort(order);
        elsewhere.sort(order);
        List<SuggestionCity> suggestions = new ArrayList<>();
        List<PlaceList.Place> result = new ArrayList<>(inArea);
        if (cityLimit) {
            if (inArea.isEmpty()) {
                Map<String, List<PlaceList.Place>> byCity = new LinkedHashMap<>();
                for (PlaceList.Place p : elsewhere) {
                    byCity.computeIfAbsent(p.district.citycode, c -> new ArrayList<>()).add(p);
                }
                for (List<PlaceList.Place> places : byCity.values()) {
                    PlaceList.District d = places.get(0).district;
                    suggestions.add(new SuggestionCity(d.city, d.citycode, d.adcode.substring(0, 4) + "00", places.size()));
                }
            }
        } else {
            result.addAll(elsewhere);
        }
        return new Hits(result, suggestions);
    }

    /** The items of one page (0 is the first). */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, pageNum) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static int pageCount(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }
}
