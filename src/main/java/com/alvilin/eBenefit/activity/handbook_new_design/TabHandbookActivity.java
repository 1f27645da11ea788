/*
 * Sets up a two-tab screen: a document list titled "Handbook" and a video list titled "Video",
 * shown in a ViewPager linked to a TabLayout. Two parallel lists hold each page's fragment and its
 * title at the same index. The anonymous adapter reads both lists, so they must be filled in step
 * before the adapter is set.
 */
package com.alvilin.eBenefit.activity.handbook_new_design;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.handbook_new_design.handbook.HandbookPageFragment;
import com.alvilin.eBenefit.activity.handbook_new_design.handbook.HandbookVideoPageFragment;

import java.util.ArrayList;
import java.util.List;

/** The handbook: its documents and its videos, one tab each. */
public class TabHandbookActivity extends BaseActivity {
    /**
     * Page fragments, where index i is page i and matches titleList.get(i).
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels, kept at the same index as their fragments.
     */
    private final List<String> titleList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar("Handbook");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        fragmentList.add(new HandbookPageFragment());
        titleList.add("Handbook");
        fragmentList.add(new HandbookVideoPageFragment());
        titleList.add("Video");

        // With this behaviour only the visible page reaches the resumed state, and the other page
        // stays started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the instance already held in the list, not a new fragment on each call.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        // The limit equals the page count, here 2, so both pages stay created while the user
        // switches tabs and neither is rebuilt.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // page selection in sync.
        tabLayout.setupWithViewPager(viewPager);
    }
}
