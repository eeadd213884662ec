package app.anr;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves host names with the system's resolver.
 */
public final class DefaultResolver {
    public InetAddress[] resolve(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
