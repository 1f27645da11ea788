/*
 * Spinner adapter that builds each row from a layout resource holding a text view. The closed
 * spinner inflates that layout and fills its textspinner view from the list. The drop-down reuses
 * ArrayAdapter's own view and only recolors it, with the first entry grayed as a hint.
 */
package com.alvilin.eBenefit.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private int mResource;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> items;

    /**
     * The same raw list goes to ArrayAdapter and to items, so both read the same elements. With
     * field id 0, ArrayAdapter needs the layout's root to be a TextView.
     */
    public SpinnerAdapter(Context context, int resource, List list) {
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
        // Black is set first because drop-down views are recycled; without it, a reused row that
        // was once at position 0 would stay gray.
        textViewItem.setTextColor(mContext.getResources().getColor(R.color.black));
        if (position == 0) {
            //Set the hint text color gray
            textViewItem.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
        }
        return textViewItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        // A new view is inflated on every call, and convertView is not reused.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.textspinner);
        tvTitle.setText(items.get(position));
        return view;
    }
}
