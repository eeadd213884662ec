package app.anr;

import android.content.Context;

/**
 * Parameters of the first device-id request.
 */
public final class FirstFetchParams extends FetchParams {
    public FirstFetchParams(Context context) {
        super(context);
    }

    @Override
    public String requestKind() {
        return "first";
    }
}
