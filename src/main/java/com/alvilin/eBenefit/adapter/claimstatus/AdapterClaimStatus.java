/*
 * Fills claim status rows with the member name, admission date with benefit, claim and reference
 * numbers, pay-to description, a colored status and a shortened discharge date. getCount, getItem
 * and getView all read one list field. setFilter replaces that field with a copy of a filtered
 * list and then notifies the view.
 */
package com.alvilin.eBenefit.adapter.claimstatus;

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

public class AdapterClaimStatus extends ArrayAdapter<ClaimStatus> {

	/**
	 * Read by every override that works by position; setFilter swaps it for a new copy.
	 */
	private List<ClaimStatus> ClaimStatusArrayList;
	private LayoutInflater inflater;
	private Activity activity;
	private int layoutId;
	String string = "FromList";
	String searchText = "";

	public AdapterClaimStatus(Activity activity,
			List<ClaimStatus> ClaimStatusArrayList) {
		super(activity, R.layout.adapter_claimstatus, ClaimStatusArrayList);
		this.activity = activity;
		this.ClaimStatusArrayList = ClaimStatusArrayList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setFilter(List<ClaimStatus> newFilteredList, String searchText) {
		ClaimStatusArrayList = new ArrayList<>();
		ClaimStatusArrayList.addAll(newFilteredList);
		this.searchText = searchText;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvTanggal,tvClaimStatus, tv_Name, tvClaimNo, tvDischarge, tvClaimSource,  tvRs, tvReffNo;

		ViewHolder(View v) {
			tv_Name = (TextView) v.findViewById(R.id.tv_Name);
			tvTanggal = (TextView) v.findViewById(R.id.tvTanggal);
			tvClaimNo = (TextView) v.findViewById(R.id.tvClaimNo);
			tvDischarge = (TextView) v.findViewById(R.id.tvDischarge);
			tvClaimSource = (TextView) v.findViewById(R.id.tvClaimSource);
			tvClaimStatus = (TextView) v.findViewById(R.id.tvClaimStatus);
			tvRs = (TextView) v.findViewById(R.id.tvRs);
			tvReffNo = (TextView) v.findViewById(R.id.tvReffNo);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_claimstatus, null);
		}
		final ViewHolder holder = new ViewHolder(rowView);
		rowView.setTag(holder);
		final ClaimStatus item = (ClaimStatusArrayList.get(position));
		// Only the exact text Closed is drawn in the closed red; every other status, including a
		// different letter case, is green.
		if (item.getClaimStatus().equals("Closed")){
			holder.tvClaimStatus.setTextColor(activity.getResources().getColor(
					R.color.color_red_text_closed));
		} else {
			holder.tvClaimStatus.setTextColor(activity.getResources().getColor(
					R.color.color_text_green));
		}
		SimpleDateFormatter mDate = new SimpleDateFormatter();
		String str_dischargedate = item.getDischargeDate();
		Log.e("str_dischargedate", str_dischargedate+"");
		
		try {
			// The T between the date and the time becomes a space so the text matches the pattern,
			// and only the day part is kept, so yyyy-MM-ddTHH:mm:ss turns into yyyy-MM-dd. A null
			// or unparseable value lands in the catch and shows a dash.
			Date date = mDate.stringToDate(str_dischargedate.replace('T',' '), "yyyy-MM-dd HH:mm:ss");
			String str_date2 = mDate.dateToString(date,"yyyy-MM-dd");
			holder.tvDischarge.setText(str_date2);
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvDischarge.setText(" - ");
		}
		holder.tv_Name.setText(item.getMemberName());
		// Admission date and benefit share one view, joined by a comma and a space.
		holder.tvTanggal.setText(item.getAdmissionDate() + ", "+item.getBenefit() );
		holder.tvClaimNo.setText(item.getClaimNo());
		holder.tvReffNo.setText(item.getExclaimid());
		// tvClaimSource here and tvRs below both show the pay-to description.
		holder.tvClaimSource.setText(item.getPayToDesc());
		holder.tvClaimStatus.setText(item.getClaimStatus());
	
			try {
				holder.tvRs.setText(item.getPayToDesc());
			} catch (Exception e) {
				e.printStackTrace();
			}
		return rowView;
	}

	@Override
	public int getCount() {
		Log.e("list_claimstatus", ""+ClaimStatusArrayList.size());
		return ClaimStatusArrayList.size();
	}

	@Override
	public ClaimStatus getItem(int position) {
		return ClaimStatusArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's hashCode, not its position.
		return ClaimStatusArrayList.get(position).hashCode();
	}

}
