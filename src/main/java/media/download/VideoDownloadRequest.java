/*
 * Describes a download of a video file for the CarApiBase layer: a URL built from a path, a title,
 * and a local directory under the app's files area. Relative paths are resolved against a recorder
 * host and port fixed at class load. Headers are null, parameters are an empty map, and the type
 * is the constant "download".
 */
package media.download;

import android.content.Context;

import util.StringUtil;

import carapi.CarApiBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class VideoDownloadRequest implements CarApiBase {

    public String title, url;
    public Context context;

    /**
     * Computed once when the class loads, so later changes to the recorder host or port are not
     * picked up.
     */
    static private String prefixUrl = "http://" + com.valtatec.jlridecar.base.App.recorderHost() + ":" + com.valtatec.jlridecar.base.App.recorderPort(8080);

    public File cacheDir;

    public VideoDownloadRequest(Context context, String path, String title) {
        this.context = context;
        this.title = title;
        // Any path starting with "http", including https, is used unchanged. Otherwise it is
        // appended directly to the prefix, so "/v/a.mp4" needs its leading slash.
        if (path.startsWith("http")) {
            this.url = path;
        } else {
            this.url = StringUtil.concat(prefixUrl, path);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The base directory is chosen once and cached: external app files if available, else internal
     * files. The path of its videos subdirectory is returned without the directory being created.
     */
    public String getVideoDirPath() {
        Context context = this.context;
        if (cacheDir == null) {
            cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null) {
                cacheDir = context.getFilesDir();
            }
        }
        File file = new File(cacheDir, "videos");
        return file.getPath();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public String getType() {
        return "download";
    }
}
