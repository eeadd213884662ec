/*
 * Result handed to a ResponseCallback: a status code and, for device info, the reply payload.
 */
package device.socket;

public final class DeviceResponse {
    public byte[] data;
    public int status;
}
