/*
 * Shows a list of benefit rows, each built from one semicolon-separated string that holds a
 * benefit name and two amounts. onCreateViewHolder inflates item_claim_summary_info, MyViewHolder
 * caches its three text views, and onBindViewHolder splits the string and hands each amount to the
 * owning fragment's labelPrice for display.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_elpk.list_benefit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.SummaryClaimsFragment;

import java.util.List;

public class SummaryClaimsListBenefitAdapter extends RecyclerView.Adapter<SummaryClaimsListBenefitAdapter.MyViewHolder> {

    private Activity context;
    /**
     * Each non-null entry must hold at least three fields separated by ';', or reading val[1] or
     * val[2] throws.
     */
    private List<String> itemsData;
    private SummaryClaimsFragment mainFragment;

    public SummaryClaimsListBenefitAdapter(Activity context , List<String> itemsData, SummaryClaimsFragment mainFragment) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvNameBenefit,tvInPatient,tvOutPatient;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvNameBenefit = (TextView) itemView.findViewById(R.id.tvNameBenefit);
            tvInPatient = (TextView) itemView.findViewById(R.id.tvInPatient);
            tvOutPatient = (TextView) itemView.findViewById(R.id.tvOutPatient);
        }
    }

    @Override
    public SummaryClaimsListBenefitAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_summary_info, parent, false);
        return new SummaryClaimsListBenefitAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String data = itemsData.get(position);
        // A null entry skips binding, so the recycled views keep whatever text they last showed.
        if(data != null){
            // each entry is "name;inPatient;outPatient"
            String[] val = data.split(";"); String name = val[0]; String in = val[1]; String out = val[2];
            holder.tvNameBenefit.setText(name);
            // For "Dental;150000;0" the name is "Dental", and "150000" parses to 150000.0 before
            // labelPrice formats it; a non-numeric field makes parseDouble throw
            // NumberFormatException.
            holder.tvInPatient.setText(mainFragment.labelPrice(Double.valueOf(Double.parseDouble(in))));
            holder.tvOutPatient.setText(mainFragment.labelPrice(Double.valueOf(Double.parseDouble(out))));
        }
    }

    @Override
    public int getItemCount() {
        // Null entries still count as rows.
        return itemsData.size();
    }

}
