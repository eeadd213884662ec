package events;

/**
 * Message delivery between a message bus and the one subscriber it serves.
 */
public final class Hub {
    private Hub() {
    }

    /**
     * Receives each message the bus delivers, on the bus's thread.
     */
    public interface Subscriber {
        void deliver(Object message);
    }
}
