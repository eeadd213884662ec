/*
 * Passes each value it receives, cast to Boolean, to the home fragment's car list refresh. A value
 * of another type throws ClassCastException and a null value throws NullPointerException.
 */
package app.home;

import app.func.ValueConsumer;

public final class ToggleConsumer implements ValueConsumer {
        public final HomeFragment fragment;
        @Override public final void accept(final Object value) {
            final HomeFragment homeFragment = fragment;
            final boolean isCheck = (Boolean) value;
            final String tag = HomeFragment.TAG;
            homeFragment.refreshCarList(isCheck);
        }
        public ToggleConsumer(final HomeFragment fragment) { this.fragment = fragment; }
    }
