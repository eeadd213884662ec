package ui.status;

import com.valtatec.jlridecar.R;

/**
 * Preset holder states pairing a drawable with its label. The fields are mutable, so changing a
 * preset affects every user.
 */
public final class ConnectionStatus {
    public static final ConnectionStatus DISCONNECTED = new ConnectionStatus(R.drawable.ic_holder_disconnected, "未连接");
    public static final ConnectionStatus NO_VIDEO = new ConnectionStatus(R.drawable.ic_holder_movie_empty, "暂无视频");

    public int iconRes;
    public String text;

    public ConnectionStatus(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
