/*
 * Creates pages by position and keeps a map of the fragments that currently exist, so the host can
 * reach a live page through getRegisteredFragment.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AboutFragment;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.HomeFragment;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.ToolsFragment;

/**
 * Pages of the main screen: Home, Tools and About, one for each tab.
 */
public class AdapterPager extends FragmentStatePagerAdapter {
    /**
     * The page count reported to the pager. getItem covers 0 and 1 and gives About for any other
     * position.
     */
    int numOfTabs;
    /**
     * Holds only live fragments, because the state adapter destroys pages that go out of range and
     * may bring them back from saved state.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public AdapterPager(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ToolsFragment();
            default:
                return new AboutFragment();
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored from saved state rather than one from getItem, so
        // recording it here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super, so the map never holds a fragment the adapter has let go.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment instantiated at position, or null while it is not.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
