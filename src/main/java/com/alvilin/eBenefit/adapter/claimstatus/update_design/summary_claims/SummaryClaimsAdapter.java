/*
 * Feeds a ListView with one summary row per member: name, member number, policy number and a
 * policy period built from the effective and renewal dates. It keeps its own row list, which
 * setFilter replaces with a copy of a search result, and getCount, getItem, getItemId and getView
 * all read that list rather than the one passed to the ArrayAdapter superclass.
 */
package com.alvilin.eBenefit.adapter.claimstatus.update_design.summary_claims;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims.SummaryClaimsFragment;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;

import java.util.ArrayList;
import java.util.List;

/**
 * Class of adapter list
 * <p>
 * Create class of Adapter for display a list view
 *
 */
public class SummaryClaimsAdapter extends ArrayAdapter<SummaryClaims> {

  String string = "FromList";
  String searchText = "";
  private Activity activity;

  private int layoutId;

  /**
   * Per instance, so each adapter uses the inflater of its own activity.
   */
  private LayoutInflater inflater = null;
  private SummaryClaimsFragment mainFragment;

  /**
   * Rows shown by the adapter; because setFilter assigns a new list here, later changes to the old
   * list no longer affect the display.
   */
  private List<SummaryClaims> ClaimStatusArrayList;

  public SummaryClaimsAdapter(Activity activity, List<SummaryClaims> ClaimStatusArrayList, SummaryClaimsFragment mainFragment) {
    super(activity, R.layout.item_claim_status_summary_claims, ClaimStatusArrayList);
    this.activity = activity;
    this.ClaimStatusArrayList = ClaimStatusArrayList;
    this.mainFragment = mainFragment;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * The search text is stored, the row list becomes a fresh copy of searchList, and the list is
   * told to redraw.
   */
  public void setFilter(List<SummaryClaims> searchList, String searchText) {
    ClaimStatusArrayList = new ArrayList<>();
    ClaimStatusArrayList.addAll(searchList);
    this.searchText = searchText;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // The view is inflated only when none is passed in; a recycled view is reused but its holder
    // is rebuilt.
    if (convertView == null)
      convertView = inflater.inflate(R.layout.item_claim_status_summary_claims, null);
    final ViewHolder holder = new ViewHolder(convertView);
    convertView.setTag(holder);
    final SummaryClaims row_pos = ClaimStatusArrayList.get(position);

    // Each text is set only when its value is non-null, so on a recycled view a null field leaves
    // the earlier row's text in place.
    if (row_pos.getMemberName() != null)
    {
      holder.tvName.setText(row_pos.getMemberName());
    }
    if (row_pos.getMemberNo() != null)
    {
      holder.tvMemberNo.setText(row_pos.getMemberNo());
    }

    if (row_pos.getPolicyNo() != null)
    {
      holder.tvPolicyNo.setText(row_pos.getPolicyNo());
    }

    See.logE("efektiveDate", "" + row_pos.getEffectiveDate());
    See.logE("renewalDate", "" + row_pos.getRenewalDate());
    // The period is shown only when both dates exist; each goes through
    // DateTimeMasker.changeClaimsSummaryDate and the two are joined as "start - end".
    if (row_pos.getEffectiveDate() != null &&
        row_pos.getRenewalDate() != null)
    {
      holder.tvTanggalPolis.setText(DateTimeMasker.changeClaimsSummaryDate(row_pos.getEffectiveDate())+ " - "
          + DateTimeMasker.changeClaimsSummaryDate(row_pos.getRenewalDate()));
    }

    return convertView;
  }

  @Override
  public int getCount() {
    Log.e("list_claimstatus", ClaimStatusArrayList.size() + "");
    return ClaimStatusArrayList.size();
  }

  @Override
  public SummaryClaims getItem(int position) {
    return ClaimStatusArrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids come from the item's hashCode rather than from its position.
    return ClaimStatusArrayList.get(position).hashCode();
  }

  static class ViewHolder {
    TextView tvName, tvMemberNo, tvBenefit, tvIncured,
        tvPaid, tvExcess, tvRetained, tvPolicyNo, tvTanggalPolis;


    ViewHolder(View v) {
      tvName = v.findViewById(R.id.tvName);
      tvMemberNo = v.findViewById(R.id.tvMemberNo);
      tvPolicyNo = v.findViewById(R.id.tvPolicyNo);
      tvBenefit = v.findViewById(R.id.tvBenefit);
      tvIncured = v.findViewById(R.id.tvIncured);
      tvPaid = v.findViewById(R.id.tvPaid);
      tvExcess = v.findViewById(R.id.tvExcess);
      tvTanggalPolis = v.findViewById(R.id.tvTanggalPolis);
    }
  }
}
