package app.camera;

import android.content.Context;

import app.db.RoomRegistry;
import app.location.db.PoiTypeDao;
import app.location.db.PoiTypeListToken;

/**
 * The database seeding tasks. kind 6 fills poi_type from the poi_type.json asset, a list of
 * objects with PoiType's field names.
 */
public final class u0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Context context;

    public u0_2(Object target, int kind, Context context) {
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
