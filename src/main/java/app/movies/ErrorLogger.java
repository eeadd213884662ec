package app.movies;

import app.func.ValueConsumer;

/**
 * The type Error logger.
 */
public final class ErrorLogger implements ValueConsumer {

    /**
     * Accept.
     * @param obj  the obj
     */
    @Override
    public final void accept(Object obj) {

        // The cast throws ClassCastException when the value is not a Throwable.
        Throwable th = (Throwable) obj;

    }

}
