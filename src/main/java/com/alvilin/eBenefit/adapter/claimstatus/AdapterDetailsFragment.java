/*
 * Shows claim detail lines, each with a claim number, benefit name, reason code and description,
 * quantity and four money amounts. Each amount arrives as a string, and getView parses it to a
 * double and passes it to labelDecimalPrice for an Rp label. If parsing throws, the raw string
 * goes to setTextUtil, which shows a dash for null or empty text. The adapter's own list field
 * feeds getCount, getItem and getView, and setFilter replaces it with a copy before notifying the
 * view.
 */
package com.alvilin.eBenefit.adapter.claimstatus;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.helper.TextHelper;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterDetailsFragment extends ArrayAdapter<DataFragmentDetails> {

	/**
	 * Read by every override that works by position; setFilter swaps it for a new copy.
	 */
	private List<DataFragmentDetails> DataFragmentDetailsArrayList;
	private LayoutInflater inflater;
	private Context activity;
	private int layoutId;
	String string = "FromList";
	String searchText = "";

	public AdapterDetailsFragment(Context activity,
			List<DataFragmentDetails> DataFragmentDetailsArrayList) {
		super(activity, R.layout.adapter_details_fragment,
				DataFragmentDetailsArrayList);
		this.activity = activity;
		this.DataFragmentDetailsArrayList = DataFragmentDetailsArrayList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setFilter(List<DataFragmentDetails> newFilteredList,
			String searchText) {
		DataFragmentDetailsArrayList = new ArrayList<>();
		DataFragmentDetailsArrayList.addAll(newFilteredList);
		this.searchText = searchText;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tv_No, tv_Benefitname, tvReason, tvJumlah, tvIncured,
				tvPaid, tvCovered, tvExcess,tvRemarks;

		ViewHolder(View v) {
			tv_No = (TextView) v.findViewById(R.id.tv_No);
			tv_Benefitname = (TextView) v.findViewById(R.id.tv_Benefitname);
			tvReason = (TextView) v.findViewById(R.id.tvReason);
			tvJumlah = (TextView) v.findViewById(R.id.tvJumlah);
			tvIncured = (TextView) v.findViewById(R.id.tvIncured);
			tvPaid = (TextView) v.findViewById(R.id.tvPaid);
			tvCovered = (TextView) v.findViewById(R.id.tvCovered);
			tvExcess = (TextView) v.findViewById(R.id.tvExcess);
			tvRemarks = (TextView) v.findViewById(R.id.tvRemarks);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_details_fragment, null);
		}
		final ViewHolder holder = new ViewHolder(rowView);
		rowView.setTag(holder);
		final DataFragmentDetails item = (DataFragmentDetailsArrayList
				.get(position));
		holder.tv_No.setText(item.getClaimNo());
		holder.tv_Benefitname.setText(item.getBenefitName());
		holder.tvReason.setText("Reason: " + item.getReasonCode() + " - "
				+ item.getReasonDesc());
		holder.tvJumlah.setText("" + item.getQty());

		try {

			String st_incurred = item.getIncurred();
			// A null amount or text that is not a number throws here and falls through to the raw
			// text. For example, abc is shown as abc, and a null or empty amount shows a dash.
			Double incurred = Double.parseDouble(st_incurred);
			holder.tvIncured.setText(labelDecimalPrice(incurred));
		} catch (Exception e) {
			e.printStackTrace();
			setTextUtil(holder.tvIncured, item.getIncurred());
		}

		try {

			String st_paid = item.getPaid();
			Double paid = Double.parseDouble(st_paid);
			holder.tvPaid.setText(labelDecimalPrice(paid));
		} catch (Exception e) {
			e.printStackTrace();
			setTextUtil(holder.tvPaid, item.getPaid());
		}

		try {

			// The retained amount is the one shown in the covered view.
			String st_retained = item.getRetained();
			Double retained = Double.parseDouble(st_retained);
			holder.tvCovered.setText(labelDecimalPrice(retained));
		} catch (Exception e) {
			e.printStackTrace();
			setTextUtil(holder.tvCovered, item.getRetained());
		}

		try {

			String st_excess = item.getExcess();
			Double excess = Double.parseDouble(st_excess);
			holder.tvExcess.setText(labelDecimalPrice(excess));
		} catch (Exception e) {
			e.printStackTrace();
			setTextUtil(holder.tvExcess, item.getExcess());
		}

		TextHelper.setTextUtil(holder.tvRemarks, item.getRemarksHeader());

		return rowView;
	}

	/**
	 * Shows a dash for null or empty values, and also if setting the text itself throws.
	 */
	public static void setTextUtil(TextView tvView, String value) {
		try {
			if (value == null || value.equals("")) {
				tvView.setText(" - ");
			} else {
				tvView.setText(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tvView.setText(" - ");
		}
	}

	public String labelDecimalPrice(Double price) {
		try {
			String strPrice;
			// Whole amounts are formatted with no decimals and others with two, so 2000.0 gives
			// 2000 and 1234.5 gives 1234.50.
			if (price % 1 == 0)
				strPrice = String.format("%.0f", price);
			else
				strPrice = String.format("%.2f", price);
			DecimalFormat formatter = null;
			formatter = new DecimalFormat("#,###.##");
			// String.format follows the default locale, which may write the decimal mark as a
			// comma. Turning it into a dot lets parseDouble read the text back.
			strPrice = strPrice.replace(",", ".");
			price = Double.parseDouble(strPrice);
			// The pattern drops trailing decimal zeros and takes its symbols from the default
			// locale. In an English locale, 1234.50 becomes 1,234.5 and 2000 becomes 2,000, giving
			// Rp 1,234.5 and Rp 2,000.
			strPrice = formatter.format(price);

			return "Rp " + strPrice;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when formatting throws, for example for a null price; it returns the plain
		// text of price as it stands.
		return String.valueOf(price);
	}

	@Override
	public int getCount() {
		Log.e("list_detailsfragment", ""+DataFragmentDetailsArrayList.size());
		return DataFragmentDetailsArrayList.size();
	}

	@Override
	public DataFragmentDetails getItem(int position) {
		return DataFragmentDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return DataFragmentDetailsArrayList.get(position).hashCode();
	}

}
