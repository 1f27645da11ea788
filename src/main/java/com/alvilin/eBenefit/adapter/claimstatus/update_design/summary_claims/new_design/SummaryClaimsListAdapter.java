/*
 * Builds the summary-claims list as a RecyclerView of members, each row holding a nested
 * RecyclerView of that member's benefit entries drawn by SummaryClaimsListBenefitAdapter. For
 * every row it parses those entries to total in-patient and out-patient amounts, and formats all
 * money through the fragment's labelPrice. Family-wide incurred and paid totals are computed by
 * the caller, passed in once, and made visible only on the first row.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_design.summary_claims.new_design;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims.SummaryClaimsFragment;
import com.alvilin.eBenefit.adapter.claimstatus.update_design.summary_claims.new_design.list_benefit.SummaryClaimsListBenefitAdapter;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.util.DateTimeMasker;

import java.util.List;

/**
 * Class of adapter list of Summary Claims
 */
public class SummaryClaimsListAdapter extends RecyclerView.Adapter<SummaryClaimsListAdapter.MyViewHolder> {
  private List<SummaryClaims> itemsData;
  private Activity context;
  private SummaryClaimsFragment mainFragment;
  /**
   * Fixed at construction; the same values are written into every row, though only row 0 makes
   * them visible.
   */
  private Double sumTotalFamilyIncured, sumTotalFamilyPaid;

  /**
   * View holder class
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvName, tvMemberNo, tvPolicyNo,
        tvValidUntil, tvTotalInPatient, tvTotalOutPatient,
        tvTotalPerFamilyIncured, tvTotalPerFamilyPaid
        ;

    RecyclerView rvList;
    LinearLayout vTotalPerFamily;
    View vDividerTotal;

    public MyViewHolder(View view) {
      super(view);
      tvName = view.findViewById(R.id.tvName);
      rvList = view.findViewById(R.id.rvList);
      tvMemberNo = view.findViewById(R.id.tvMemberNo);
      tvPolicyNo = view.findViewById(R.id.tvPolicyNo);
      tvValidUntil = view.findViewById(R.id.tvValidUntil);
      tvTotalInPatient = view.findViewById(R.id.tvTotalInPatient);
      tvTotalOutPatient = view.findViewById(R.id.tvTotalOutPatient);
      tvTotalPerFamilyIncured = view.findViewById(R.id.tvTotalPerFamilyIncured);
      tvTotalPerFamilyPaid = view.findViewById(R.id.tvTotalPerFamilyPaid);
      vTotalPerFamily = view.findViewById(R.id.vTotalPerFamily);
      vDividerTotal = view.findViewById(R.id.vDividerTotal);

    }
  }

  public SummaryClaimsListAdapter(Activity context, List<SummaryClaims> itemsData, SummaryClaimsFragment mainFragment,
                                  Double sumTotalFamilyIncured, Double sumTotalFamilyPaid) {
    this.context = context;
    this.itemsData = itemsData;
    this.mainFragment = mainFragment;
    this.sumTotalFamilyIncured = sumTotalFamilyIncured;
    this.sumTotalFamilyPaid = sumTotalFamilyPaid;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_claim_status_summary_claims, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    final SummaryClaims data = itemsData.get(position);

    // Name and member number are cleared when null so a recycled holder does not show the previous
    // member; policy number and validity period are set only when present, so otherwise they keep
    // earlier text.
    if (data.getMemberName() != null)
    {
      holder.tvName.setText(data.getMemberName());
    }
    else
    {
      holder.tvName.setText("");
    }
    if (data.getMemberNo() != null)
    {
      holder.tvMemberNo.setText(data.getMemberNo());
    }
    else
    {
      holder.tvMemberNo.setText("");
    }
    if (data.getPolicyNo() != null)
    {
      holder.tvPolicyNo.setText(data.getPolicyNo());
    }

    if (data.getEffectiveDate() != null &&
        data.getRenewalDate() != null)
    {
      holder.tvValidUntil.setText(DateTimeMasker.changeClaimsSummaryDate(data.getEffectiveDate())+ " - "
          + DateTimeMasker.changeClaimsSummaryDate(data.getRenewalDate()));
    }

    // each entry is "name;inPatient;outPatient"
    Double sumInPatient = 0.0;
    Double sumOutPatient = 0.0;
    // Fields 1 and 2 of each entry are summed: entries "a;100;50" and "b;20.5;0" give 120.5
    // in-patient and 50.0 out-patient. An empty list gives 0.0 for both; an entry with fewer than
    // three fields or a non-numeric amount throws out of onBindViewHolder.
    for (int i = 0; i < data.getData().size(); i ++)
    {
      String[] byData = ((String) data.getData().get(i)).split(";");
      sumInPatient += Double.parseDouble(byData[1]);
      sumOutPatient += Double.parseDouble(byData[2]);
    }

    // A new inner adapter and layout manager are created on every bind, built from this member's
    // entries.
    final SummaryClaimsListBenefitAdapter adapter = new SummaryClaimsListBenefitAdapter(context, data.getData(), mainFragment);
    holder.rvList.setAdapter(adapter);
    LinearLayoutManager byLayoutManager = new LinearLayoutManager(context);
    holder.rvList.setLayoutManager(byLayoutManager);
    // Nested scrolling is turned off for the inner list, which sits inside a row of the outer
    // list.
    holder.rvList.setNestedScrollingEnabled(false);

    holder.tvTotalInPatient.setText(mainFragment.labelPrice(sumInPatient));
    holder.tvTotalOutPatient.setText(mainFragment.labelPrice(sumOutPatient));

    // Only the first row shows the family totals block; every other row hides it and shows a
    // divider instead, so the totals appear once at the top.
    if (position == 0)
    {
      holder.vTotalPerFamily.setVisibility(View.VISIBLE);
      holder.vDividerTotal.setVisibility(View.GONE);
    }
    else
    {
      holder.vTotalPerFamily.setVisibility(View.GONE);
      holder.vDividerTotal.setVisibility(View.VISIBLE);
    }

    holder.tvTotalPerFamilyIncured.setText(mainFragment.labelPrice(sumTotalFamilyIncured));
    holder.tvTotalPerFamilyPaid.setText(mainFragment.labelPrice(sumTotalFamilyPaid));

  }

  @Override
  public int getItemCount() {
    return itemsData.size();
  }



}
