package ui.status;

import com.valtatec.jlridecar.R;

/**
 * What an empty movie list tells the user: the recorder's Wi-Fi is not connected, or it is and
 * there are no videos.
 */
public enum ConnectionStatus {
    DISCONNECTED(R.drawable.ic_holder_disconnected, "请先连接电动车 Wi-Fi"),
    NO_VIDEO(R.drawable.ic_holder_movie_empty, "暂无视频");

    public final int iconRes;
    public final String text;

    ConnectionStatus(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
