package navi.support;

/**
 * The navigation SDK's decoder of its hidden key parts. Hidden strings are not decoded in this
 * project: a call fails, and the code that needs it (NaviHelper.encrypt) gives up as on any error.
 */
public final class HiddenKeyDecoder {
    private HiddenKeyDecoder() {
    }

    public static byte[] decode(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
