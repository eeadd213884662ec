package com.valtatec.exo;

/**
 * The address of the recorder's video list.
 */
public final class MovieListUrl {
    private MovieListUrl() {
    }

    /**
     * The recorder's video list: a JSON object whose file_list array holds the videos
     * (f path, d length in seconds, t recording time).
     */
    public static String get() {
        return "http://" + com.valtatec.jlridecar.base.App.recorderHost() + ":" + com.valtatec.jlridecar.base.App.recorderPort(8080) + "/list";
    }
}
