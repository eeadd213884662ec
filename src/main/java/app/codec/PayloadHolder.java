/*
 * Holds the Payload taken, by a cast, from a PayloadBuilder.
 */
package app.codec;

public final class PayloadHolder {
    public final Payload payload;

    public PayloadHolder(payloads.PayloadBuilder builder) {
        super();
        this.payload = (Payload)builder.payload;
    }
}
