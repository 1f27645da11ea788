/*
 * Feeds a ListView of claim rows, each showing member name, admission date with benefit, claim
 * number, payee description, a colour-coded status and a discharge date cut to its date part. Rows
 * come from ClaimStatusArrayList, which setFilter swaps for a copy of a search result; getCount,
 * getItem, getItemId and getView all read that field instead of the list given to the ArrayAdapter
 * superclass, so the display follows the latest setFilter call.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_design.claims_details;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class of adapter list
 * <p>
 * Create class of Adapter for display a list view
 *
 */
public class ClaimsDetailsAdapter extends ArrayAdapter<ClaimStatus> {

  String string = "FromList";
  String searchText = "";
  private Activity activity;

  private int layoutId;

  /**
   * Per instance, so each adapter uses the inflater of its own activity.
   */
  private LayoutInflater inflater = null;

  /**
   * Backing list for every row lookup; setFilter replaces it rather than changing its contents.
   */
  private List<ClaimStatus> ClaimStatusArrayList;

  public ClaimsDetailsAdapter(Activity activity, List<ClaimStatus> ClaimStatusArrayList) {
    super(activity, R.layout.adapter_claimstatus, ClaimStatusArrayList);
    this.activity = activity;
    this.ClaimStatusArrayList = ClaimStatusArrayList;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setFilter(List<ClaimStatus> searchList, String searchText) {
    // Copying into a new list leaves the caller's searchList and the superclass's list untouched.
    ClaimStatusArrayList = new ArrayList<>();
    ClaimStatusArrayList.addAll(searchList);
    this.searchText = searchText;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A passed-in view is reused as is, but a new ViewHolder is still built on every call, so its
    // view lookups run each time.
    if (convertView == null)
      convertView = inflater.inflate(R.layout.adapter_claimstatus, null);
    final ViewHolder holder = new ViewHolder(convertView);
    convertView.setTag(holder);
    final ClaimStatus row_pos = ClaimStatusArrayList.get(position);

    // Only a status equal to "Closed" in exactly that case is shown in red; every other value is
    // green.
    if (row_pos.getClaimStatus().equals("Closed")) {
      holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.color_red_text_closed));
    } else {
      holder.tvClaimStatus.setTextColor(activity.getResources().getColor(R.color.color_text_green));
    }

    SimpleDateFormatter fm = new SimpleDateFormatter();
    String str_dischargedate = row_pos.getDischargeDate();
    Log.e("str_dischargedate", str_dischargedate + "");

    //format textview detail
    try {
      // A value shaped like yyyy-MM-ddTHH:mm:ss has its T replaced by a space so this pattern
      // matches, then is written back as yyyy-MM-dd only.
      Date dischargedate = fm.stringToDate(str_dischargedate.replace('T', ' '), "yyyy-MM-dd HH:mm:ss");
      str_dischargedate = fm.dateToString(dischargedate, "yyyy-MM-dd");
      holder.tvDischarge.setText(str_dischargedate);

    } catch (Exception e) {
      // A null discharge date fails at replace and any parse error ends here too; both show " - "
      // instead of a date.
      e.printStackTrace();
      holder.tvDischarge.setText(" - ");
    }

    holder.tv_Name.setText(row_pos.getMemberName());
    holder.tvTanggal.setText(row_pos.getAdmissionDate() + ", " + row_pos.getBenefit());
    holder.tvClaimNo.setText(row_pos.getClaimNo());
    holder.tvClaimSource.setText(row_pos.getPayToDesc());
    holder.tvClaimStatus.setText(row_pos.getClaimStatus());

    return convertView;
  }

  @Override
  public int getCount() {
    Log.e("list_claimstatus", ClaimStatusArrayList.size() + "");
    return ClaimStatusArrayList.size();
  }

  @Override
  public ClaimStatus getItem(int position) {
    return ClaimStatusArrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids come from the item's hashCode rather than from its position.
    return ClaimStatusArrayList.get(position).hashCode();
  }

  static class ViewHolder {
    TextView tv_Name, tvTanggal, tvClaimNo, tvDischarge, tvClaimSource, tvClaimStatus;

    ViewHolder(View v) {
      tv_Name = v.findViewById(R.id.tv_Name);
      tvTanggal = v.findViewById(R.id.tvTanggal);
      tvClaimNo = v.findViewById(R.id.tvClaimNo);
      tvDischarge = v.findViewById(R.id.tvDischarge);
      tvClaimSource = v.findViewById(R.id.tvClaimSource);
      tvClaimStatus = v.findViewById(R.id.tvClaimStatus);

    }
  }
}
