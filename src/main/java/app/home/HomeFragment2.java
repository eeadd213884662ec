/*
 * Fragment that only supplies its layout resource to the base fragment and sets up no data.
 */
package app.home;

import android.os.Bundle;

import com.valtatec.jlridecar.R;

import permission.ui.BaseFragment;

public class HomeFragment2 extends BaseFragment {
    @Override
    public void initData (Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId () {
        return R.layout.fragment_home_i;
    }

}
