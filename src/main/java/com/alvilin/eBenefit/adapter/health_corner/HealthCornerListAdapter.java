/*
 * Lists health corner articles as cards with an image, a title and a description, and opens a
 * detail screen on tap. Title and description pass through TextMasker.textUtils, and images load
 * through LoadImage with the list activity's basePathDev. A tap sends the item as JSON under
 * "json" to HealthCornerDetailActivity. The adapter also stores an OnBottomReachedListener given
 * by the caller. Two location helpers report whether the GPS or network provider is on and show a
 * dialog that opens the system location settings.
 */
package com.alvilin.eBenefit.adapter.health_corner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.OnBottomReachedListener;
import com.alvilin.eBenefit.activity.health_corner.HealthCornerDetailActivity;
import com.alvilin.eBenefit.activity.health_corner.HealthCornerListActivity;
import com.alvilin.eBenefit.model.health_corner.HealthCorner;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.text.TextMasker;

import java.util.List;

public class HealthCornerListAdapter extends RecyclerView.Adapter<HealthCornerListAdapter.MyViewHolder> {

    private Activity context;
    private List<HealthCorner> HealthCorners;
    /**
     * Supplies the base path passed to the image loader.
     */
    private HealthCornerListActivity healthActivity;
    /**
     * Null until setOnBottomReachedListener is called.
     */
    OnBottomReachedListener onBottomReachedListener;

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public HealthCornerListAdapter(Activity context , List<HealthCorner> HealthCorners, HealthCornerListActivity healthActivity) {
        this.context = context;
        this.HealthCorners = HealthCorners;
        this.healthActivity = healthActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cvParent;
        ImageView ivImage;
        ProgressBar pbLoading;
        TextView tvTitle, tvSubtitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            cvParent = (CardView) itemView.findViewById(R.id.cvParent);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
        }
    }

    @Override
    public HealthCornerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_health_corner, parent, false);
        return new HealthCornerListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HealthCorner item = HealthCorners.get(position);
        holder.tvTitle.setText(TextMasker.textUtils(item.getName()));
        holder.tvSubtitle.setText(TextMasker.textUtils(item.getDescription()));

        LoadImage image = new LoadImage(context);
        // Null and empty image paths both lead to the call with an empty path, so LoadImagePicasso
        // is never handed null.
        if(item.getImage() != null && !item.getImage().equals("")){
            image.LoadImagePicasso(item.getImage(),holder.ivImage,holder.pbLoading,healthActivity.basePathDev());
        }else{
            image.LoadImagePicasso("",holder.ivImage,holder.pbLoading,healthActivity.basePathDev());
        }

        // The captured final item means the tap opens the article bound when this bind ran.
        holder.cvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HealthCornerDetailActivity.class);
                // The detail screen must read the article back from the JSON extra under "json".
                intent.putExtra("json", new Gson().toJson(item));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return HealthCorners.size();
    }

    /**
     * True when either provider is enabled; for example GPS off and network on still gives true,
     * and only both off gives false.
     */
    public boolean gpsState(){
        LocationManager locationManager = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE ) ;
        // Each provider is checked separately, so one being off does not stop the check of the
        // other.
        Boolean db = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean de = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return db || de ? true:false;
    }

    /**
     * Only an OK button is added, which opens the location settings and then closes the dialog;
     * the dialog stays cancelable, so back closes it without opening settings.
     */
    public void showDialogEnableGPS(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Notification");
        builder.setMessage(
                "Make sure GPS is active");

        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system screen where the user turns location sources on or off.
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(myIntent);
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
