/*
 * Single-method callback interface that receives one logging.LogEvent value.
 */
package app.codec;

public interface Callback {
    void accept(logging.LogEvent value);
}
