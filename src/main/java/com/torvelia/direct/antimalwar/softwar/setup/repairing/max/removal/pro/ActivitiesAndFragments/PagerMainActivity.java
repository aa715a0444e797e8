/*
 * Fragment that pairs a three-tab TabLayout with a ViewPager fed by AdapterPager. Swipes update
 * the selected tab through TabLayoutOnPageChangeListener, and tab taps move the pager and recolour
 * the icons, so the two stay in step. The pager is also published in the static viewPager for
 * other code.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Adapters.AdapterPager;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

public class PagerMainActivity extends Fragment {
    public TabLayout tabLayout;
    AdapterPager pagerAdapter;
    /**
     * Reassigned on each onCreateView, so it refers to the pager of the most recently created
     * view.
     */
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pagerView = inflater.inflate(R.layout.activity_pager, container, false);

        tabLayout = pagerView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.home));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tools));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.about));

        viewPager = pagerView.findViewById(R.id.pager);

        // The adapter's page count comes from the tab count, three here, so pages and tabs stay
        // matched if a tab is added above.
        pagerAdapter = new AdapterPager(getChildFragmentManager(), tabLayout.getTabCount());
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // setOnTabSelectedListener replaces any earlier listener instead of adding another one.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // SRC_IN paints the icon in one colour and keeps its shape from the icon's alpha;
                // the selected tab gets cardColor and the tab being left gets tabIconColor.
                int tabIconColor = ContextCompat.getColor(getContext(), R.color.cardColor);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabIconColor = ContextCompat.getColor(getContext(), R.color.tabIconColor);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return pagerView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();

    }

}
