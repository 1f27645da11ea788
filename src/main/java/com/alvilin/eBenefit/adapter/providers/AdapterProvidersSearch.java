/*
 * Binds a searched list of provider records to card rows and opens a detail screen on a tap.
 * getView fills a row from the record at its position and sets a click handler that turns the
 * record into JSON with Gson and starts TabActivity with it under the "json" extra. setFilter
 * swaps in a copy of a new list and triggers a redraw, and the count, item and ID overrides all
 * read that list.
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

public class AdapterProvidersSearch extends ArrayAdapter<DataProvider> {
    /**
     * Shared by every instance through the static field; the latest constructor's activity
     * supplies it.
     */
    private static LayoutInflater inflater = null;
    private List<DataProvider> DataProviderArrayList;
    private Activity activity;
    private int layoutId;
    String string = "FromList";
    String searchText = "";

    /**
     * The overrides read only this field, not the list held by ArrayAdapter, which setFilter
     * leaves unchanged.
     */
    public AdapterProvidersSearch(Activity activity, List<DataProvider> DataProviderArrayList) {
        super(activity, R.layout.adapter_providers, DataProviderArrayList);
        this.activity = activity;
        this.DataProviderArrayList = DataProviderArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFilter(List<DataProvider> dataProviderList, String searchText) {
        // Copying means edits to the caller's list appear only after another setFilter call.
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

        // The holder is rebuilt on each bind instead of being read back from the tag.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        final DataProvider item = DataProviderArrayList.get(position);
        holder.tv_Name.setText(item.getName().trim());
        holder.tv_Alamat.setText(item.getAddress());
        holder.tv_Daerah.setText(item.getCity());
        // A null province shows as an empty string, so a recycled row does not keep the previous
        // record's province.
        holder.tvProvince.setText(item.getProvince() != null ? item.getProvince() : "");
        holder.tvProviderType.setText(item.getProviderType());

        // Each bind replaces the listener, so a tap sends the record shown in the row at that
        // moment.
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
        // The size is logged at error level on every call, under the same tag as the city search
        // adapter.
        Log.e("list_providers_search", "" + DataProviderArrayList.size());
        return DataProviderArrayList.size();
    }

    @Override
    public DataProvider getItem(int i) {
        return DataProviderArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // IDs are derived from the record's hashCode rather than its position.
        return DataProviderArrayList.get(position).hashCode();
    }
}
