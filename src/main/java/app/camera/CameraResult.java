/*
 * Abstract result holding a count and a failure, where the failure carries an int code and a
 * cause.
 */
package app.camera;

public abstract class CameraResult {

    public abstract static class Failure {

        public abstract int getCode();

        public abstract Throwable getCause();
    }

    public abstract int getCount();
    public abstract Failure getFailure();
}
