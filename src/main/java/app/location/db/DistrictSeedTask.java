package app.location.db;

import android.content.Context;

import app.db.RoomRegistry;

/**
 * A database seeding task; kind picks the table. kind 3 fills district_code from the
 * district_code.json asset, a list of {label, value} (name, adcode) objects.
 */
public final class DistrictSeedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Context context;

    public DistrictSeedTask(Object target, int kind, Context context) {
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
