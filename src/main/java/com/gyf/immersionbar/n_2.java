package com.gyf.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Forwards the fragment lifecycle events to the attached bar delegate.
 */
public final class n_2 extends Fragment {

    /**
     * Cleared in onDestroyView. Every callback checks it first, so events before it is assigned or
     * after that clear do nothing.
     */
    public ImmersionDelegate a;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (a != null) {
            Configuration configuration = getResources().getConfiguration();
            a.onActivityCreated(configuration);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (a != null) {
            a.onResume();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (a != null) {
            // onDestroy() runs before the reference is dropped, so it fires at most once per assignment.
            a.onDestroy();
            a = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (a != null) {
            a.onConfigurationChanged(newConfig);
        }
    }
}
