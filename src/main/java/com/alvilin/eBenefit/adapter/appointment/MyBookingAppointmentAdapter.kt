/*
 * Shows booked appointments as cards, one per Booking, and lets the user open a booking's details
 * or cancel it. onBindViewHolder fills each card and picks a border from the flag colour. It also
 * uses the booking's cancel flag and the current date and time to show either the cancel button or
 * a bottom spacer. The cancel button opens a confirm dialog whose confirm action passes the
 * booking's ids to the fragment's view model. Tapping the card serializes the booking to JSON and
 * starts the detail screen with it.
 */
package com.alvilin.eBenefit.adapter.appointment

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.appointment.detail.AppointmentDetailActivity
import com.alvilin.eBenefit.activity.appointment.fragment.mybooking.MyBookingFragment
import com.alvilin.eBenefit.model.appointment.booking.Booking
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialog
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.text
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Rows are read from listBooking by position and the adapter does not modify it. The fragment is
 * held only to reach its view model when a booking is cancelled.
 */
class MyBookingAppointmentAdapter(
    private val context: BaseActivity,
    private val listBooking: List<Booking>,
    private val fragment: MyBookingFragment,
) :
    RecyclerView.Adapter<MyBookingAppointmentAdapter.MyViewHolder>() {

    /**
     * Inflates item_my_booking without attaching it to parent, since RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_booking, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val booking = listBooking[position]
        holder.tvDoctorName.text(booking.doctorName)
        holder.tvDayLeft.text("${booking.dayLeft} days left")
        // The date line joins the appointment date with the from and to times, shaped as "date,
        // from - to". Each piece goes to CalendarUtils.setFormatDate with the pattern it is stored
        // in and the pattern to show.
        holder.tvDate.text(
            "${
                CalendarUtils.setFormatDate(
                    booking.appointmentDate, "yyyy-MM-dd", "dd MMM yyyy"
                )
            }, ${
                CalendarUtils.setFormatDate(
                    booking.appointmentFromTime, "HH:mm:ss", "HH:mm"
                )
            } - ${
                CalendarUtils.setFormatDate(
                    booking.appointmentToTime, "HH:mm:ss", "HH:mm"
                )
            }"
        )
        holder.tvSpecialist.text(booking.doctorSpecialis)
        // Each bind replaces this listener, so the dialog always gets the booking currently bound
        // to this holder.
        holder.btnCancel.onClick {
            dialogCancelSubmit(booking)
        }

        val strTimeAppo = CalendarUtils.setFormatDate(
            booking.appointmentDate, "yyyy-MM-dd", "dd"
        ) + " " + CalendarUtils.setFormatDate(
            booking.appointmentFromTime, "HH:mm:ss", "HH:mm"
        )

        val strTimeNow = timeNow()
        Log.e("strTimeNow", "" + strTimeNow)
        val fmtNow = SimpleDateFormat("dd HH:mm")
        var dateTimeNow = Date()
        try {
            dateTimeNow = fmtNow.parse(strTimeNow)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        Log.e("dateTimeNow", "" + dateTimeNow)

        Log.e("strTimeAppo", "" + strTimeAppo)
        val fmtAppo = SimpleDateFormat("dd HH:mm")
        var dateTimeAppo = Date()
        try {
            dateTimeAppo = fmtAppo.parse(strTimeAppo)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        Log.e("dateTimeAppo", "" + dateTimeAppo)

        val dateNow = Date()
        val timeNow = Date()


        val fmtDate = SimpleDateFormat("yyyy-MM-dd")
        val fmtTime = SimpleDateFormat("HH:mm:ss")


        Log.e("date", dateNow.toString())
        Log.e("time", timeNow.toString())


        val fmtDateNow = fmtDate.format(dateNow)
        // Formatting today with "yyyy-MM-dd" and parsing it back drops the time of day. This
        // leaves midnight of today, so it compares directly with appointmentDate, which is parsed
        // with the same pattern.
        val dateNows = fmtDate.parse(fmtDateNow)

        // Re-parsing with only "HH:mm:ss" puts both times on the same default day. The check
        // below then compares time of day only.
        val fmtTimeNow = fmtTime.format(timeNow)
        val timeNows = fmtTime.parse(fmtTimeNow)

        val appointmentDate = fmtDate.parse(booking.appointmentDate)
        // Parsed the same way as timeNows, so only its time of day matters in the same-day check
        // below.
        val toTimeAppointmentDate = fmtTime.parse(booking.appointmentToTime)

        Log.e("strDateNow", fmtDateNow)
        Log.e("strTimeNow", fmtTimeNow)
        Log.e("dateNows", dateNows.toString())
        Log.e("appointmentDate", appointmentDate.toString())
        Log.e("timeNows", timeNows.toString())
        Log.e("toTimeAppointmentDate", toTimeAppointmentDate.toString())


        // Any non-null isCancel hides the cancel button and shows spaceBottom, whatever its value.
        // Only the value "1" also changes the day label further down.
        if (booking.isCancel != null) {
            holder.btnCancel.hide()
            holder.spaceBottom.show()
        } else {
            Log.e("masuk sini gk ya", "ok")
            // The button stays visible only until the appointment has ended: a later day shows it,
            // an earlier day hides it, and on the same day now is compared with the end time.
            // Example: same day, ending 14:00, now 14:30 gives hidden; now 13:45 gives shown.
            if (dateNows!!.after(appointmentDate)) {
                holder.btnCancel.hide()
                holder.spaceBottom.show()
            } else if (appointmentDate.after(dateNows)) {
                holder.btnCancel.show()
                holder.spaceBottom.hide()
            } else if (dateNows == appointmentDate) {
                if (timeNows!!.after(toTimeAppointmentDate)) {
                    holder.btnCancel.hide()
                    holder.spaceBottom.show()
                } else {
                    holder.btnCancel.show()
                    holder.spaceBottom.hide()
                }
            }
        }

        // The reschedule label is hidden for every row.
        holder.tvReschedule.hide()

        // flagColor is matched ignoring case, so "Green" and "green" pick the same drawable. Null
        // or any other value falls through to the default border.
        if (booking.flagColor.equals("green", true)) {
            holder.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking_green)
        } else if (booking.flagColor.equals("yellow", true)) {
            holder.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking_yellow)
        } else {
            holder.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking)
        }

        // Overrides the label set at the top of the bind, so a booking with isCancel "1" reads
        // "Cancel" instead of a day count.
        if (booking.isCancel == "1") {
            holder.tvDayLeft.text("Cancel")
        } else {
            holder.tvDayLeft.text("${booking.dayLeft} days left")
        }


        // The detail screen receives the booking as JSON under "json" and the label exactly as
        // shown under "dayleft", either "Cancel" or "N days left".
        holder.itemView.setOnClickListener {
            val activity = context as Activity
            val intent = Intent(activity, AppointmentDetailActivity::class.java)
            val json = Gson().toJson(booking, Booking::class.java)
            intent.putExtra("json", json)
            intent.putExtra("dayleft", holder.tvDayLeft.text.toString())
            activity.startActivity(intent, null)
            activity.fade()
        }
    }

    override fun getItemCount(): Int {
        return listBooking.size
    }

    /**
     * Builds a centred dialog with dismiss and confirm cards. The confirm card closes the dialog
     * first, then sends userId, source, userName and appointmentId, in that order.
     */
    private fun dialogCancelSubmit(booking: Booking) {
        val dialog = context.initDialog(R.layout.dialog_mybooking_canceled, true, Gravity.CENTER)

        //Variable
        val tbDissmiss: CardView = dialog.findViewById(R.id.btnDismiss)
        val btnCanceled: CardView = dialog.findViewById(R.id.btnCancelIt)

        tbDissmiss.onClick {
            dialog.dismiss()
        }

        btnCanceled.onClick {
            dialog.dismiss()
            fragment.viewModel.hitBookingCancelSiloam(
                context,
                booking.userId,
                booking.source,
                booking.userName,
                booking.appointmentId
            )

        }

    }

    /**
     * Returns the current day of month and 24-hour time as "dd HH:mm" in an English locale. For
     * example, the 5th at 09:07 gives "05 09:07".
     */
    fun timeNow(): String {
        val locale = Locale("en", "EN", "EN")
        val f = SimpleDateFormat("dd HH:mm", locale)
        val c = Calendar.getInstance()
        val s = c.time
        return f.format(s)
    }

    /**
     * Looks up each row view once per holder, so later binds reuse these references.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvDate: TextView = itemView.findViewById(R.id.tvDate)
        internal var tvDoctorName: TextView = itemView.findViewById(R.id.tvDoctorName)
        internal var tvDayLeft: TextView = itemView.findViewById(R.id.tvDayLeft)
        internal var btnCancel: AppCompatButton = itemView.findViewById(R.id.btnCancel)
        internal var tvSpecialist: TextView = itemView.findViewById(R.id.tvSpecialist)
        internal var vCancelBooking: LinearLayout = itemView.findViewById(R.id.vCancelBooking)
        internal var spaceBottom: Space = itemView.findViewById(R.id.spaceBottom)
        internal var tvReschedule: TextView = itemView.findViewById(R.id.tvReschedule)
        internal var vDayBorder: LinearLayout = itemView.findViewById(R.id.vDayBorder)
    }

}
