/*
 * An exception carrying a numeric status code, given directly or set to 13 when wrapping a cause.
 * Both constructors throw IllegalArgumentException for a null or empty message.
 */
package error;

public final class StatusException extends Exception {
    public final int statusCode;

    public StatusException(String str, int statusCode) {
        super(str);
        androidx.core.util.Preconditions.checkStringNotEmpty(str, "Provided message must not be empty.");
        this.statusCode = statusCode;
    }

    public StatusException(String str, Exception exc) {
        super(str, exc);
        androidx.core.util.Preconditions.checkStringNotEmpty(str, "Provided message must not be empty.");
        this.statusCode = 13;
    }
}
