package playservices;

import android.content.Context;

/**
 * An API instance of the Play services client framework: the API, its options, the key of the
 * pair (g) and the manager its calls are queued on (h).
 */
public abstract class GoogleApi<O extends Api.ApiOptions> {
    public final Context context;
    public final Api<O> api;
    public final O options;
    public final Settings settings;
    public final ApiKey g;
    public final ApiManager h;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
        this.g = new ApiKey(api, options);
        this.h = ApiManager.instance();
    }

    /** How an API instance is set up; b holds the defaults. */
    public static final class Settings {
        public static final Settings b = new Settings();
    }
}
