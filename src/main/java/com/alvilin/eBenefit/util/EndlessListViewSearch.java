/*
 * A paging ListView for provider search results. When the last row becomes visible and no load is
 * pending, onScroll shows the footer, sets isLoading and calls the EndlessListener's loadData.
 * addNewData is the completion callback: it drops the footer, clears isLoading, and sorts a
 * non-empty list in place by the spinner choice before telling the AdapterProvidersSearch to
 * redraw. setDataFilter sorts the same way without touching paging state.
 */
package com.alvilin.eBenefit.util;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alvilin.eBenefit.adapter.providers.AdapterProvidersSearch;
import com.alvilin.eBenefit.model.provider.DataProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each constructor makes the view its own OnScrollListener, so onScroll drives loading as long as
 * no other listener replaces it.
 */
public class EndlessListViewSearch extends ListView implements AbsListView.OnScrollListener {

	// Listener attached to List
	private EndlessListener listener;

	// Adapter used to add new Data
	private AdapterProvidersSearch adapter;

	// Footer loader showed when new Data is Loading
	private View footer;

	// Prevent duplicate request in case of Not Filled view
	private boolean isLoading;

	public EndlessListViewSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public EndlessListViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public EndlessListViewSearch(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public void setListener(EndlessListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The outer check uses the ListView's footer-wrapping adapter; the inner one uses the
		// search adapter stored by setAdapter.
		if (getAdapter() != null && getAdapter().getCount() != 0) {
			if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& !isLoading) {
				// With an empty search adapter the footer is skipped and isLoading stays false, so
				// the next scroll event can request data again.
				if (adapter.getCount() == 0){
					isLoading = false;
				}else {
					addFooterView(footer);
					isLoading = true;
				}
				// There is no null check, so a listener must be set through setListener before
				// rows appear.
				listener.loadData();
			}
		}
	}

	/**
	 * The footer view is created here and attached straight away; setAdapter detaches it until
	 * onScroll needs it.
	 */
	public void setLoadingView(int resId) {
		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footer = inflater.inflate(resId, null);
		addFooterView(footer);
	}

	public void setAdapter(AdapterProvidersSearch adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
		// Keeps the footer hidden until the first end-of-list scroll adds it back.
		removeFooterView(footer);
	}

	/**
	 * Every path removes the footer and resets isLoading. Any non-empty list is sorted, whatever
	 * its size relative to the adapter.
	 */
	public void addNewData(final List<DataProvider> data, final String spinnerSelect) {
		removeFooterView(footer);
		if (data.size() == 0) {
			isLoading = false;
		} else {
			Log.e("dataproviders_size",""+data.size());
				// "Near Me" orders rows by ascending getDistance value, using that value's own
				// compareTo.
				if(spinnerSelect.equals("Near Me")){
					Collections.sort(data, new Comparator<DataProvider>() {
						@Override
						public int compare(DataProvider lhs, DataProvider rhs) {
							String distanceLhs = String.valueOf(lhs.getDistance());
							String distanceRhs = String.valueOf(rhs.getDistance());
							return lhs.getDistance().compareTo(rhs.getDistance());
						}
					});
					adapter.notifyDataSetChanged();
					isLoading = false;
				}else if(spinnerSelect.equals("Provider Name A to Z")){
					Collections.sort(data, new Comparator<DataProvider>() {
						@Override
						public int compare(DataProvider lhs, DataProvider rhs) {
							return lhs.getName().compareTo(rhs.getName());
						}
					});
					adapter.notifyDataSetChanged();
					isLoading = false;
				}else{
					Collections.sort(data, new Comparator<DataProvider>() {
						@Override
						public int compare(DataProvider lhs, DataProvider rhs) {
							String nameA=lhs.getName();
							String nameB=rhs.getName();
							return nameB.compareTo(nameA);
						}
					});
					adapter.notifyDataSetChanged();
					isLoading = false;
				}
		}
	}

	/**
	 * Used when only the order changes. An unmatched choice falls back to ascending distance, and
	 * paging state is left as it is.
	 */
	public void setDataFilter(final List<DataProvider> data, final String spinnerSelect){
						if(spinnerSelect.equals("Provider Name A to Z")){
							Collections.sort(data, new Comparator<DataProvider>() {
								@Override
								public int compare(DataProvider lhs, DataProvider rhs) {
									return lhs.getName().compareTo(rhs.getName());
								}
							});
							adapter.notifyDataSetChanged();
						}else if(spinnerSelect.equals("Provider Name Z to A")){
							Collections.sort(data, new Comparator<DataProvider>() {
								@Override
								public int compare(DataProvider lhs, DataProvider rhs) {
									String nameA=lhs.getName();
									String nameB=rhs.getName();
									return nameB.compareTo(nameA);
								}
							});
							adapter.notifyDataSetChanged();
						}else{
							Collections.sort(data, new Comparator<DataProvider>() {
								@Override
								public int compare(DataProvider lhs, DataProvider rhs) {
									String distanceLhs = String.valueOf(lhs.getDistance());
									String distanceRhs = String.valueOf(rhs.getDistance());
									return lhs.getDistance().compareTo(rhs.getDistance());
								}
							});
							adapter.notifyDataSetChanged();
						}
	}

	/**
	 * Location.distanceBetween writes metres into results[0]. For example 2500 m becomes 1.50 and
	 * prints as "1.50 MI", because %S upper-cases the unit.
	 */
	public static String getDistanceFromLocation(double lat1, double lon1, double lat2, double lon2) {
		float[] results = new float[2];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		// distance in meters, scaled to approximate miles
		return String.format("%.2f %S", new Object[]{results[0] * 0.0006,"mi"});
	}

	/**
	 * Converts degrees to radians by dividing by 180/π, takes the arc cosine of the dot product of
	 * the two unit vectors, and multiplies by 6,366,000 m. Two equal points give 0.
	 */
	private double meterDistanceBetweenPoints(float lat_a, float lng_a, float lat_b, float lng_b) {
		float pk = (float) (180.f/Math.PI);

		float a1 = lat_a / pk;
		float a2 = lng_a / pk;
		float b1 = lat_b / pk;
		float b2 = lng_b / pk;

		double t1 = Math.cos(a1)*Math.cos(a2)*Math.cos(b1)*Math.cos(b2);
		double t2 = Math.cos(a1)*Math.sin(a2)*Math.cos(b1)*Math.sin(b2);
		double t3 = Math.sin(a1)*Math.sin(b1);
		double tt = Math.acos(t1 + t2 + t3);

		return 6366000*tt;
	}

	/**
	 * The owner's loadData is expected to end by passing the next page to addNewData, which lets
	 * paging continue.
	 */
	public static interface EndlessListener {
		public void loadData();
	}

	public EndlessListener getListener() {
		return listener;
	}

	/**
	 * Only onScroll matters for paging; this callback does nothing.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
