/*
 * Sorts MovieData objects newest first: a later create time on the first argument gives a negative
 * result, so it comes first.
 */
package com.valtatec.exo;

import java.util.Comparator;

public final class CreateTimeComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        MovieData user0 = (MovieData) arg0;
        MovieData user1 = (MovieData) arg1;

        return (int) (user1.getCreateTime() - user0.getCreateTime());
    }
}
