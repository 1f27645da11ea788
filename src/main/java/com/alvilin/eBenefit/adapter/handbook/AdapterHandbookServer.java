/*
 * Lists handbook files from the server by file name, using the same adapter_handbook row layout as
 * the local handbook list. Its own list reference backs the count, the items, the ids and the row
 * views. setFilter replaces that reference with a copy of the filtered results and notifies the
 * list so it redraws from the new data.
 */
package com.alvilin.eBenefit.adapter.handbook;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.handbook.DataHandbookServer;

import java.util.ArrayList;
import java.util.List;

public class AdapterHandbookServer extends ArrayAdapter<DataHandbookServer> {
    String string = "FromList";
    /**
     * Stored by setFilter alongside the filtered results.
     */
    String SearchThis = "";
    private Context activity;
    /**
     * Per instance, so each adapter uses the inflater of its own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Holds the constructor's list itself at first; setFilter points it at a fresh copy.
     */
    private List<DataHandbookServer> DataHandbookArrayList;
    private int layoutId;

    public AdapterHandbookServer(Context ctx, List<DataHandbookServer> item) {
        super(ctx, R.layout.adapter_handbook, item);
        activity = ctx;
        DataHandbookArrayList = item;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setFilter(List<DataHandbookServer> filterlist, String thathis) {
        // Because a new ArrayList receives the elements, later structural changes to filterlist
        // leave the displayed rows alone.
        DataHandbookArrayList = new ArrayList<>();
        DataHandbookArrayList.addAll(filterlist);
        SearchThis = thathis;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = convertView;

        // Reuses the row the list hands back; otherwise it inflates one without attaching it to a
        // parent.
        if (convertView == null)
            layout = inflater.inflate(R.layout.adapter_handbook, null);

        // A new holder is created on each call, even for a recycled row, instead of being taken
        // from the tag.
        ViewHolder holder = new ViewHolder(layout);
        layout.setTag(holder);

        DataHandbookServer MYITEM = DataHandbookArrayList.get(position);

        // The row text is the file name, not a display name.
        holder.tv_Name.setText(MYITEM.getFileName());


        return layout;
    }

    @Override
    public int getCount() {
        // Writes the size to the error log on every count request.
        Log.e("list_handbook", "" + DataHandbookArrayList.size());
        return DataHandbookArrayList.size();
    }

    @Override
    public DataHandbookServer getItem(int position) {
        return DataHandbookArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from DataHandbookServer's hashCode, so two entries with equal hash codes share
        // an id.
        return DataHandbookArrayList.get(position).hashCode();
    }

    static class ViewHolder {
        LinearLayout lParent;
        TextView tv_Name;

        ViewHolder(View v) {
            lParent = v.findViewById(R.id.lParent);
            tv_Name = v.findViewById(R.id.tv_Name);
        }
    }
}
