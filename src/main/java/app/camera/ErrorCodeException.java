/*
 * Checked exception that carries a message, a cause and an int error code kept in code.
 */
package app.camera;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(String msg, Throwable cause, int code) {
        super(msg, cause);
        this.code = code;
    }
}
