package com.alvilin.eBenefit.activity.membership;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.membership.fragment.Account_Fragment;
import com.alvilin.eBenefit.activity.membership.fragment.Benefit_Fragment;
import com.alvilin.eBenefit.activity.membership.fragment.Data_Fragment;
import com.alvilin.eBenefit.activity.membership.tab_member.fragment.Handbook_Crocodic_Fragment;
import com.alvilin.eBenefit.model.membership.Membership;

import java.util.ArrayList;
import java.util.List;

/**
 * One membership (a row of MembershipActivity): member data, bank account, benefits and handbook
 * tabs. The member comes as a Gson JSON string in the "json" extra; the fragments read it from
 * {@link #datamembership}.
 */
public class TabActivity extends BaseActivity {
    public Membership datamembership;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member must be read before the fragments are created, since they read it at once.
        datamembership = new Gson().fromJson(getIntent().getStringExtra("json"), Membership.class);
        setContentView(R.layout.activity_tab);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar(datamembership.getMemberName());

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        fragmentList.add(Data_Fragment.newInstance());
        titleList.add("Data");
        fragmentList.add(Account_Fragment.newInstance());
        titleList.add("Account");
        fragmentList.add(Benefit_Fragment.newInstance());
        titleList.add("Benefit");
        // Shows the handbook list, or switches itself to the PDF handbook.
        fragmentList.add(new Handbook_Crocodic_Fragment());
        titleList.add("Handbook");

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
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
    }
}
