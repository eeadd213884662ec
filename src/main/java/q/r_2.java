package q;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.location.db.DistrictDao;
import app.location.db.DistrictListToken;
import app.tracking.SessionInfo;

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
                try (Reader reader = new InputStreamReader(context.getAssets().open("district_code.json"), StandardCharsets.UTF_8)) {
                    List<SessionInfo> districts = new Gson().fromJson(reader, new DistrictListToken(dao).getType());
                    for (SessionInfo district : districts) dao.insert(district);
                    Log.d("b", "deploy: " + DistrictDao.TAG + " ===> 部署完成 " + districts.size());
                } catch (IOException e) {
                    Log.e("b", "deploy: " + DistrictDao.TAG + " ===> 部署失败", e);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown task " + kind);
        }
    }
}
