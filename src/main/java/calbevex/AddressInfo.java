/*
 * Holds a reverse-geocoded address string with the point it describes.
 */
package calbevex;

import com.amap.api.services.core.LatLonPoint;

public final class AddressInfo {
    public String formatAddress;
    public LatLonPoint point;
}
