/*
 * Callback for a FloatingActionButton that sets the button's horizontal translation from the
 * BottomAppBar, then calls fab.k with an empty callback and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {

    public final BottomAppBar bottomBar;
    public final int offset;

    public FabTranslateCallback(BottomAppBar bar, int offset) {
        this.bottomBar = bar;
        this.offset = offset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // The value is computed when a runs, from bottomBar.y and the offset fixed at
        // construction.
        fab.setTranslationX(bottomBar.y(offset));
        fab.k(
                new FloatingActionButton.a_2() {
                    @Override
                    public void b() {
                    }
                },
                true);
    }
}
