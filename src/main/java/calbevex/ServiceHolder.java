/*
 * Holds a single static ServiceHolder reference and nothing else.
 */
package calbevex;

public final class ServiceHolder {
    public static ServiceHolder instance;
}
