/*
 * Renders the option list of one already-answered choice question as read-only radio rows. Each
 * DataOpsi's text fills a row, and the row whose text equals the recorded answer string gets a
 * filled radio icon while every other row gets an outline. AdapterQuizCustomQuestionTerjawab
 * builds one of these for each Radio question it binds. The file also holds a MIME-type lookup
 * helper and a nested ArrayAdapter for spinner rows that reuses the same view holder.
 */
package com.alvilin.eBenefit.adapter.quiz_terjawab;

import android.content.Context;
import android.util.Log;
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

public class AdapterQuizCustomOpsiTerjawab extends RecyclerView.Adapter<AdapterQuizCustomOpsiTerjawab.MyViewHolder> {

    private LayoutInflater inflater = null;
    private static LayoutInflater inflater_spinner = null;
    private List<DataOpsi> DataOpsis;
    private Context activity;
    String AnswerString;
    /**
     * AnswerString must not be null, because every bind calls equals on it.
     */
    public AdapterQuizCustomOpsiTerjawab(Context activity, List<DataOpsi> DataOpsis,String AnswerString) {
        this.activity = activity;
        this.DataOpsis = DataOpsis;
        this.AnswerString = AnswerString;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quiz_list_opsi, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DataOpsi item = DataOpsis.get(position);

        // The radio container is made visible on every bind, so a reused row shows it whatever
        // state it had before.
        holder.lRadio.setVisibility(View.VISIBLE);
        holder.tv_Opsi.setText(item.getString());
        Log.e("jawaban_adapter_terjawab",""+item.getString());
        // The match is exact, case-sensitive string equality. For answer "B" with options "A",
        // "B", "C", only the second row is filled. If no option matches, none is filled, and
        // options with the same text are all filled.
        if(AnswerString.equals(item.getString())){
            holder.iv_Image.setImageResource(R.drawable.ic_radio_filled);
        }else{
            holder.iv_Image.setImageResource(R.drawable.ic_radio_outline);
        }
    }

    @Override
    public int getItemCount() {
        return DataOpsis.size();
    }

    /**
     * The extension is taken from the URL text and then mapped to a type, so a URL ending in
     * "a.png" gives "image/png". When no type is found for the extension, the result is null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }



    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_Image;
        TextView tv_Opsi;
        LinearLayout lRadio;
        MyViewHolder(View view) {
            super(view);
            iv_Image = view.findViewById(R.id.iv_Image);
            tv_Opsi = view.findViewById(R.id.tv_Opsi);
            lRadio = view.findViewById(R.id.lRadio);
        }
    }

    /**
     * The superclass always gets R.layout.spinner_item, so the resource argument is only stored.
     * Each construction overwrites the static inflater_spinner that all instances share.
     */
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // This TextView, built by ArrayAdapter, is the view the method returns.
            TextView textView_Value = (TextView) super.getView(position, convertView, parent);
            View view = convertView;

            if (view == null) {
                // A separate spinner_item view is inflated when none is being reused, and it is
                // tagged with a holder before its textspinner label gets the option text.
                view = inflater_spinner.inflate(R.layout.spinner_item, null);
            }

            final MyViewHolder holder = new MyViewHolder(view);
            view.setTag(holder);

            ((TextView) view.findViewById(R.id.textspinner)).setText(this.dataOpsiList.get(position).getString());

            return textView_Value;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows are left entirely to ArrayAdapter, which shows each item's
            // toString().
            TextView textView_Value = (TextView) super.getDropDownView(position, convertView, parent);
            return textView_Value;
        }
    }
}
