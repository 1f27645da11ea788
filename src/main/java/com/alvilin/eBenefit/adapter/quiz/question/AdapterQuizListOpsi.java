/*
 * Supplies the rows of a single-choice option list: each DataOpsi becomes a row with its text and
 * a radio icon. The adapter keeps its own list field and one selected index. setFilter swaps the
 * list for a copy, and getCount, getItem and getItemId read that field. setSeleted changes the
 * index. Both setters call notifyDataSetChanged, so the list view calls getView again for each
 * visible row.
 */
package com.alvilin.eBenefit.adapter.quiz.question;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.quiz.DataOpsi;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuizListOpsi extends ArrayAdapter<DataOpsi> {
    String string="FromList";
    String searchText;
    String type;
    private Context activity;
    private List<DataOpsi> DataOpsis;
    private LayoutInflater inflater = null;
    private int layoutId;
    /**
     * Index of the marked row; -1 matches no position, so until setSeleted is called every row
     * shows the outline icon.
     */
    int positionSelected=-1;

    public AdapterQuizListOpsi(Context context, List<DataOpsi> DataOpsis,String type) {
        super(context, R.layout.adapter_quiz_list_opsi, DataOpsis);
        searchText="";
        activity = context;
        this.DataOpsis = DataOpsis;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the given list into a new one instead of keeping the caller's, so later changes to
     * that list do not reach the adapter; the list handed to the superclass constructor stays as
     * it was.
     */
    public void setFilter(List<DataOpsi> list, String search) {
        DataOpsis = new ArrayList<DataOpsi>();
        this.DataOpsis.addAll(list);
        this.searchText = search;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.adapter_quiz_list_opsi, null);

        // A new holder is built on every call, whether the view is recycled or not, and stored as
        // the view's tag.
        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        DataOpsi mItems = DataOpsis.get(position);

        holder.lRadio.setVisibility(View.VISIBLE);
        holder.tv_Opsi.setText(mItems.getString());

        // Example: after setSeleted(2), row 2 gets ic_radio_filled and rows 0, 1 and 3 get
        // ic_radio_outline.
        if (positionSelected == position) {
            holder.iv_Image.setImageResource(R.drawable.ic_radio_filled);
        } else {
            holder.iv_Image.setImageResource(R.drawable.ic_radio_outline);
        }

        return vi;
    }

    public void setSeleted(int position){
        this.positionSelected = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv_Image;
        TextView tv_Opsi;
        LinearLayout lRadio;

        ViewHolder(View view) {
            this.iv_Image = (ImageView) view.findViewById(R.id.iv_Image);
            this.tv_Opsi = (TextView) view.findViewById(R.id.tv_Opsi);
            this.lRadio = (LinearLayout) view.findViewById(R.id.lRadio);
        }
    }

    public int getCount() {
        Log.e("list_DataOpsis",""+DataOpsis.size());
        return DataOpsis.size();
    }

    public DataOpsi getItem(int i) {
        return DataOpsis.get(i);
    }

    /**
     * The id is the item's hashCode, so two items with equal hashes share an id.
     */
    public long getItemId(int i) {
        return DataOpsis.get(i).hashCode();
    }
}
