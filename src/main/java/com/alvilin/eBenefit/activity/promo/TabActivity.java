/*
 * Shows a promo page and a quiz page in a swipeable pager, with tabs labelled from a title list
 * kept in step with the fragment list. Both fragments are built once in onCreate, and the adapter
 * hands back those same instances whenever it asks for a page.
 */
package com.alvilin.eBenefit.activity.promo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.promo.fragment.Promo_Fragment;
import com.alvilin.eBenefit.activity.promo.fragment.Quiz_Fragment_New;
import java.util.ArrayList;
import java.util.List;

/**
 * Promo screen (Home "Promo" tile): a promo tab and a quiz/survey tab.
 */
public class TabActivity extends BaseActivity {
    /**
     * Index i here matches index i in titleList, because each fragment is added just before its
     * title.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar("Promo");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        // The order of the adds sets the tab order: position 0 is Promo and position 1 is Quiz.
        fragmentList.add(Promo_Fragment.newInstance());
        titleList.add("Promo");
        fragmentList.add(Quiz_Fragment_New.newInstance());
        titleList.add("Quiz");

        // The fragments are plain Fragments (no BaseFragment title), so the pager is local.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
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
        // With two pages, a limit equal to the list size keeps both fragments alive while swiping,
        // so neither is rebuilt when its tab is revisited.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // The tabs are built from the adapter's getPageTitle, so this call must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
