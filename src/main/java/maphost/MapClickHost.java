package maphost;

/**
 * Marks the map view that hosts the map's location, touch and click handling.
 */
public interface MapClickHost {
}
