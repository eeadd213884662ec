/*
 * Declares storage for PoiType rows: deploy seeds the table when it is empty, insert stores one
 * row, and findSubCategoryByType maps a type string to its category_sub_zh value.
 */
package app.location.db;

import android.content.Context;

import app.tracking.PoiType;

import java.util.concurrent.ScheduledExecutorService;

public interface PoiTypeDao {
    String TAG = new StringBuilder("数据库[").append(PoiType.class.getSimpleName()).append("]")
            .toString();

    void deploy(Context context, ScheduledExecutorService scheduledExecutorService);

    void insert(PoiType poiType);

    String findSubCategoryByType(String type);
}
