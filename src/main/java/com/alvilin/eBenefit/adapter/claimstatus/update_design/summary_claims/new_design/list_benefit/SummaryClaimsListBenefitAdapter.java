/*
 * Shows one row per benefit string in a RecyclerView, splitting each string into a name and two
 * amounts. The amounts are passed through the fragment's labelPrice before they are displayed. The
 * rows are read from the list given to the constructor, so the caller must notify the adapter
 * after changing that list.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_design.summary_claims.new_design.list_benefit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims.SummaryClaimsFragment;

import java.util.List;

public class SummaryClaimsListBenefitAdapter extends RecyclerView.Adapter<SummaryClaimsListBenefitAdapter.MyViewHolder> {
    private List<String> itemsData;
    private Activity context;
    private SummaryClaimsFragment mainFragment;

    /**
     * The list is stored by reference, so getItemCount and onBindViewHolder always see its current
     * contents.
     */
    public SummaryClaimsListBenefitAdapter(Activity context, List<String> itemsData, SummaryClaimsFragment mainFragment) {
        this.context = context;
        this.itemsData = itemsData;
        this.mainFragment = mainFragment;
        }
        @NonNull
        @Override
        public SummaryClaimsListBenefitAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_claim_summary_info, parent, false);

            return new MyViewHolder(view);
        }

        // Each item is "name;inPatient;outPatient"
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int listPosition) {
            String listBenefit = itemsData.get(listPosition);
            // A null entry is skipped entirely, so a recycled row keeps whatever text the previous
            // item left in it.
            if (listBenefit != null) {
                // For an entry with fewer than three fields, arr[1] or arr[2] throws
                // ArrayIndexOutOfBoundsException. A non-numeric amount makes parseDouble throw
                // NumberFormatException. For example, "Dental;150000;0" gives the name "Dental",
                // an in-patient amount of 150000.0 and an out-patient amount of 0.0.
                String[] arr = listBenefit.split(";");
                holder.tvNameBenefit.setText(arr[0]);
                String inPatient = arr[1];
                String outPatient = arr[2];
                holder.tvInPatient.setText(mainFragment.labelPrice(Double.valueOf(Double.parseDouble(inPatient))));
                holder.tvOutPatient.setText(mainFragment.labelPrice(Double.valueOf(Double.parseDouble(outPatient))));
            }
        }

        // Count Total items
        @Override
        public int getItemCount() {
            return itemsData.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvNameBenefit, tvInPatient, tvOutPatient;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.tvNameBenefit = (TextView) itemView.findViewById(R.id.tvNameBenefit);
                this.tvInPatient = (TextView) itemView.findViewById(R.id.tvInPatient);
                this.tvOutPatient = (TextView) itemView.findViewById(R.id.tvOutPatient);
            }
        }
    }
