package q;

import android.content.Context;

import app.db.RoomRegistry;
import app.location.db.DistrictDao;
import app.location.db.DistrictListToken;

/**
 * The database seeding tasks. kind 3 fills district_code from the district_code.json asset, a
 * list of {label, value} (name, adcode) objects.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Context context;

    public r_2(Object target, int kind, Context context) {
        this.target = target;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                DistrictDao dao = (DistrictDao) target;
                RoomRegistry.seed(context, "district_code.json", new DistrictListToken(dao).getType(), dao::insert, DistrictDao.TAG);
                break;
            }
            default:
                throw new IllegalStateException("unknown task " + kind);
        }
    }
}
