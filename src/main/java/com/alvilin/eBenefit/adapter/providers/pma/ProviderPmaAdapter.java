/*
 * Shows PMA provider entries in a RecyclerView, one card each with name, address, city, type,
 * operational time, upper-cased province and remarks reduced from HTML to plain text.
 * onBindViewHolder fills the card, then resets the remarks view to unlimited lines. It posts a
 * check that runs after layout: if the text needs more than two lines, it is cut to two with an
 * ellipsis and a toggle appears. The toggle's own label decides what a click does. The see-more
 * text expands the remarks, and anything else collapses them.
 */
package com.alvilin.eBenefit.adapter.providers.pma;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.pma.list.PmaListXml;

import java.util.List;

public class ProviderPmaAdapter extends RecyclerView.Adapter<ProviderPmaAdapter.ViewHolder> {

    private Context context;
    private List<PmaListXml> pmaList;
    private static LayoutInflater inflater = null;
    private int layoutId;

    String string = "FromList";

    String searchText = "";

    public ProviderPmaAdapter(Context context, List<PmaListXml> pmaList) {
        this.context = context;
        this.pmaList = pmaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_providers_pma, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PmaListXml data = pmaList.get(position);

        holder.tv_Name.setText(data.getNAME().trim());
        holder.tv_Alamat.setText(data.getADDRESS());
        holder.tv_Daerah.setText(data.getCITY());
        // cleanHtml turns a null additional-info value into "", so the view then shows only the
        // label and a space.
        holder.tvRemarks.setText(context.getResources().getString(R.string.label_remark) + " " + cleanHtml(data.getAdditionalInfo()));
        holder.tvProviderType.setText(data.getProviderType());
        holder.tvOperastional.setText(context.getResources().getString(R.string.label_operational_time) + " " + data.getOperationalTime());
        // toUpperCase() with no argument uses the device's default locale.
        holder.tvProvince.setText(data.getProvince().toUpperCase());

        // Line count is known only after layout, so the check is posted to run once the view is
        // measured. With two lines or fewer, the toggle is hidden.
        holder.tvRemarks.setMaxLines(Integer.MAX_VALUE);
        // Holders are recycled, so this undoes what an earlier row left behind, whether clipped
        // lines or the hide label. The posted check then measures the whole new text.
        holder.tvRemarks.setEllipsize(null);
        holder.tvSpannable.setText(context.getString(R.string.see_more));
        holder.tvRemarks.post(new Runnable() {
            @Override
            public void run() {
                // Example: remarks that wrap to five lines give a count of 5, which is above 2, so
                // the view is cut to two lines and the toggle shows. Text of one or two lines
                // hides the toggle.
                if (holder.tvRemarks.getLineCount() > 2) {
                    holder.tvRemarks.setMaxLines(2);
                    holder.tvRemarks.setEllipsize(TextUtils.TruncateAt.END);

                    holder.tvSpannable.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSpannable.setVisibility(View.GONE);
                }
            }
        });

        // No flag is stored. The label text is the only record of whether the remarks are
        // expanded, so bind and both branches here must use the same see_more string for the
        // comparison to match.
        holder.tvSpannable.setOnClickListener(view -> {
            if (holder.tvSpannable.getText().equals(context.getString(R.string.see_more))) {
                // Text is currently collapsed: show all of it
                holder.tvRemarks.setMaxLines(Integer.MAX_VALUE);
                holder.tvRemarks.setEllipsize(null);
                holder.tvSpannable.setText(context.getString(R.string.hide));
            } else {
                // Text is currently expanded: collapse to two lines
                holder.tvRemarks.setMaxLines(2);
                holder.tvRemarks.setEllipsize(TextUtils.TruncateAt.END);
                holder.tvSpannable.setText(context.getString(R.string.see_more));
            }
        });
    }

    /**
     * Returns "" for null. Otherwise it parses in legacy mode, which drops tags and turns entities
     * into their characters. trim then removes the line breaks that block tags leave at the ends.
     * Example: "<p>Open 24h</p>" gives "Open 24h".
     */
    private String cleanHtml(String htmlText) {
        if (htmlText == null) return "";
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    @Override
    public int getItemCount() {
        return pmaList.size();
    }

    /**
     * All view lookups happen once, when the card is created. tvSpannable is the see-more/hide
     * toggle, and the province view is found under the tv_province id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_Name;
        TextView tv_Alamat;
        TextView tv_Daerah;
        TextView tvRemarks;
        CardView cardview;
        TextView tvOperastional;
        TextView tvProviderType;
        TextView tvSpannable;

        TextView tvProvince;

        public ViewHolder(View v) {
            super(v);
            tv_Name = v.findViewById(R.id.tv_Name);
            cardview = v.findViewById(R.id.cardview);
            tv_Alamat = v.findViewById(R.id.tv_Alamat);
            tv_Daerah = v.findViewById(R.id.tv_Daerah);
            tvRemarks = v.findViewById(R.id.tvRemarks);
            tvOperastional = v.findViewById(R.id.tvOperastional);
            tvProviderType = v.findViewById(R.id.tvProviderType);
            tvSpannable = v.findViewById(R.id.tvSpannable);
            tvProvince = v.findViewById(R.id.tv_province);
        }
    }
}
