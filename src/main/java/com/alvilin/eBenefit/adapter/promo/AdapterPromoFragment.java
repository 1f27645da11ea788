/*
 * Displays promotions in a list, one row per entry, with each row's name shown twice, its
 * description, a period line and an image. The period is built from the promo's start and end
 * strings. Each is parsed with the yyyy-MM-dd pattern and reformatted as dd MMMM yyyy through
 * SimpleDateFormatter. Images load asynchronously with Picasso, and the row's progress bar is
 * hidden when a load succeeds or fails. setFilter swaps in a copy of a new list, which getCount,
 * getItem and getView then read.
 */
package com.alvilin.eBenefit.adapter.promo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.promo.DataPromo;
import com.alvilin.eBenefit.util.SimpleDateFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterPromoFragment extends ArrayAdapter<DataPromo> {


    private LayoutInflater inflater;
    private Context activity;
    private List<DataPromo> DataPromoArrayList;
    private int layoutId;
    String string = "FromList";
    String searchText ="";

    public AdapterPromoFragment(final Context a, List<DataPromo> objects) {
        super(a, R.layout.adapter_promo_fragment, objects);
        activity = a;
        DataPromoArrayList = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies results into a new list and keeps the search text, then redraws. The base
     * ArrayAdapter still holds the constructor's list, so only the overridden accessors see the
     * filtered entries.
     */
    public void setFilter(List<DataPromo> results,String string) {
        DataPromoArrayList = new ArrayList<DataPromo>();
        DataPromoArrayList.addAll(results);
        searchText = string;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.adapter_promo_fragment, null);

        // The holder is rebuilt from the row's views on each call, whether the row was just
        // inflated or recycled.
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        final DataPromo item = DataPromoArrayList.get(position);

        SimpleDateFormatter sdf = new SimpleDateFormatter();
        String startDate = sdf.dateToString(sdf.stringToDate(item.getDateStart(), "yyyy-MM-dd"), "dd MMMM yyyy");
        String endDate = sdf.dateToString(sdf.stringToDate(item.getDateEnd(), "yyyy-MM-dd"), "dd MMMM yyyy");

        holder.tv_Title.setText(item.getName());
        holder.tv_TitleImage.setText(item.getName());
        holder.tv_Description.setText(item.getDescription());
        // The period label comes from the string resource, followed by the formatted start and end
        // joined by " - ".
        holder.tv_Waktu.setText(activity.getResources().getString(R.string.lbl_promo_periode) + " " + startDate + " - " + endDate);

        if (item.getImage() != null && !item.getImage().equals("")) {
            // onlyScaleDown keeps images already within 2048 by 1600 from being enlarged, while
            // larger ones are reduced to save memory.
            Picasso.with(activity)
                    .load(item.getImage())
                    .resize(2048, 1600)
                    .onlyScaleDown()
                    .into(holder.iv_Image, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.pb_Loading.setVisibility(View.GONE);
                            Log.e("Succesload","jalan");
                        }

                        @Override
                        public void onError() {
                            holder.pb_Loading.setVisibility(View.GONE);
                            Log.e("Errorload","jalan");
                        }
                    });
        }else {
            // Cancelling the request stops an earlier load for a recycled row from landing in this
            // row's image. A toast appears each time a row without an image is drawn.
            Picasso.with(activity).cancelRequest(holder.iv_Image);
            holder.iv_Image.setImageDrawable(null);
            Toast.makeText(activity, "Image Promo Empty", Toast.LENGTH_SHORT).show();
        }

        // The name must be non-null. An empty name hides the title and the period line, while the
        // title over the image and the description still show.
        if (item.getName().equals("")) {

            holder.tv_Title.setVisibility(View.GONE);
            holder.tv_Waktu.setVisibility(View.GONE);
        } else {
            holder.tv_Title.setVisibility(View.VISIBLE);
            holder.tv_Waktu.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public int getCount() {
        Log.e("list_promo",DataPromoArrayList.size()+"");
        return this.DataPromoArrayList.size();
    }

    public DataPromo getItem(int position) {
        return DataPromoArrayList.get(position);
    }

    /**
     * Ids follow DataPromo's hashCode, so equal promos share an id.
     */
    public long getItemId(int position) {
        return DataPromoArrayList.get(position).hashCode();
    }

    static class ViewHolder {
        ImageView iv_Image;
        ProgressBar pb_Loading;
        TextView tv_Title, tv_TitleImage, tv_Description, tv_Waktu;


        ViewHolder(View parent) {
            iv_Image = (ImageView) parent.findViewById(R.id.iv_Image);
            pb_Loading = (ProgressBar) parent.findViewById(R.id.pb_Loading);
            tv_Title = (TextView) parent.findViewById(R.id.tv_Title);
            tv_TitleImage = (TextView) parent.findViewById(R.id.tv_TitleImage);
            tv_Description = (TextView) parent.findViewById(R.id.tv_Description);
            tv_Waktu = (TextView) parent.findViewById(R.id.tv_Waktu);
        }
    }
}
