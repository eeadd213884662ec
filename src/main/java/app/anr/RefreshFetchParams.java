package app.anr;

import android.content.Context;

/**
 * Parameters of a device-id refresh request.
 */
public final class RefreshFetchParams extends FetchParams {
    public RefreshFetchParams(Context context) {
        super(context);
    }

    @Override
    public String requestKind() {
        return "refresh";
    }
}
