package com.amap.api.col._3nl;

/**
 * The navigation SDK's decoder of its hidden strings. Hidden strings are not decoded in this
 * project: a call fails, and the code that needs it (NaviHelper.encrypt) gives up as on any error.
 */
public final class m9_2 {
    private m9_2() {
    }

    public static String n(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
