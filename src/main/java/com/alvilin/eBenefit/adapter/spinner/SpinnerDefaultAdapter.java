/*
 * Spinner adapter that leaves view creation and text to ArrayAdapter and only forces the row text
 * to black, both in the closed spinner and in the drop-down list. ArrayAdapter shows each
 * element's toString() when the element is not a CharSequence.
 */
package com.alvilin.eBenefit.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.spinner.SpinnerData;

import java.util.List;

public class SpinnerDefaultAdapter extends ArrayAdapter<String>{

    private int mResource;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SpinnerData> items;

    public SpinnerDefaultAdapter(Context context, int resource, List list) {
        super(context, resource, 0, list);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResource = resource;
        items=list;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textViewItem = (TextView) super.getDropDownView(position, convertView,
                parent);
        // Every drop-down row is set to black. Position 0 then takes the platform black instead of
        // the app color, so no hint row looks different.
        textViewItem.setTextColor(mContext.getResources().getColor(R.color.black));
        if (position == 0) {
            textViewItem.setTextColor(mContext.getResources().getColor(android.R.color.black));
        }
        return textViewItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // The cast assumes the layout root is a TextView, which ArrayAdapter with field id 0 also
        // requires.
        TextView textViewItem = (TextView) super.getView(position, convertView, parent);
        textViewItem .setTextColor(mContext.getResources().getColor(R.color.black));
        return textViewItem ;
    }
}
