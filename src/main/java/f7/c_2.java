package f7;

/**
 * A feature a Play services client offers, by name and version.
 */
public final class c_2 {
    public final String name;
    public final long version;

    public c_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
