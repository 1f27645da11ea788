/*
 * Shows provider extension records as rows in a list view. The constructor gives the list to
 * ArrayAdapter and also keeps its own reference to it. setFilter replaces that field with a fresh
 * copy, and getCount, getItem, getItemId and getView all read the field, so rows follow the latest
 * filter rather than the list the superclass holds. getView inflates a row or reuses one, then
 * fills four text views from the record at that position.
 */
package com.alvilin.eBenefit.adapter.providers.exclusions;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.provider_extensions.list.ExtentionsListXml;
import com.alvilin.eBenefit.util.text.TextMasker;

import java.util.ArrayList;
import java.util.List;

public class ProviderExclusionsAdapter extends ArrayAdapter<ExtentionsListXml> {

    private Activity activity;
    /**
     * The only list that getCount, getItem, getItemId and getView read; setFilter swaps it out
     * whole.
     */
    private List<ExtentionsListXml> extensions;
    private LayoutInflater inflater = null;
    private int layoutId;

    String string = "FromList";

    String searchText = "";

    public ProviderExclusionsAdapter(Activity activity, List<ExtentionsListXml> extensions) {
        super(activity, R.layout.item_providers_extensions, extensions);
        this.activity = activity;
        this.extensions = extensions;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The models are copied into a new list, so later edits to the caller's list don't show until
     * setFilter runs again. notifyDataSetChanged makes the list view ask getCount again and rebind
     * its rows. An empty itemModels leaves no rows.
     */
    public void setFilter(List<ExtentionsListXml> itemModels, String text){
        extensions=new ArrayList<>();
        extensions.addAll(itemModels);
        searchText=text;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_providers_extensions, null);
        }
        // A fresh holder is built on each call, whether the row was just inflated or handed back
        // for reuse.
        ProviderExclusionsAdapter.ViewHolder holder = new ProviderExclusionsAdapter.ViewHolder(convertView);
        convertView.setTag(holder);

        final ExtentionsListXml data = extensions.get(position);

        holder.tv_Name.setText(data.getProviderName().trim());
        holder.tv_Alamat.setText(TextMasker.textUtils(data.getAddress()));
        holder.tv_Daerah.setText(TextMasker.textUtils(data.getCity()));
        // The row shows the localized label, a space, then the remarks; string concatenation turns
        // a null remark into "null".
        holder.tvRemarks.setText(activity.getResources().getString(R.string.lbl_remarks) + " " + data.getRemarks());

        return convertView;
    }

    @Override
    public int getCount() {
        Log.e("list_providers",""+extensions.size());
        return extensions.size();
    }

    @Override
    public ExtentionsListXml getItem(int position) {
        return extensions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the record's hashCode, so two records with equal hashes get the same id.
        return extensions.get(position).hashCode();
    }

    static class ViewHolder {
        TextView tv_Name;
        TextView tv_Alamat;
        TextView tv_Daerah;
        TextView tvRemarks;
        CardView cardview;

        ViewHolder(View v) {
            tv_Name = v.findViewById(R.id.tv_Name);
            cardview = v.findViewById(R.id.cardview);
            tv_Alamat = v.findViewById(R.id.tv_Alamat);
            tv_Daerah = v.findViewById(R.id.tv_Daerah);
            tvRemarks = v.findViewById(R.id.tvRemarks);
        }
    }
}
