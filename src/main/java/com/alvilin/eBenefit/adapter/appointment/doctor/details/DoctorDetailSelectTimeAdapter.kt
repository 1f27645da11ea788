/*
 * Shows a doctor's time slots as "from - to" rows and lets the user pick one. A tap writes the
 * slot and its start time straight into fields on the hosting DoctorDetailsActivity, and stores
 * the row index in selectedPosition. The adapter then rebinds every row, so the newly picked row
 * is drawn as selected and all the others revert to the unselected style.
 */
package com.alvilin.eBenefit.adapter.appointment.doctor.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity
import com.alvilin.eBenefit.model.appointment.doctor_time_slot.TimeSlotDoctor
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.text

class DoctorDetailSelectTimeAdapter(private val context: DoctorDetailsActivity, listData: List<TimeSlotDoctor>) : RecyclerView.Adapter<DoctorDetailSelectTimeAdapter.MyViewHolder>() {

    private val listData: List<TimeSlotDoctor> = listData
    /**
     * -1 matches no row index, so nothing looks selected until the first tap.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_time_doctor_details, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = listData[position]

        // Both ends go from "HH:mm:ss" to "HH:mm", so "08:00:00" and "08:30:00" display as "08:00
        // - 08:30".
        holder.tvTime.text(CalendarUtils.setFormatDate(data.fromTime, "HH:mm:ss", "HH:mm") + " - " + CalendarUtils.setFormatDate(data.toTime, "HH:mm:ss", "HH:mm"))

        // Both branches set the colour and the background, because a recycled holder would
        // otherwise keep the previous row's styling.
        if (selectedPosition == position) {
            holder.tvTime.setTextColor(context.resources.getColor(R.color.white))
            holder.lBg.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_time_selected))
        } else {
            holder.tvTime.setTextColor(context.resources.getColor(R.color.black))
            holder.lBg.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_time_not_selected))
        }

        // The spacer view shows only above the first row.
        if (position == 0) {
            holder.vSpace.visibility = View.VISIBLE
        } else {
            holder.vSpace.visibility = View.GONE
        }

        // The lambda captures this bind's position and data; notifyDataSetChanged rebinds every
        // row, so the listeners are refreshed along with the styles.
        holder.lBg.setOnClickListener {
            context.timeSlotSelected = data
            // Only the start time is kept here, for example "08:00".
            context.strTimeSelected = CalendarUtils.setFormatDate(data.fromTime, "HH:mm:ss", "HH:mm")
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        internal var lBg: LinearLayout = itemView.findViewById(R.id.lBg)
        internal var vSpace: View = itemView.findViewById(R.id.vSpace)
    }
}
