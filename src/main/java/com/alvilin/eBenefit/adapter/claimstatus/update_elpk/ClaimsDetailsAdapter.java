/*
 * Fills a ListView with claim-status rows. Each row's status chip is coloured by the status text,
 * and the discharge timestamp is reduced to a date. A reclaim action is shown only on pending
 * claims and opens SubmitClaimAddActivity. getCount, getItem and getView all read the
 * ClaimStatusArrayList field rather than the list handed to the superclass. As a result, setFilter
 * changes the displayed rows by replacing that field and then calling notifyDataSetChanged.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_elpk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClaimsDetailsAdapter extends ArrayAdapter<ClaimStatus> {


    /**
     * Per instance, so each adapter uses the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    String string = "FromList";
    String searchText = "";
    private int layoutId;
    private List<ClaimStatus> ClaimStatusArrayList;

    private Activity activity;


    public ClaimsDetailsAdapter(Activity activity, List<ClaimStatus> ClaimStatusArrayList) {
        super(activity, R.layout.adapter_claimstatus, ClaimStatusArrayList);
        this.activity = activity;
        this.ClaimStatusArrayList = ClaimStatusArrayList;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter. An empty list leaves zero rows.
     */
    public void setFilter(List<ClaimStatus> comicModelList, String searchText) {
        ClaimStatusArrayList = new ArrayList<>();
        ClaimStatusArrayList.addAll(comicModelList);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, ViewGroup parent) {
        View rowview = view;
        // A view is inflated only when no recycled row is offered. However, a new holder is built
        // on every call, so the child views are looked up again even for recycled rows.
        if (rowview == null) {
            rowview = inflater.inflate(R.layout.adapter_claimstatus, null);
        }
        final ViewHolder holder = new ViewHolder(rowview);
        rowview.setTag(holder);

        ClaimStatus claimStatus = ClaimStatusArrayList.get(position);
        // The comparisons ignore case, so "PAID" also gets the green chip. Closed and any
        // unmatched status share the same text colour but use different gray backgrounds. A null
        // status throws NullPointerException here.
        if (claimStatus.getClaimStatus().equalsIgnoreCase("Paid")) {
            holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.green_chip_text));
            holder.llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_green));

        } else if (claimStatus.getClaimStatus().equalsIgnoreCase("Pending")) {
            holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.yellow_chip_text));
            holder.llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_yellow));
        } else if (claimStatus.getClaimStatus().equalsIgnoreCase("Rejected")) {
            holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.red_chip_text));
            holder.llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_red));
        } else if (claimStatus.getClaimStatus().equalsIgnoreCase("Closed")) {
            holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.black_32));
            holder.llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_gray));
        } else {
            holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.black_32));
            holder.llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_neutral_gray));
        }

        SimpleDateFormatter dateFormatter = new SimpleDateFormatter();
        String str_dischargedate = claimStatus.getDischargeDate();
        // Concatenating with "" makes a null discharge date log as "null" instead of failing.
        Log.e("str_dischargedate",str_dischargedate+"");

        try {
            // A value shaped like "yyyy-MM-ddTHH:mm:ss" has its T replaced by a space so that it
            // matches the pattern, and it is then printed as "yyyy-MM-dd". A null value or a value
            // that cannot be parsed falls into the catch block and shows " - ".
            Date date = dateFormatter.stringToDate(str_dischargedate.replace('T', ' '), "yyyy-MM-dd HH:mm:ss");
            str_dischargedate = dateFormatter.dateToString(date, "yyyy-MM-dd");
            holder.tvDischarge.setText(str_dischargedate);


        }catch(Exception e){
            e.printStackTrace();
            holder.tvDischarge.setText(" - ");
        }

        holder.tv_Name.setText(claimStatus.getMemberName());
        // The admission date is shown exactly as received, joined to the benefit name with ", ".
        holder.tvTanggal.setText(claimStatus.getAdmissionDate() + ", " + claimStatus.getBenefit());
        holder.tvClaimNo.setText(claimStatus.getClaimNo());
        holder.tvReffNo.setText(claimStatus.getExclaimid());
        holder.tvClaimSource.setText(claimStatus.getPayToDesc());
        holder.tvClaimStatus.setText(claimStatus.getClaimStatus());
        // Listeners are reattached on every bind. The visibility is set in both directions, so a
        // recycled row never keeps a stale reclaim button.
        holder.rlReclaim.setVisibility(claimStatus.getClaimStatus().equalsIgnoreCase("Pending") ? View.VISIBLE : View.GONE);
        holder.rlReclaim.setOnClickListener((v) -> {
            // Only the is_reclaim flag is put on the intent; no claim fields from this row are
            // passed.
            Intent i = new Intent(activity, SubmitClaimAddActivity.class);
            i.putExtra("is_reclaim", true);
            activity.startActivity(i);
        });
        // The arrow and the label forward their clicks to the row, so tapping any part of it
        // starts the same reclaim flow.
        holder.ivArrowReclaim.setOnClickListener((v) -> holder.rlReclaim.performClick());
        holder.tvReclaim.setOnClickListener((v) -> holder.rlReclaim.performClick());
        try {
            // tvRs shows the same pay-to description as tvClaimSource.
            holder.tvRs.setText(claimStatus.getPayToDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rowview;
    }

    @Override
    public int getCount() {
        // Logs the size on every call, and the list view calls this often.
        Log.e("list_claimstatus", "" + ClaimStatusArrayList.size());
        return ClaimStatusArrayList.size();
    }

    @Nullable
    @Override
    public ClaimStatus getItem(int position) {
        return ClaimStatusArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is taken from the ClaimStatus hashCode, so two items with equal hash codes get
        // the same id.
        return ClaimStatusArrayList.get(position).hashCode();
    }

    /**
     * Holds the child views of one row so that getView can fill them without repeating the lookups
     * it just made.
     */
    static class ViewHolder {
        TextView tv_Name;
        TextView tvTanggal;
        TextView tvClaimNo;
        TextView tvDischarge;
        TextView tvClaimSource;
        TextView tvClaimStatus;
        LinearLayout llClaimStatus;
        TextView tvRs;
        TextView tvReffNo;

        RelativeLayout rlReclaim;
        TextView tvReclaim;
        ImageView ivArrowReclaim;

        ViewHolder(View v) {
            tv_Name = v.findViewById(R.id.tv_Name);
            tvTanggal = v.findViewById(R.id.tvTanggal);
            tvClaimNo = v.findViewById(R.id.tvClaimNo);
            tvDischarge = v.findViewById(R.id.tvDischarge);
            tvClaimSource = v.findViewById(R.id.tvClaimSource);
            tvClaimStatus = v.findViewById(R.id.tvClaimStatus);
            llClaimStatus = v.findViewById(R.id.llClaimStatus);
            tvRs = v.findViewById(R.id.tvRs);
            tvReffNo = v.findViewById(R.id.tvReffNo);
            rlReclaim = v.findViewById(R.id.rlReclaim);
            tvReclaim = v.findViewById(R.id.tvReclaim);
            ivArrowReclaim = v.findViewById(R.id.ivArrowReclaim);
        }
    }
}
