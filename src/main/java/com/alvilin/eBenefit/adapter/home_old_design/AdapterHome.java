/*
 * Binds a fixed menu of home items into a RecyclerView, each row showing a title in the hosting
 * HomeActivity's typeface and a drawable resource as its icon. A tap is routed only by the row's
 * position: indexes 0 to 7 open the membership, claim status, providers (through HomeActivity),
 * claim procedure, handbook, contact, TabActivity and information screens, so the order of
 * item_homes must match that mapping. The handbook entry first asks for storage read and write
 * permission through TedPermission. Two further helpers check whether a location provider is on
 * and send the user to the system location settings.
 */
package com.alvilin.eBenefit.adapter.home_old_design;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.OnBottomReachedListener;
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity;
import com.alvilin.eBenefit.activity.contactus.ContactUsActivity;
import com.alvilin.eBenefit.activity.handbook_lippo.HandbookActivity;
import com.alvilin.eBenefit.activity.home_old_design.HomeActivity;
import com.alvilin.eBenefit.activity.information.InformationActivity;
import com.alvilin.eBenefit.activity.membership.MembershipActivity;
import com.alvilin.eBenefit.activity.promo.TabActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.Item_Home;

import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private List<Item_Home> item_homes;
    OnBottomReachedListener onBottomReachedListener;
    HomeActivity homeActivity;

    public AdapterHome(Activity context, List<Item_Home> item_homes, HomeActivity homeActivity) {
        this.context = context;
        this.item_homes = item_homes;
        this.homeActivity = homeActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_home, viewGroup, false);
        // Every view type gets the same layout and holder.
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            Item_Home item_home = item_homes.get(position);
            holder.tv_Title.setText(item_home.getTitle());
            holder.tv_Title.setTypeface(homeActivity.getSEMILIGHT());
            // The icon is a local resource set at once, so the loading spinner is hidden straight
            // away.
            holder.pb_Loading.setVisibility(View.GONE);
            holder.iv_Image.setImageResource(item_home.getImage());
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The destination is chosen by the row index, not by the item's content; rows
                    // at index 8 or above have no branch and do nothing when tapped.
                    if (position == 0) {
                        context.startActivity(new Intent(context, MembershipActivity.class));
                    } else if (position == 1) {
                        Intent intent = new Intent(context, ClaimStatusTabActivity.class);
                        context.startActivity(intent);
                    } else if (position == 2) {
                        // Logs the coordinates stored in DBS before HomeActivity handles the
                        // providers screen.
                        Log.e("session_lat", "" + DBS.with(context).getLatitude());
                        Log.e("session_long", "" + DBS.with(context).getLongitude());
                        homeActivity.setClickToProviders();
                    } else if (position == 3) {
                        context.startActivity(new Intent(context, ClaimProcedureActivity.class));
                    } else if (position == 4) {
                        // HandbookActivity opens only from onPermissionGranted; a refusal runs the
                        // empty onPermissionDenied, so nothing opens.
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                context.startActivity(new Intent(context, HandbookActivity.class));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        };

                        // Asks for both storage permissions at once, with a rationale before the
                        // request and a message pointing to the settings after a refusal.
                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleMessage("We need permission for find Your Storage")
                                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();

                    } else if (position == 5) {
                        context.startActivity(new Intent(context, ContactUsActivity.class));
                    } else if (position == 6) {
                        context.startActivity(new Intent(context, TabActivity.class));
                    } else if (position == 7) {
                        context.startActivity(new Intent(context, InformationActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return item_homes.size();
    }

    /**
     * Returns true when either the GPS or the network provider is enabled; for example, GPS off
     * and network on still gives true.
     */
    public boolean gpsState() {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Boolean gsp = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean newz = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gsp || newz) {
            return true;
        }
        return false;
    }

    /**
     * Shows a dialog whose only button opens the system location settings and then dismisses the
     * dialog.
     */
    public void showDialogEnableGPS() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Notification");
        alertDialog.setMessage("Make sure GPS is active");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Looks up the four row views once per holder so that binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Title;
        ImageView iv_Image;
        ProgressBar pb_Loading;
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Title = (TextView) itemView.findViewById(R.id.tv_Title);
            iv_Image = (ImageView) itemView.findViewById(R.id.iv_Image);
            pb_Loading = (ProgressBar) itemView.findViewById(R.id.pb_Loading);
            cardview = (CardView) itemView.findViewById(R.id.cardview);

        }
    }
}
