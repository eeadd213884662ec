package app.camera;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.location.db.PoiTypeDao;
import app.location.db.PoiTypeListToken;
import app.tracking.PoiType;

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
                try (Reader reader = new InputStreamReader(context.getAssets().open("poi_type.json"), StandardCharsets.UTF_8)) {
                    List<PoiType> types = new Gson().fromJson(reader, new PoiTypeListToken(dao).getType());
                    for (PoiType type : types) dao.insert(type);
                    Log.d("b", "deploy: " + PoiTypeDao.TAG + " ===> 部署完成 " + types.size());
                } catch (IOException e) {
                    Log.e("b", "deploy: " + PoiTypeDao.TAG + " ===> 部署失败", e);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown task " + kind);
        }
    }
}
