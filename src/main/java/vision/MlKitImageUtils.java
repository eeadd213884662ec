package vision;

import logger.TaggedLogger;

/**
 * Eager singleton created when the class loads; the logger built here is not kept.
 */
public final class MlKitImageUtils {
    public static MlKitImageUtils instance;

    static {
        new TaggedLogger("MLKitImageUtils");
        instance = new MlKitImageUtils();
    }
}
