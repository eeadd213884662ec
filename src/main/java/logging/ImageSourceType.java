package logging;

/**
 * Where a logged input image came from.
 */
public enum ImageSourceType {
    ANDROID_MEDIA_IMAGE
}
