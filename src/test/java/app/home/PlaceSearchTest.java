package app.home;

import static app.home.MapTabFlow.rowWith;
import static app.home.MapTabFlow.texts;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;

import java.util.Arrays;

import org.junit.Test;

/** Job: search places by keyword: tips by city, results with distance and sub-places, more pages, history. */
public class PlaceSearchTest extends AppStart {

    @Test
    public void tipsByCityThenAPickedTipsResult() {
        ExpandSearchPanel search = MapTabFlow.search(startHome(), "站");
        View tips = search.findView(R.id.recycler);
        assertEquals(Arrays.asList("上海市", "北京市", "杭州市"), texts(search.findView(R.id.cities), R.id.name));
        assertEquals(Arrays.asList("上海站", "上海虹桥站"), texts(tips, R.id.name).subList(0, 2));
        assertEquals("火车站 静安区 秣陵路303号", texts(tips, R.id.detail).get(0));

        View row = rowWith(tips, R.id.name, "上海站");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        touch(row.getRootView(), at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f);   // a finger's: the tips lie on top
        idleFor(1000);
        View station = rowWith(search.<View>findView(R.id.search_page).findViewById(R.id.recycler), R.id.label, "上海站");
        assertEquals("0米", ((TextView) station.findViewById(R.id.distance)).getText().toString());
        assertEquals(Arrays.asList("北广场", "南广场"), texts(station.findViewById(R.id.subPoi), R.id.sub_name));
    }

    @Test
    public void submittedKeywordPagesAndIsKeptInHistory() {
        ExpandSearchPanel search = MapTabFlow.search(startHome(), "星巴克");
        click(search.findView(R.id.search));
        idleFor(1000);
        RecyclerView results = search.<View>findView(R.id.search_page).findViewById(R.id.recycler);
        assertEquals(10 + 1, results.getAdapter().getItemCount());   // a page and the load-more footer
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        idleFor(1000);
        assertEquals(11 + 1, results.getAdapter().getItemCount());
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);   // past the last page: the list ends
        idleFor(1000);
        assertEquals(11 + 1, results.getAdapter().getItemCount());

        search.<EditText>findView(R.id.edit_address).setText("");
        idle();
        assertEquals("星巴克", texts(search.<View>findView(R.id.recycler), R.id.name).get(0));
    }

    /** Results hidden with a double back and searched again show each sub-place once, though the list reuses its rows. */
    @Test
    public void searchedAgainShowsEachSubPlaceOnce() {
        ExpandSearchPanel search = MapTabFlow.search(startHome(), "上海站");
        click(search.findView(R.id.search));
        idleFor(1000);
        View results = search.<View>findView(R.id.search_page).findViewById(R.id.recycler);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(1000);
        click(search.findView(R.id.search));
        idleFor(1000);
        assertEquals(Arrays.asList("北广场", "南广场"), texts(rowWith(results, R.id.label, "上海站").findViewById(R.id.subPoi), R.id.sub_name));
    }
}
