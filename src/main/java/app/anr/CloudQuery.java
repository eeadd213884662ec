package app.anr;

/**
 * A cloud item lookup: the layer and the item's id.
 */
public final class CloudQuery {
    public final String layerId;
    public final String id;

    public CloudQuery(String layerId, String id) {
        this.layerId = layerId;
        this.id = id;
    }
}
