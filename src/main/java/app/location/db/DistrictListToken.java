/*
 * Gson type token that captures the generic type List<SessionInfo> and also keeps a reference to a
 * DistrictDao.
 */
package app.location.db;

import app.tracking.SessionInfo;

import java.util.List;

public final class DistrictListToken extends com.google.gson.reflect.TypeToken<List<SessionInfo>> {
    public final DistrictDao dao;

    public DistrictListToken(DistrictDao districtDao) {
        this.dao = districtDao;
    }
}
