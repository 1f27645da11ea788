/*
 * Binds one SummaryClaims member per row into item_annual_status_summary. Each row shows the name,
 * member and policy numbers, a validity range, and a nested list of that member's benefit strings
 * rendered by SummaryClaimsListBenefitAdapter. The caller computes the family incurred and paid
 * totals and passes them in once at construction; every row shows them unchanged. The per-row
 * inpatient and outpatient totals are always shown as zero.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.util.DateTimeMasker;

import java.util.List;

public class AnnualSummaryListAdapter extends RecyclerView.Adapter<AnnualSummaryListAdapter.MyViewHolder> {
    private Activity context;
    private List<SummaryClaims> itemsData;
    private SummaryClaimsFragment mainFragment;
    private Double sumTotalFamilyIncured, sumTotalFamilyPaid;

    /**
     * The totals are fixed for this adapter's lifetime, so different sums need a new adapter
     * instance.
     */
    public AnnualSummaryListAdapter(Activity context,
                                    List<SummaryClaims> itemsData,
                                    SummaryClaimsFragment mainFragment,
                                    Double sumTotalFamilyIncured,
                                    Double sumTotalFamilyPaid
    ) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
        this.sumTotalFamilyIncured = sumTotalFamilyIncured;
        this.sumTotalFamilyPaid = sumTotalFamilyPaid;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMemberNo, tvPolicyNo, tvValidUntil, tvTotalInPatient, tvTotalOutPatient, tvTotalPerFamilyIncured, tvTotalPerFamilyPaid;
        TextView tvNameInpatient, tvUsageInpatient, tvFamilyInPatient, tvNameOutpatient, tvUsageOutpatient, tvFamilyOutpatient,
                tvNameDental, tvUsageDental, tvFamilyDental, tvNameOptical, tvUsageOptical, tvFamilyOptical;
        LinearLayout vTotalPerFamily;
        RecyclerView rvList;
        View vDividerTotal;


        /**
         * Besides the name, number, validity, rvList and per-family views, this holder also finds
         * the category views, but onBindViewHolder never binds them.
         */
        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            rvList = view.findViewById(R.id.rvList);
            tvMemberNo = (TextView) view.findViewById(R.id.tvMemberNo);
            tvPolicyNo = (TextView) view.findViewById(R.id.tvPolicyNo);
            tvValidUntil = (TextView) view.findViewById(R.id.tvValidUntil);
            tvTotalInPatient = (TextView) view.findViewById(R.id.tvTotalInPatient);
            tvTotalOutPatient = (TextView) view.findViewById(R.id.tvTotalOutPatient);
            tvTotalPerFamilyIncured = (TextView) view.findViewById(R.id.tvTotalPerFamilyIncured);
            tvTotalPerFamilyPaid = (TextView) view.findViewById(R.id.tvTotalPerFamilyPaid);
            vTotalPerFamily = (LinearLayout) view.findViewById(R.id.vTotalPerFamily);
            vDividerTotal = view.findViewById(R.id.vDividerTotal);

            tvNameInpatient = (TextView) view.findViewById(R.id.tvNameInpatient);
            tvUsageInpatient = (TextView) view.findViewById(R.id.tvUsageInpatient);
            tvFamilyInPatient = (TextView) view.findViewById(R.id.tvFamilyInPatient);
            tvNameOutpatient = (TextView) view.findViewById(R.id.tvNameOutpatient);
            tvUsageOutpatient = (TextView) view.findViewById(R.id.tvUsageOutpatient);
            tvFamilyOutpatient = (TextView) view.findViewById(R.id.tvFamilyOutpatient);
            tvNameDental = (TextView) view.findViewById(R.id.tvNameDental);
            tvUsageDental = (TextView) view.findViewById(R.id.tvUsageDental);
            tvFamilyDental = (TextView) view.findViewById(R.id.tvFamilyDental);
            tvNameOptical = (TextView) view.findViewById(R.id.tvNameOptical);
            tvUsageOptical = (TextView) view.findViewById(R.id.tvUsageOptical);
            tvFamilyOptical = (TextView) view.findViewById(R.id.tvFamilyOptical);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_annual_status_summary, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SummaryClaims detail = itemsData.get(position);
        // A null name or member number clears its field; other null fields skip their setText,
        // so a recycled row keeps the text of the member bound before it.
        if (detail.getMemberName() != null) {
            holder.tvName.setText(detail.getMemberName());
        } else {
            holder.tvName.setText("");
        }
        if (detail.getMemberNo() != null) {
            holder.tvMemberNo.setText(detail.getMemberNo());
        } else {
            holder.tvMemberNo.setText("");
        }
        if (detail.getPolicyNo() != null) {
            holder.tvPolicyNo.setText(detail.getPolicyNo());
        }

        // Both dates must be present. Each is reformatted by
        // DateTimeMasker.changeClaimsSummaryDate and the two are joined as "start - end". If
        // either is missing the field is left as it was.
        if (detail.getEffectiveDate() != null && detail.getRenewalDate() != null) {
            holder.tvValidUntil.setText(DateTimeMasker.changeClaimsSummaryDate(detail.getEffectiveDate()) + " - " + DateTimeMasker.changeClaimsSummaryDate(detail.getRenewalDate()));
        }

        // A fresh nested adapter and layout manager are built on every bind, so the inner list
        // always shows this member's getData() list even when the holder is recycled.
        SummaryClaimsListBenefitAdapter adapter = new SummaryClaimsListBenefitAdapter(context, detail.getData(), mainFragment);
        holder.rvList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.rvList.setLayoutManager(manager);
        // With nested scrolling off, the outer list handles scrolling for the inner rvList.
        holder.rvList.setNestedScrollingEnabled(false);

        // Both fields always get the formatted value of zero, whatever the member's data.
        holder.tvTotalInPatient.setText(mainFragment.labelPrice(0.0));
        holder.tvTotalOutPatient.setText(mainFragment.labelPrice(0.0));

        // Every row receives the same family totals that were supplied to the constructor.
        holder.tvTotalPerFamilyIncured.setText(mainFragment.labelPrice(sumTotalFamilyIncured));
        holder.tvTotalPerFamilyPaid.setText(mainFragment.labelPrice(sumTotalFamilyPaid));
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

}
