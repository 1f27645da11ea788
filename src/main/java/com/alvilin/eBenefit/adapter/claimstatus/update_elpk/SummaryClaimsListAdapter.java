/*
 * Shows one summary card per member. Each card totals the member's in-patient and out-patient
 * amounts from the "name;inPatient;outPatient" strings and nests a benefit list built from the
 * same strings. The family-wide totals passed to the constructor are printed identically on every
 * card. All amounts are formatted through the fragment's labelPrice.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_elpk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.SummaryClaimsFragment;
import com.alvilin.eBenefit.adapter.claimstatus.update_elpk.list_benefit.SummaryClaimsListBenefitAdapter;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.util.DateTimeMasker;

import java.util.List;

public class SummaryClaimsListAdapter extends RecyclerView.Adapter<SummaryClaimsListAdapter.MyViewHolder> {
    private List<SummaryClaims> itemsData;
    private Activity context;
    private SummaryClaimsFragment mainFragment;
    /**
     * These two values are fixed when the adapter is created and are not recomputed from
     * itemsData.
     */
    private Double sumTotalFamilyIncured;
    private Double sumTotalFamilyPaid;

    public SummaryClaimsListAdapter(Activity context, List<SummaryClaims> itemsData, SummaryClaimsFragment mainFragment, Double sumTotalFamilyIncured, Double sumTotalFamilyPaid) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
        this.sumTotalFamilyIncured = sumTotalFamilyIncured;
        this.sumTotalFamilyPaid = sumTotalFamilyPaid;
    }

    @NonNull
    @Override
    public SummaryClaimsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_claim_status_summary_claims, parent, false);

        return new MyViewHolder(view);
    }

    // Load data according to their position
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int listPosition) {
        SummaryClaims list = itemsData.get(listPosition);

        // A null name or member number clears its field; other null fields are skipped, so a
        // recycled card keeps the previous member's text there.
        if (list.getMemberName() != null) {
            holder.tvName.setText(list.getMemberName());
        } else {
            holder.tvName.setText("");
        }
        if (list.getMemberNo() != null) {
            holder.tvMemberNo.setText(list.getMemberNo());
        } else {
            holder.tvMemberNo.setText("");
        }
        if (list.getPolicyNo() != null) {
            holder.tvPolicyNo.setText(list.getPolicyNo());
        }
        // The period is written only when both dates are present, as "effective - renewal", with
        // each date passed through DateTimeMasker.
        if (list.getEffectiveDate() != null && list.getRenewalDate() != null) {
            holder.tvValidUntil.setText(DateTimeMasker.changeClaimsSummaryDate(list.getEffectiveDate()) + " " + "-" + " " + DateTimeMasker.changeClaimsSummaryDate(list.getRenewalDate()));
        }
        // The totals restart at zero for every bind, so they never carry over from the card
        // previously held by this holder.
        double doubInPatient = 0;
        double doubOutPatient = 0;

        // Each item is "name;inPatient;outPatient"
        for (int i = 0; i < list.getData().size(); i++) {
            String[] arr = (list.getData().get(i).split(";"));
            Double inPatient = Double.parseDouble(arr[1]);
            doubInPatient += inPatient;
            Double outPatient = Double.parseDouble(arr[2]);
            doubOutPatient += outPatient;
        }

        // A new nested adapter and layout manager are attached on each bind. Nested scrolling is
        // turned off so that the inner list moves with the outer one instead of scrolling on its
        // own.
        SummaryClaimsListBenefitAdapter itemListBenefitAdapter = new SummaryClaimsListBenefitAdapter(context, list.getData(), mainFragment);
        holder.rvList.setAdapter(itemListBenefitAdapter);
        holder.rvList.setLayoutManager(new LinearLayoutManager(context));
        holder.rvList.setNestedScrollingEnabled(false);
        holder.tvTotalInPatient.setText(mainFragment.labelPrice(Double.valueOf(doubInPatient)));
        holder.tvTotalOutPatient.setText(mainFragment.labelPrice(Double.valueOf(doubOutPatient)));

        holder.tvTotalPerFamilyIncured.setText(mainFragment.labelPrice(sumTotalFamilyIncured));
        holder.tvTotalPerFamilyPaid.setText(mainFragment.labelPrice(sumTotalFamilyPaid));
    }

    // Count Total items
    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * vTotalPerFamily and vDividerTotal are looked up here, but onBindViewHolder never changes
         * them.
         */
        TextView tvName, tvMemberNo, tvPolicyNo, tvValidUntil, tvTotalInPatient, tvTotalOutPatient, tvTotalPerFamilyIncured, tvTotalPerFamilyPaid;
        RecyclerView rvList;
        LinearLayout vTotalPerFamily;
        View vDividerTotal;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.rvList = (RecyclerView) itemView.findViewById(R.id.rvList);
            this.tvMemberNo = (TextView) itemView.findViewById(R.id.tvMemberNo);
            this.tvPolicyNo = (TextView) itemView.findViewById(R.id.tvPolicyNo);
            this.tvValidUntil = (TextView) itemView.findViewById(R.id.tvValidUntil);
            this.tvTotalInPatient = (TextView) itemView.findViewById(R.id.tvTotalInPatient);
            this.tvTotalOutPatient = (TextView) itemView.findViewById(R.id.tvTotalOutPatient);
            this.tvTotalPerFamilyIncured = (TextView) itemView.findViewById(R.id.tvTotalPerFamilyIncured);
            this.tvTotalPerFamilyPaid = (TextView) itemView.findViewById(R.id.tvTotalPerFamilyPaid);
            this.vTotalPerFamily = (LinearLayout) itemView.findViewById(R.id.vTotalPerFamily);
            this.vDividerTotal = (View) itemView.findViewById(R.id.vDividerTotal);
        }
    }
}
