/*
 * Declares storage for district codes: deploy seeds the table when it is empty, insert stores one
 * SessionInfo row, and the find methods map an administrative code to a name.
 */
package app.location.db;

import android.content.Context;

import app.tracking.SessionInfo;

import java.util.concurrent.ScheduledExecutorService;

public interface DistrictDao {
    /**
     * Log tag built once from the SessionInfo simple name; the implementation adds it to its
     * deploy log messages.
     */
    String TAG = new StringBuilder("数据库[").append(SessionInfo.class.getSimpleName()).append("]")
            .toString();

    void deploy(Context context, ScheduledExecutorService scheduledExecutorService);

    void insert(SessionInfo sessionInfo);

    String findNameByAdCode(int adCode);

    String findProvinceName(int adCode);

    String findCountryName();

    String findCityName(int adCode);
}
