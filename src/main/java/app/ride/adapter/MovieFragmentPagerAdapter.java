/*
 * Supplies a fixed number of pages to a ViewPager2 and keeps a list of the live page fragments so
 * they can be told to refresh. createFragment adds each new CacheMovieFragment to listeners and
 * removes it when its lifecycle reaches ON_DESTROY.
 */
package app.ride.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.movies.CacheMovieFragment;

public final class MovieFragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * Each entry is a page fragment that has been created and not yet destroyed.
     */
    public ArrayList<PageListener> listeners = new ArrayList<>();
    public int count;

    public MovieFragmentPagerAdapter(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity);
        // The page count is fixed here; getItemCount returns it unchanged.
        this.count = i;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    /**
     * Every page lists the downloaded videos (the tree holds no other movie page); each fragment
     * made is added to listeners, so the refresh item rescans it.
     */
    @Override
    public final Fragment createFragment(int position) {
        CacheMovieFragment fragment = new CacheMovieFragment();
        listeners.add(fragment);
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Without this removal, pages the pager destroys would stay in listeners and still
                // receive refreshes.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listeners.remove(fragment);
                }
            }
        });
        return fragment;
    }

    public interface PageListener {
        void onChanged();
    }
}
