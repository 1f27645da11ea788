/*
 * Backs an autocomplete field with SpinnerData entries and shows each entry's name in a single
 * text row. The list given to the constructor is the one the adapter displays. A copy taken at
 * construction stays untouched and serves as the search source. On each keystroke the filter scans
 * that copy for names that contain the typed text, ignoring case. It then replaces the displayed
 * list with the matches and tells the view to redraw.
 */
package com.alvilin.eBenefit.activity.submitclaim.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.spinner.SpinnerData;

import java.util.ArrayList;
import java.util.List;

public class HospitalAutocompleteAdapter extends ArrayAdapter<SpinnerData> {
    private BaseActivity context;
    private int resourceId;
    /**
     * items is the list passed to super, so clear() and add() in publishResults change what
     * getItem and getCount return. tempItems is only assigned at construction, which lets a later,
     * shorter query still find entries that an earlier query removed.
     */
    private List<SpinnerData> items, tempItems;

    public HospitalAutocompleteAdapter(BaseActivity mainActivity, int textViewResourceId, ArrayList<SpinnerData> objects) {
        super(mainActivity, textViewResourceId, objects);
        this.items = objects;
        this.context = mainActivity;
        this.resourceId = textViewResourceId;
        // Keep an unfiltered copy to filter against
        tempItems = new ArrayList(objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A recycled row is reused when the list supplies one, and the layout is inflated only
            // otherwise. The layout must contain a TextView with id text1.
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(resourceId, parent, false);
            }

            SpinnerData data = getItem(position);

            TextView txtName = view.findViewById(R.id.text1);
            txtName.setTextColor(context.getResources().getColor(R.color.black));
            txtName.setTypeface(context.getREGUlAR());
            txtName.setText(data.getName());

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public SpinnerData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return hospitalFilter;
    }

    private Filter hospitalFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Supplies the text written into the field when the user picks a suggestion.
            return ((SpinnerData)(resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A null constraint yields empty results with count 0, which publishResults treats as
            // no match and clears the list.
            if (charSequence != null) {
                List<SpinnerData> suggestions = new ArrayList<>();
                for (SpinnerData data : tempItems) {
                    // This is a case-insensitive substring test, so typing "gen" keeps both
                    // "General Hospital" and "Regency Clinic".
                    if (data.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        suggestions.add(data);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            List<SpinnerData> filterList = (ArrayList<SpinnerData>) results.values;
            // Runs on the UI thread. The displayed list is emptied, refilled from the matches,
            // then redrawn.
            if (results != null && results.count > 0) {
                try{
                    clear();
                    for (SpinnerData ent : filterList) {
                        add(ent);
                    }
                    notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                clear();
                notifyDataSetChanged();
            }

        }
    };
}
