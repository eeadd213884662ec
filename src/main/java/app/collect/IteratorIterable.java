/*
 * Exposes one Iterator as a Sequence; every iterator() call returns that same instance, so it can
 * be walked only once.
 */
package app.collect;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorIterable implements Sequence<Object> {

	public final Iterator source;

	public IteratorIterable(Iterator iterator) {
		this.source = iterator;
	}

	@Override
	public Iterator<Object> iterator() {
		return source;
	}
}
