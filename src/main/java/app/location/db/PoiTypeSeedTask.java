package app.location.db;

import android.content.Context;

import app.db.RoomRegistry;

/**
 * A database seeding task; kind picks the table. kind 6 fills poi_type from the poi_type.json
 * asset, a list of objects with PoiType's field names.
 */
public final class PoiTypeSeedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Context context;

    public PoiTypeSeedTask(Object target, int kind, Context context) {
        this.target = target;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                PoiTypeDao dao = (PoiTypeDao) target;
                RoomRegistry.seed(context, "poi_type.json", new PoiTypeListToken(dao).getType(), dao::insert, PoiTypeDao.TAG);
                break;
            }
            default:
                throw new IllegalStateException("unknown task " + kind);
        }
    }
}
