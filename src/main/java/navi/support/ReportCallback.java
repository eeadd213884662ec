package navi.support;

/** The callback handed to a navigation statistics report; it records that the report ran. */
public final class ReportCallback {
    public volatile boolean reported;
}
