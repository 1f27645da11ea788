/*
 * Binds one AnnualSummary.Benefit per row into item_claim_summary_benefit. Each benefit's
 * semicolon-separated inpatient, outpatient, dental and optical strings become amounts passed
 * through the owning SummaryClaimsFragment's labelPrice. Each onBindViewHolder call parses one
 * benefit on its own and only reads itemsData. Every category's usage block has its own try, so
 * one badly formed category still lets the others bind.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;

import java.util.List;

public class AnnualSummaryBenefitAdapter extends RecyclerView.Adapter<AnnualSummaryBenefitAdapter.MyViewHolder> {
    private Activity context;
    private List<AnnualSummary.Benefit> itemsData;
    private SummaryClaimsFragment mainFragment;
    private Double sumTotalFamilyIncured, sumTotalFamilyPaid;

    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public AnnualSummaryBenefitAdapter(Activity context,
                                       List<AnnualSummary.Benefit> itemsData,
                                       SummaryClaimsFragment mainFragment) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMemberNo, tvPolicyNo, tvValidUntil, tvTotalInPatient, tvTotalOutPatient, tvTotalPerFamilyIncured, tvTotalPerFamilyPaid;
        TextView tvNameInpatient, tvUsageInpatient, tvFamilyInPatient, tvNameOutpatient, tvUsageOutpatient, tvFamilyOutpatient,
                tvNameDental, tvUsageDental, tvFamilyDental, tvNameOptical, tvUsageOptical, tvFamilyOptical;
        LinearLayout vTotalPerFamily;
        View vDividerTotal;


        /**
         * Only the total, usage and family views are looked up here. The other declared views stay
         * null in this holder, so binding code must not touch them.
         */
        public MyViewHolder(View view) {
            super(view);
            tvTotalInPatient = (TextView) view.findViewById(R.id.tvTotalInPatient);
            tvTotalOutPatient = (TextView) view.findViewById(R.id.tvTotalOutPatient);
            tvTotalPerFamilyIncured = (TextView) view.findViewById(R.id.tvTotalPerFamilyIncured);
            tvTotalPerFamilyPaid = (TextView) view.findViewById(R.id.tvTotalPerFamilyPaid);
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
    public AnnualSummaryBenefitAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_claim_summary_benefit, parent, false);
        return new AnnualSummaryBenefitAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AnnualSummaryBenefitAdapter.MyViewHolder holder, final int position) {
        final AnnualSummary.Benefit detail = itemsData.get(position);

        /*SET TOTAL ALL BENEFIT*/
        Double totalInPatient = (double) 0, totalOutPatient = (double) 0;
        // Both parses share one try. If the inpatient field fails to parse, the outpatient parse
        // is skipped too, and both totals stay 0. A null field also lands in the catch, because
        // split on null throws. Each total is read from the member's own amount at index 0.
        try {
            // For example, inpatient "150000;300000" gives totalInPatient 150000.
            totalInPatient = totalInPatient + Double.parseDouble(detail.getInpatient().split(";")[0]);
            totalOutPatient = totalOutPatient + Double.parseDouble(detail.getOutpatient().split(";")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvTotalInPatient.setText(mainFragment.labelPrice(totalInPatient));
        holder.tvTotalOutPatient.setText(mainFragment.labelPrice(totalOutPatient));

        /*SET USAGE INPATIENT*/
        String inpatientTotal = "0", inpatientTotalFamily = "0";
        // For "150000;300000" the usage field gets 150000 and the family field 300000. A string
        // with no second field throws at index 1 before either setText, so a recycled holder keeps
        // the previous row's text in both fields.
        try {
            inpatientTotal = detail.getInpatient().split(";")[0];
            inpatientTotalFamily = detail.getInpatient().split(";")[1];
            holder.tvUsageInpatient.setText(mainFragment.labelPrice(Double.parseDouble(inpatientTotal)));
            holder.tvFamilyInPatient.setText(mainFragment.labelPrice(Double.parseDouble(inpatientTotalFamily)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        /*SET USAGE OUTPATIENT*/
        String outpatientTotal = "0", outpatientTotalFamily = "0";
        // Same two-field rule as inpatient. Both fields are read before any setText, so a failure
        // anywhere in the block leaves both outpatient views untouched.
        try {
            outpatientTotal = detail.getOutpatient().split(";")[0];
            outpatientTotalFamily = detail.getOutpatient().split(";")[1];
            holder.tvUsageOutpatient.setText(mainFragment.labelPrice(Double.parseDouble(outpatientTotal)));
            holder.tvFamilyOutpatient.setText(mainFragment.labelPrice(Double.parseDouble(outpatientTotalFamily)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*SET USAGE DENTAL*/
        String dentalTotal = "0", dentalTotalFamily = "0";
        // Dental follows the same pattern, and a null getDental() reaches the catch through split.
        try {
            dentalTotal = detail.getDental().split(";")[0];
            dentalTotalFamily = detail.getDental().split(";")[1];
            holder.tvUsageDental.setText(mainFragment.labelPrice(Double.parseDouble(dentalTotal)));
            holder.tvFamilyDental.setText(mainFragment.labelPrice(Double.parseDouble(dentalTotalFamily)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*SET USAGE OPTICAL*/
        String opticalTotal = "0", opticalTotalFamily = "0";
        // Optical likewise. The local "0" defaults are overwritten before use on success and are
        // never shown on failure.
        try {
            opticalTotal = detail.getOptical().split(";")[0];
            opticalTotalFamily = detail.getOptical().split(";")[1];
            holder.tvUsageOptical.setText(mainFragment.labelPrice(Double.parseDouble(opticalTotal)));
            holder.tvFamilyOptical.setText(mainFragment.labelPrice(Double.parseDouble(opticalTotalFamily)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These totals come from adapter fields rather than from the benefit, so every row shows
        // the same pair.
        holder.tvTotalPerFamilyIncured.setText(mainFragment.labelPrice(sumTotalFamilyIncured));
        holder.tvTotalPerFamilyPaid.setText(mainFragment.labelPrice(sumTotalFamilyPaid));
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

}
