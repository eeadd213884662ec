package app.anr;

/**
 * The navigation voice (text-to-speech) helper NaviHelper keeps a reference to; nothing in the
 * tree creates or calls one.
 */
public final class i2_2 {
}
