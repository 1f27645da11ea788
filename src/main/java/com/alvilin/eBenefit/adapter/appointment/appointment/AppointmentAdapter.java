/*
 * Shows a list of hospital entries as rows, each with an image loaded by Glide from the entry's
 * file value, and opens an appointment screen when a row is tapped. onBindViewHolder picks the
 * target from the entry's id: "1" opens the detail activity, ids "2" to "5" open the web view with
 * a key and a menu title, and any other id does nothing. updateData replaces the contents of the
 * held list in place and redraws every row.
 */
package com.alvilin.eBenefit.adapter.appointment.appointment;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.appointment.AppointmentDetailActivity;
import com.alvilin.eBenefit.activity.appointment.webview.RSAppointmentWebViewActivity;
import com.alvilin.eBenefit.model.appointment.HospitalModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.MyViewHolder> {
    private Activity context;
    private List<HospitalModel> listData;


    public AppointmentAdapter(Activity context, List<HospitalModel> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_appointment, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HospitalModel data = listData.get(position);

        // The map is rebuilt on every bind. Each id maps to a pair whose first value is sent as
        // key_rs and whose second is sent as key_name, so supporting another hospital means adding
        // one entry here.
        Map<String, Pair<String, String>> appointmentMap = new HashMap<>();
        appointmentMap.put("2", new Pair<>("premier", "Premier Appointment Menu"));
        appointmentMap.put("3", new Pair<>("hermina", "Hermina Appointment Menu"));
        appointmentMap.put("4", new Pair<>("primaya", "Primaya Hospitals Appointment Menu"));
        appointmentMap.put("5", new Pair<>("emc", "EMC Hospitals Appointment Menu"));

        String id = "";
        String file = "";

        // A null id or file falls back to the empty default. A null id then matches neither "1"
        // nor any map key, so a tap on that row is ignored.
        if (data.getId() != null) {
            id = data.getId();
        }

        if (data.getFile() != null) {
            file = data.getFile();
        }

        Glide.with(context)
                .load(file)
                .into(holder.ivRs);

        // The id is copied into a final local because the click lambda can capture only
        // effectively final variables.
        final String finalId = id;
        holder.itemView.setOnClickListener(v -> {
            if (finalId.equals("1")) {
                Intent intent = new Intent(context, AppointmentDetailActivity.class);
                context.startActivity(intent);
            } else {
                Pair<String, String> appointmentData = appointmentMap.get(finalId);
                if (appointmentData != null) {
                    Intent intent = new Intent(context, RSAppointmentWebViewActivity.class);
                    intent.putExtra("key_rs", appointmentData.first);
                    intent.putExtra("key_name", appointmentData.second);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Clears and refills the same list the adapter holds rather than swapping the reference.
     * listData must not be null, because addAll runs even when the clear is skipped. Every row is
     * redrawn afterward.
     */
    public void updateData(List<HospitalModel> newData) {
        if (listData != null && !listData.isEmpty()) {
            listData.clear();
        }
        listData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTitle;
        ImageView ivRs;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivRs = (ImageView) itemView.findViewById(R.id.ivRs);

        }
    }
}
