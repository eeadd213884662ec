/*
 * Drains a Sequence into a list: zero elements give EmptyList.INSTANCE, one gives
 * BaseListFactory.listOf of it, and two or more return the filled ArrayList itself.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.EmptyList;

import kotlin.sequences.Sequence;

import lists.BaseListFactory;

public final class Iterables extends BaseIterables {

	public static final List toList(Sequence iterable) {
		final ArrayList target = new ArrayList<>();
		for (Iterator iterator = iterable.iterator(); iterator.hasNext();) {
			target.add(iterator.next());
		}
		switch (target.size()) {
			case 0: return EmptyList.INSTANCE;
			case 1: return BaseListFactory.listOf(target.get(0));
		}
		return target;
	}
	
}
