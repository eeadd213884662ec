package app.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.google.gson.Gson;
import com.valtatec.dao.db.base.IRoom;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.location.db.DistrictDao;
import app.location.db.PoiTypeDao;

/**
 * Builds each of the app's databases once, on first use, and hands out its DAO. The district and
 * POI type tables are seeded then, on the executor, when they are empty. Lookups run on the
 * calling thread, the main thread included.
 */
public final class RoomRegistry {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "room-registry");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<Class<?>, IRoom<?>> databases = new HashMap<>();

    private RoomRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <D> D getDao(Context context, Class<? extends IRoom<D>> databaseClass) {
        IRoom<?> database = databases.get(databaseClass);
        if (database == null) {
            Context appContext = context.getApplicationContext();
            database = Room.databaseBuilder(appContext, databaseClass, databaseClass.getSimpleName() + ".db")
                    .allowMainThreadQueries()
                    .build();
            databases.put(databaseClass, database);
            Object dao = database.getDao();
            if (dao instanceof DistrictDao) ((DistrictDao) dao).deploy(appContext, executor);
            else if (dao instanceof PoiTypeDao) ((PoiTypeDao) dao).deploy(appContext, executor);
        }
        return (D) database.getDao();
    }

    /**
     * The seeding task of a table (DistrictSeedTask kind 3, PoiTypeSeedTask kind 6): inserts each
     * row of the JSON list in the asset, read as the given list type.
     */
    public static <T> void seed(Context context, String asset, Type listType, Consumer<T> insert, String tag) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8)) {
            List<T> rows = new Gson().fromJson(reader, listType);
            for (T row : rows) insert.accept(row);
            Log.d("b", "deploy: " + tag + " ===> 部署完成 " + rows.size());
        } catch (IOException e) {
            Log.e("b", "deploy: " + tag + " ===> 部署失败", e);
        }
    }
}
