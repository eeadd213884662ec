package navi.support;

/**
 * The navigation voice (text-to-speech) helper NaviHelper keeps a reference to; nothing in the
 * tree creates or calls one.
 */
public final class TtsHelper {
}
