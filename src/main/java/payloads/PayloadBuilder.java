package payloads;

/**
 * Mutable field of an app.codec.PayloadHolder.
 */
public final class PayloadBuilder {
    public Object payload;
}
