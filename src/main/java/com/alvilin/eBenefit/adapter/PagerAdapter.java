/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through FragmentStatePagerAdapter,
 * taking each tab title from the fragment's getTitle.
 */
package com.alvilin.eBenefit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvilin.eBenefit.activity.BaseFragment;

import java.util.List;

/** Pages of a tab screen: one fragment a page, the tab title being the fragment's title. */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends BaseFragment> fragments;

    public PagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED; the
        // others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The instance held in the list is returned itself, so the list's order must not change
        // while the pager shows it.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
