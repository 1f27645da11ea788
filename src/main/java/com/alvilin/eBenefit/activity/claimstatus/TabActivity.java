package com.alvilin.eBenefit.activity.claimstatus;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.fragment.details.Details_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.fragment.status.Status_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.fragment.summary.Summary_Fragment;
import com.alvilin.eBenefit.adapter.PagerAdapter;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One claim from the claim history, in three tabs: status, details and summary. The claim comes as
 * a Gson JSON string in the "json" extra; the fragments read it from {@link #claimStatus}.
 */
public class TabActivity extends BaseActivity {
    public ClaimStatus claimStatus;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The claim must be read before the fragments are created, since they read it at once.
        claimStatus = new Gson().fromJson(getIntent().getStringExtra("json"), ClaimStatus.class);
        setContentView(R.layout.activity_tab);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar(claimStatus.getClaimNo());

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        BaseFragment fragment = Status_Fragment.newInstance();
        fragment.setTitle("Status");
        fragmentList.add(fragment);
        fragment = Details_Fragment.newInstance();
        fragment.setTitle("Details");
        fragmentList.add(fragment);
        fragment = Summary_Fragment.newInstance();
        fragment.setTitle("Summary");
        fragmentList.add(fragment);

        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Formats an amount as "Rp " plus a grouped number with at most two decimals (as the claim
     * adapters do); a null amount is shown as "null".
     */
    public String labelDecimalPrice(Double price) {
        try {
            String strPrice = (price % 1 == 0) ? String.format("%.0f", price) : String.format("%.2f", price);
            DecimalFormat formatter = new DecimalFormat("#,###.##");
            strPrice = formatter.format(Double.parseDouble(strPrice.replace(",", ".")));
            return "Rp " + strPrice;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(price);
        }
    }
}
