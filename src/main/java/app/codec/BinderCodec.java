package app.codec;

/**
 * Parcel conventions of the binder proxies.
 */
public final class BinderCodec {
    /** Written ahead of a parcelable argument to mark it present (0 marks null). */
    public static final int marker = 1;

    private BinderCodec() {
    }
}
