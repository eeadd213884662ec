package app.event;

/** Told of one event with its value. */
public interface EventCallback {

    void accept(Object event);
}
