package app.anr;

import java.io.File;

/**
 * Allows a pass only when the cache directory holds at least one stored entry.
 */
public final class StorePolicy extends CacheLimitPolicy {
    public final String directory;

    public StorePolicy(String directory, CacheLimitPolicy next) {
        super(next);
        this.directory = directory;
    }

    @Override
    protected boolean allows() {
        String[] names = directory == null ? null : new File(directory).list((dir, name) -> name.endsWith(".0"));
        return names != null && names.length > 0;
    }
}
