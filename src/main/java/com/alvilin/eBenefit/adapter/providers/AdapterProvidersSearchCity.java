/*
 * Lists provider records from a city search as card rows and opens a detail screen when one is
 * tapped. Each getView call fills the row's text fields from the record at that position and sets
 * a handler that serializes the record to JSON with Gson for TabActivity's "json" extra. setFilter
 * replaces the list that getView, getCount, getItem and getItemId read with a copy and notifies
 * the view so it redraws.
 */
package com.alvilin.eBenefit.adapter.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.providers.TabActivity;
import com.alvilin.eBenefit.model.provider.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class AdapterProvidersSearchCity extends ArrayAdapter<DataProvider> {
    /**
     * Static, so the inflater from the most recently built instance serves every instance.
     */
    private static LayoutInflater inflater = null;
    private List<DataProvider> DataProviderArrayList;
    private Activity activity;
    private int layoutId;
    String string = "FromList";
    String searchText = "";

    /**
     * Only the field is read by the overrides below; ArrayAdapter's own copy of the list is not
     * updated by setFilter.
     */
    public AdapterProvidersSearchCity(Activity activity, List<DataProvider> DataProviderArrayList) {
        super(activity, R.layout.adapter_providers, DataProviderArrayList);
        this.activity = activity;
        this.DataProviderArrayList = DataProviderArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFilter(List<DataProvider> dataProviderList, String searchText) {
        // A new list is filled from the argument, so the caller's list can change without
        // affecting the rows until the next setFilter.
        DataProviderArrayList = new ArrayList<>();
        DataProviderArrayList.addAll(dataProviderList);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_Name, tv_Alamat, tv_Daerah, tvProvince, tvProviderType;
        CardView cardview;

        ViewHolder(View row) {
            tv_Name = (TextView) row.findViewById(R.id.tv_Name);
            cardview = (CardView) row.findViewById(R.id.cardview);
            tv_Alamat = (TextView) row.findViewById(R.id.tv_Alamat);
            tv_Daerah = (TextView) row.findViewById(R.id.tv_Daerah);
            tvProvince = (TextView) row.findViewById(R.id.tvProvince);
            tvProviderType = (TextView) row.findViewById(R.id.tvProviderType);
        }
    }

    @Override
    public android.view.View getView(final int position, android.view.View convertView, android.view.ViewGroup parent) {
        View rowView = convertView;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.adapter_providers, null);
        }

        // A holder is created for every bind, recycled rows included.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        final DataProvider item = DataProviderArrayList.get(position);
        // Unlike the other provider adapters, the name is shown untrimmed.
        holder.tv_Name.setText(item.getName());
        holder.tv_Alamat.setText(item.getAddress());
        holder.tv_Daerah.setText(item.getCity());
        // Clearing the field for a null province keeps a reused row from showing the prior
        // record's value.
        if (item.getProvince() != null) holder.tvProvince.setText(item.getProvince()); else holder.tvProvince.setText("");
        holder.tvProviderType.setText(item.getProviderType());

        // The listener holds the item bound here and is replaced on every bind.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TabActivity.class);
                intent.putExtra("json", new Gson().toJson(item));
                activity.startActivity(intent);
            }
        });

        return rowView;
    }

    @Override
    public int getCount() {
        // Logs the size at error level each time the list view asks for the count.
        Log.e("list_providers_search", "" + DataProviderArrayList.size());
        return DataProviderArrayList.size();
    }

    @Override
    public DataProvider getItem(int i) {
        return DataProviderArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Each ID is the record's hashCode, not its position.
        return DataProviderArrayList.get(position).hashCode();
    }
}
