/*
 * Shows one benefit string per row in item_claim_summary_info. The name is the text before the
 * first semicolon. The part after it is split at a colon into inpatient and outpatient amounts,
 * which go through the fragment's labelPrice. Missing or non-numeric amounts are caught one by
 * one, so the name still binds.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;

import java.util.List;

public class SummaryClaimsListBenefitAdapter extends RecyclerView.Adapter<SummaryClaimsListBenefitAdapter.MyViewHolder> {
    private Activity context;
    private List<String> itemsData;
    private SummaryClaimsFragment mainFragment;

    public SummaryClaimsListBenefitAdapter(Activity context,
                                           List<String> itemsData,
                                           SummaryClaimsFragment mainFragment) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameBenefit, tvInPatient, tvOutPatient;


        public MyViewHolder(View view) {
            super(view);
            tvNameBenefit = view.findViewById(R.id.tvNameBenefit);
            tvInPatient = view.findViewById(R.id.tvInPatient);
            tvOutPatient = view.findViewById(R.id.tvOutPatient);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_claim_summary_info, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String detail = itemsData.get(position);
        // A null entry binds nothing, leaving a recycled holder's previous text.
        if (detail != null) {
            // format: "name;inpatient:outpatient"
            String[] separated = detail.split(";");
            holder.tvNameBenefit.setText(separated[0]);
            // For example, "Dental;120000:80000" gives name Dental, inpatient 120000 and
            // outpatient 80000. An entry with no semicolon throws here, outside any try.
            String[] split_b = separated[1].split(":");
            String inPatients = "0.0", outPatient = "0.0";
            try {
                inPatients = split_b[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // With no colon, split_b has one element, so this index fails and outPatient stays
                // "0.0".
                outPatient = split_b[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A non-numeric amount skips only its own setText, so that field keeps whatever it
                // showed before.
                holder.tvInPatient.setText(mainFragment.labelPrice(Double.parseDouble(inPatients)));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            try {
                holder.tvOutPatient.setText(mainFragment.labelPrice(Double.parseDouble(outPatient)));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

}
