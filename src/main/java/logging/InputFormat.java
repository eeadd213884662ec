package logging;

/**
 * Image formats as they are logged; BITMAP stands for the bitmap frames (format -1).
 */
public enum InputFormat {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    BITMAP
}
