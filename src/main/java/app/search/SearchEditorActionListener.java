/*
 * Starts a keyword search when the soft keyboard's search action is pressed, with the same steps
 * as the panel's search button: blank text shows a toast, otherwise the keyword is saved to
 * history and searched in the current city.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.mapsearch.MyLocationGeocoder;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ExpandSearchPanel search;

    public SearchEditorActionListener(ExpandSearchPanel search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
        ExpandSearchPanel panel = search;
        // Other editor actions, such as done or next, do nothing here.
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            Editable e = panel.addressInput.input.getText();
            String s = (TextUtils.isEmpty(e) || TextUtils.isEmpty(e.toString()))
                    ? null : e.toString();
            if (s == null) {
                Toast.makeText(view.getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            } else {
                panel.addressInput.suggestions.saveHistory(s, null);
                panel.pageController.search(s,
                        MyLocationGeocoder.SingletonHolder.instance.getCityCode(), null);
            }
        }
        // Returning false leaves the action unhandled even after a search, so the text view still
        // applies its default handling.
        return false;
    }
}
