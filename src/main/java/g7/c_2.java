package g7;

import android.content.Context;

import com.amap.api.col._3nl.r7_2;

/**
 * An API instance of the Play services client framework: the API, its options, the key of the
 * pair (g) and the manager its calls are queued on (h).
 */
public abstract class c_2<O extends g7.a_2.c_2> {
    public final Context context;
    public final g7.a_2<O> api;
    public final O options;
    public final a_2 settings;
    public final r7_2 g;
    public final h7.d_2 h;

    public c_2(Context context, g7.a_2<O> api, O options, a_2 settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
        this.g = new r7_2(api, options);
        this.h = h7.d_2.instance();
    }

    /** How an API instance is set up; b holds the defaults. */
    public static final class a_2 {
        public static final a_2 b = new a_2();
    }
}
