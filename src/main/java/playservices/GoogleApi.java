package playservices;

import android.content.Context;

/**
 * An API instance of the Play services client framework: the API, its options, the key of the
 * pair and the manager its calls are queued on.
 */
public abstract class GoogleApi<O extends Api.ApiOptions> {
    public final Context context;
    public final Api<O> api;
    public final O options;
    public final Settings settings;
    public final ApiKey apiKey;
    public final ApiManager apiManager;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
        this.apiKey = new ApiKey(api, options);
        this.apiManager = ApiManager.instance();
    }

    /** How an API instance is set up; DEFAULT_SETTINGS holds the defaults. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
