package app.ride.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class MovieFragmentPagerAdapter extends FragmentStateAdapter {
    public ArrayList<PageListener> listeners = new ArrayList<>();
    public int count;

    /**
     * The page count is set once here and returned unchanged by getItemCount.
     */
    public MovieFragmentPagerAdapter(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity);
        this.count = i;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    public interface PageListener {
        void onChanged();
    }
}
