/*
 * Label and value are set at construction; index stays 0 until assigned.
 */
package app.tracking;

public final class SessionInfo {
    public String label;
    public int index;
    public int value;

    public SessionInfo(String name, int value) {
        this.label = name;
        this.value = value;
    }
}
