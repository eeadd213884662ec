/*
 * Creates the shared instance eagerly when the class loads.
 */
package vision;

import com.google.android.gms.common.internal.GmsLogger;

public final class MlKitImageUtils {
    public static MlKitImageUtils instance;

    static {
        new GmsLogger("MLKitImageUtils");
        instance = new MlKitImageUtils();
    }
}
