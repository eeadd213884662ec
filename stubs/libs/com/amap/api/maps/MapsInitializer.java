// A replacement for AMap's MapsInitializer: records the privacy consent that the map SDK asks for
// (agreement kept in the MMKV store "MapPrivacy", key "agree", that TrackStartWork reads).
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
        // kept where the app's background parts (the track recording work) read the consent
        com.tencent.mmkv.MMKV.mmkvWithID("MapPrivacy").encode("agree", isAgree);
    }

    /** Whether the privacy notice was shown, contained the SDK and was agreed to. */
    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyContained && privacyAgreed;
    }
}
