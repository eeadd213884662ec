package error;

public final class StatusException extends Exception {
    public final int statusCode;

    public StatusException(String str, int statusCode) {
        super(str);
        // The message is checked to be non-empty.
        n7.a_2.r("Provided message must not be empty.", str);
        this.statusCode = statusCode;
    }

    /**
     * The wrapping form always sets status code 13.
     */
    public StatusException(String str, Exception exc) {
        super(str, exc);
        n7.a_2.r("Provided message must not be empty.", str);
        this.statusCode = 13;
    }
}
