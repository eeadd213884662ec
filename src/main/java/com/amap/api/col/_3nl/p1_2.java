package com.amap.api.col._3nl;

/** Merged helper statics (R8): character comparison of the Kotlin text helpers. */
public final class p1_2 {
    private p1_2() {
    }

    /** Whether two characters are equal, ignoring case when asked (as Kotlin's Char.equals). */
    public static boolean m(char a, char b, boolean ignoreCase) {
        return kotlin.text.CharsKt.equals(a, b, ignoreCase);
    }
}
