/*
 * Renders benefit summaries as rows, each with a header, a plan value and a numbered sub-list
 * built on the fly inside a LinearLayout. For each detail entry, onBindViewHolder inflates a small
 * content view, writes the benefit name, passes the limit through formatIfNumber and numbers the
 * entry from 1. formatIfNumber is static and can be used outside the adapter. It only rewrites
 * strings made purely of digits, grouping them in threes with dots.
 */
package com.alvilin.eBenefit.adapter.benefit;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.benefit.BenefitSummaryModel;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class BenefitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<BenefitSummaryModel> benefitSummaryModelList;

    public BenefitAdapter(Context context, List<BenefitSummaryModel> benefitModels) {
        this.context = context;
        this.benefitSummaryModelList = benefitModels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BenefitSummaryVH(inflater.inflate(R.layout.item_benefit, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder b, int position) {
        // onCreateViewHolder only ever creates BenefitSummaryVH, so this check always passes; it
        // guards the cast.
        if (b instanceof BenefitSummaryVH) {
            final BenefitSummaryVH h = (BenefitSummaryVH) b;
            // Any exception stops filling this row and is logged, so the row may stay partly
            // bound.
            try {
                final BenefitSummaryModel m = benefitSummaryModelList.get(position);


                h.tvTitle.setText(m.getHeader());
                h.tvValue.setText(m.getPlan());
                // The holder may be reused from another position, so its old sub-rows are removed
                // first. Without this step, sub-rows would pile up on every rebind.
                h.llContentBenefit.removeAllViews();
                LayoutInflater inflate = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                for (int i = 0; i < m.getDetailModelList().size(); i++) {
                    // The content view is inflated with no parent, so its layout params are
                    // applied only when addView attaches it to the row.
                    View v = inflate.inflate(R.layout.item_benefit_content, null);
                    TextView tv_content_title, tv_content_value, tv_content_no;
                    tv_content_title = v.findViewById(R.id.tv_content_title);
                    tv_content_value = v.findViewById(R.id.tv_content_value);
                    tv_content_no = v.findViewById(R.id.tv_content_no);

                    tv_content_title.setText(m.getDetailModelList().get(i).getBenefitName());

                    String limit = formatIfNumber(m.getDetailModelList().get(i).getLimit());
                    tv_content_value.setText(limit);

                    // Numbers are one-based with a trailing dot: index 0 shows "1." and index 2
                    // shows "3.".
                    tv_content_no.setText(String.format("%d.", (i + 1)));
                    h.llContentBenefit.addView(v);
                }
            } catch (Exception e) {
                Log.e("BenefitAdapter", "Failed to bind benefit row at position " + position, e);
            }

        }
    }

    @Override
    public int getItemCount() {
        return benefitSummaryModelList.size();
    }

    class BenefitSummaryVH extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvValue;
        private LinearLayout llContentBenefit;

        public BenefitSummaryVH(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvValue = v.findViewById(R.id.tv_value);
            llContentBenefit = v.findViewById(R.id.lin_content_benefit);
        }
    }

    /**
     * Returns null for null, the grouped number for an all-digit string, and the untouched,
     * untrimmed input otherwise. For example, " 1500000 " trims to "1500000", matches the pattern
     * and prints as "1.500.000". "007" becomes "7" because BigInteger drops leading zeros. "12.5"
     * and "-3" fail the pattern and come back unchanged.
     */
    public static String formatIfNumber(String input) {
        if (input == null) return null;

        String trimmed = input.trim();

        // Check if the string is a number (no decimal allowed)
        if (trimmed.matches("\\d+")) {
            // Any parse or format failure falls through to returning the original input.
            try {
                BigInteger number = new BigInteger(trimmed);
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setGroupingSeparator('.');
                DecimalFormat formatter = new DecimalFormat("#,###", symbols);
                formatter.setGroupingSize(3);
                return formatter.format(number);
            } catch (Exception ignored) {
            }
        }

        return input;
    }


}
