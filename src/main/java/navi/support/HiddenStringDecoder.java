package navi.support;

/**
 * The navigation SDK's decoder of its hidden strings. Hidden strings are not decoded in this
 * project: a call fails, and the code that needs it (NaviHelper.encrypt) gives up as on any error.
 */
public final class HiddenStringDecoder {
    private HiddenStringDecoder() {
    }

    public static String decode(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
