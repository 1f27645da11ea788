package com.alvilin.eBenefit.activity.claimstatus.update_elpk;

import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.claims_details.ClaimsDetailsFragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.SummaryClaimsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Claim history (Home "Claim history" tile): update_design's screen on the update_elpk fragments,
 * claim details with the received-date filter and the annual summary of benefits in use.
 */
public class ClaimStatusTabActivity extends com.alvilin.eBenefit.activity.claimstatus.update_design.ClaimStatusTabActivity {

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ClaimsDetailsFragment.newInstance(this, "Claims Details"));
        fragments.add(SummaryClaimsFragment.newInstance(this, "Benefits In Use"));
        return fragments;
    }
}
