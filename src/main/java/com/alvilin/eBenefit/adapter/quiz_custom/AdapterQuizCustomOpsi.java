/*
 * Binds DataOpsi options to radio rows in a RecyclerView, using the same row layout and
 * filled/outline icon rule as the list-based option adapter. The adapter holds the option list as
 * given, plus one selected index. setSeleted changes that index and calls notifyDataSetChanged, so
 * RecyclerView rebinds every row through onBindViewHolder. It also carries a spinner adapter over
 * DataOpsi and a static helper that maps a URL's file extension to a MIME type.
 */
package com.alvilin.eBenefit.adapter.quiz_custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.quiz.DataOpsi;

import java.util.List;

public class AdapterQuizCustomOpsi extends RecyclerView.Adapter<AdapterQuizCustomOpsi.MyViewHolder> {
    private Context activity;
    private List<DataOpsi> DataOpsis;
    private LayoutInflater inflater = null;
    /**
     * -1 matches no row, so every row starts with the outline icon.
     */
    int positionSelected=-1;

    public AdapterQuizCustomOpsi(Context context, List<DataOpsi> DataOpsis) {
        activity = context;
        this.DataOpsis = DataOpsis;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public AdapterQuizCustomOpsi.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quiz_list_opsi, parent, false);
        AdapterQuizCustomOpsi.MyViewHolder holder = new MyViewHolder(listItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final DataOpsi mItems = DataOpsis.get(position);

        holder.lRadio.setVisibility(View.VISIBLE);
        holder.tv_Opsi.setText(mItems.getString());

        if (positionSelected == position) {
            holder.iv_Image.setImageResource(R.drawable.ic_radio_filled);
        } else {
            holder.iv_Image.setImageResource(R.drawable.ic_radio_outline);
        }
    }

    @Override
    public int getItemCount() {
        return DataOpsis.size();
    }

    /**
     * Example: calling setSeleted(1) while row 3 is marked rebinds all rows; each row compares its
     * position to the index, so only row 1 shows ic_radio_filled.
     */
    public void setSeleted(int position){
        this.positionSelected = position;
        notifyDataSetChanged();
    }

    /**
     * Static, so each MySpinnerAdapter construction overwrites the one inflater that all instances
     * share and read in getView.
     */
    private static LayoutInflater inflater_spinner = null;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_Image;
        TextView tv_Opsi;
        LinearLayout lRadio;

        MyViewHolder(View view) {
            super(view);
            this.iv_Image = (ImageView) view.findViewById(R.id.iv_Image);
            this.tv_Opsi = (TextView) view.findViewById(R.id.tv_Opsi);
            this.lRadio = (LinearLayout) view.findViewById(R.id.lRadio);
        }
    }

    private static class MySpinnerAdapter extends ArrayAdapter<DataOpsi> {
        Context context;
        int resource;
        List<DataOpsi> dataOpsiList;

        private MySpinnerAdapter(Context context, int resource, List<DataOpsi> dataOpsiList) {
            super(context, R.layout.spinner_item, dataOpsiList);
            this.context = context;
            this.resource = resource;
            this.dataOpsiList = dataOpsiList;
            inflater_spinner = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi;
            vi = convertView;

            // The view returned is ArrayAdapter's own, filled from each option's toString; the
            // cast requires the root of spinner_item to be a TextView.
            TextView view = (TextView) super.getView(position, convertView, parent);

            if (vi == null){
                vi = inflater_spinner.inflate(R.layout.spinner_item, null);
            }

            final AdapterQuizCustomOpsi.MyViewHolder holder = new AdapterQuizCustomOpsi.MyViewHolder(vi);
            vi.setTag(holder);

            final TextView tv_Spinner = vi.findViewById(R.id.textspinner);

            tv_Spinner.setText(dataOpsiList.get(position).getString());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);

            return view;
        }
    }


    /**
     * Looks up the URL's extension in MimeTypeMap; for example, a URL ending in photo.png gives
     * extension png and type image/png. The result is null when the map knows no type for the
     * extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
