/*
 * Receives whether a touch landed on a span.
 */
package app.text;

public interface TouchSpanListener {
	void setTouchSpanHit(boolean spanHit);
}
