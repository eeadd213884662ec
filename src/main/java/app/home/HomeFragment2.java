package app.home;

import android.os.Bundle;

import com.valtatec.jlridecar.R;

/**
 * Supplies only its layout. Initialisation does nothing.
 */
public class HomeFragment2 extends BaseFragment {
    @Override
    public void onInit (Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId () {
        return R.layout.fragment_home_i;
    }

}
