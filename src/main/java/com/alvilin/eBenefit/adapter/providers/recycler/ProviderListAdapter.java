/*
 * Lists providers in a RecyclerView and opens a detail screen when a card is tapped. On a tap the
 * bound provider is serialized to JSON with Gson and passed to TabActivity under the "json" extra.
 * Two location helpers don't touch the list. gpsState reports whether the GPS or the network
 * location provider is on. showDialogEnableGPS asks the user to turn location on and opens the
 * system location settings.
 */
package com.alvilin.eBenefit.adapter.providers.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.OnBottomReachedListener;
import com.alvilin.eBenefit.activity.providers.TabActivity;
import com.alvilin.eBenefit.model.provider.DataProvider;

import java.util.List;

public class ProviderListAdapter extends RecyclerView.Adapter<ProviderListAdapter.MyViewHolder> {

    private Activity context;
    private List<DataProvider> providers;
    OnBottomReachedListener onBottomReachedListener;

    public ProviderListAdapter(Activity context, List<DataProvider> providers) {
        this.context = context;
        // The adapter keeps the caller's list, not a copy, so changes made by the caller appear
        // only after a notify call on this adapter.
        this.providers = providers;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_providers, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The click listener captures this final item and is replaced on every bind, so a recycled
        // card always opens the provider it currently shows.
        final DataProvider item = providers.get(position);

        holder.tv_Name.setText(item.getName().trim());
        holder.tv_Alamat.setText(item.getAddress());
        holder.tv_Daerah.setText(item.getCity());
        // A null province clears the view's current text. This includes text bound
        // earlier to a recycled holder.
        if (item.getProvince() != null) {
            holder.tvProvince.setText(item.getProvince());
        } else {
            holder.tvProvince.setText("");
        }
        holder.tvProviderType.setText(item.getProviderType());

        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiving screen gets the provider as JSON text, not as an object. It must
                // parse that text with a model whose field names match what Gson writes from
                // DataProvider.
                Intent intent = new Intent(context, TabActivity.class);
                Gson gson = new Gson();
                String stringPost = gson.toJson(item);
                intent.putExtra("json", stringPost);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list passed to the constructor.
        return providers.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Name;
        TextView tv_Alamat;
        TextView tv_Daerah;
        CardView cardview;

        TextView tvProvince;
        TextView tvProviderType;

        public MyViewHolder(View v) {
            super(v);
            tv_Name = v.findViewById(R.id.tv_Name);
            cardview = v.findViewById(R.id.cardview);
            tv_Alamat = v.findViewById(R.id.tv_Alamat);
            tv_Daerah = v.findViewById(R.id.tv_Daerah);
            tvProvince = v.findViewById(R.id.tvProvince);
            tvProviderType = v.findViewById(R.id.tvProviderType);
        }
    }

    /**
     * Returns false only when both providers are off. For example, GPS off with network on gives
     * true. The Boolean values are unboxed for the || test.
     */
    public boolean gpsState() {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Boolean gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean networkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnabled || networkEnabled;
    }

    /**
     * The dialog is built on the activity, and OK opens the system location settings before
     * dismissing it. There is no negative button, so back or a tap outside (the default cancel
     * behaviour) is the only other way to close it.
     */
    public void showDialogEnableGPS() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Notification");
        alertDialogBuilder
                .setMessage("Make sure GPS is active")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(viewIntent);

                        dialog.dismiss();

                    }
                });


        // show() creates and displays the dialog; like any dialog, it must be called on the UI
        // thread while the activity is running.
        alertDialogBuilder.show();
    }
}
