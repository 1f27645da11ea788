/*
 * Binds claim procedure entries to list rows, showing each entry's name, its description unless
 * hidden, and an icon loaded with Picasso. getCount, getItem and getView all read the adapter's
 * own list field. setFilter swaps that field for a copy of a filtered list and asks the view to
 * redraw. The BaseActivity passed in supplies the inflater and the context for image loading and
 * toasts. Its basePathDev check picks which Picasso instance loads the icons.
 */
package com.alvilin.eBenefit.adapter.claimoprocedure;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.model.claimprocedure.DataClaimProcedure;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterClaimProcedure extends ArrayAdapter<DataClaimProcedure> {

	/**
	 * Feeds every lookup by position; after setFilter it holds a private copy, so later changes to
	 * the caller's list are not seen.
	 */
	private List<DataClaimProcedure> DataClaimProcedureArrayList;
	private LayoutInflater inflater;
	private BaseActivity activity;
	private int layoutId;
	/**
	 * Set once at construction; when true every row's description is hidden, so a hidden row never
	 * has to be made visible again.
	 */
	private boolean isFromClaimProcedure;
	String string = "FromList";
	String searchText = "";

	public AdapterClaimProcedure(BaseActivity activity, List<DataClaimProcedure> DataClaimProcedureArrayList,boolean isFromClaimProcedure) {
		super(activity, R.layout.adapter_claimprocedure,
				DataClaimProcedureArrayList);
		this.activity = activity;
		this.DataClaimProcedureArrayList = DataClaimProcedureArrayList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isFromClaimProcedure = isFromClaimProcedure;
	}

	/**
	 * Copies the filtered items into a new list instead of keeping the caller's reference. It then
	 * notifies the view so getCount and getView pick up the new size and items.
	 */
	public void setFilter(List<DataClaimProcedure> newFilteredList,
			String searchText) {
		DataClaimProcedureArrayList = new ArrayList<>();
		DataClaimProcedureArrayList.addAll(newFilteredList);
		this.searchText = searchText;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		LinearLayout lParent;
		TextView tv_Name, tv_Description;
		ImageView iv_Image;
		ProgressBar pb_Loading;

		ViewHolder(View v) {
			lParent = (LinearLayout) v.findViewById(R.id.lParent);
			tv_Name = (TextView) v.findViewById(R.id.tv_Name);
			tv_Description = (TextView) v.findViewById(R.id.tv_Description);
			iv_Image = (ImageView) v.findViewById(R.id.iv_Image);
			pb_Loading = (ProgressBar) v.findViewById(R.id.pb_Loading);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.adapter_claimprocedure, null);
		}
		// A new holder is built on every call, even for a recycled row, so the view lookups run
		// each time and the tag is overwritten.
		final ViewHolder holder = new ViewHolder(rowView);
		rowView.setTag(holder);
		final DataClaimProcedure item = (DataClaimProcedureArrayList.get(position));
		holder.tv_Name.setText(item.getName());
		
		holder.tv_Description.setText(item.getDescription());
		if (isFromClaimProcedure){
			holder.tv_Description.setVisibility(View.GONE);
		}
		// An icon counts as present only when it is non-null and not empty; anything else takes
		// the clearing branch below.
		if (item.getIcon() != null && !item.getIcon().equals("")) {
			if (activity.basePathDev()) {
				// Both loaders scale the icon to 100 by 100 pixels and hide the spinner whether
				// the load succeeds or fails.
				PicassoHelper.getInstance(activity).load(item.getIcon()).resize(100, 100).into(holder.iv_Image,new Callback() {

					@Override
					public void onSuccess() {
						holder.pb_Loading.setVisibility(View.GONE);
					}
					@Override
					public void onError() {
						holder.pb_Loading.setVisibility(View.GONE);
					}
				});
			} else {
				
				Picasso.with(activity).load(item.getIcon()).resize(100, 100).into(holder.iv_Image,new Callback() {

					@Override
					public void onSuccess() {
						holder.pb_Loading.setVisibility(View.GONE);
						Log.e("success_loadicon", "jalan");
					}
					@Override
					public void onError() {
						holder.pb_Loading.setVisibility(View.GONE);
						Log.e("error_loadicon", "jalan");
					}
				});
			}
		} else {
			// Cancels any load still pending on this ImageView, which may belong to a recycled
			// row, so an earlier item's icon cannot land after the image is cleared.
			if (activity.basePathDev()) {
				PicassoHelper.getInstance(activity).cancelRequest(holder.iv_Image);
			} else {
				Picasso.with(activity).cancelRequest(holder.iv_Image);
			}
			holder.iv_Image.setImageDrawable(null);
			holder.pb_Loading.setVisibility(View.GONE);
			// Shown each time a row without an icon is bound, so scrolling back over such rows
			// shows it again.
			Toast.makeText(activity, "Icon Empty", Toast.LENGTH_SHORT).show();
		}
		 
		return rowView;
	}

	@Override
	public int getCount() {
		Log.e("list_claimprocedure", ""+DataClaimProcedureArrayList.size());
		return DataClaimProcedureArrayList.size();
	}

	@Override
	public DataClaimProcedure getItem(int position) {
		return DataClaimProcedureArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return DataClaimProcedureArrayList.get(position).hashCode();
	}

}
