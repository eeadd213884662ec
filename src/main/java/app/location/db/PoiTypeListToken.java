/*
 * Gson type token that captures the generic type List<PoiType> and keeps a reference to a
 * PoiTypeDao.
 */
package app.location.db;

import app.tracking.PoiType;

import java.util.List;

public final class PoiTypeListToken extends com.google.gson.reflect.TypeToken<List<PoiType>> {
    public final PoiTypeDao dao;

    public PoiTypeListToken(PoiTypeDao poiTypeDao) {
        this.dao = poiTypeDao;
    }
}
