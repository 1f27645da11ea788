/*
 * Shows one booking passed in as JSON: a QR code and label built from its appointment id, a border
 * coloured by its flag, the doctor and hospital details, a formatted date and time range, and a
 * days-left label. onCreate inflates the binding and sets a custom centred toolbar title; initView
 * then parses the Booking and fills the views. Back and the toolbar up arrow both go through
 * onBackPressed, which adds a transition after the default behaviour.
 */
package com.alvilin.eBenefit.activity.appointment.detail

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityAppointmentDetailBinding
import com.alvilin.eBenefit.model.appointment.booking.Booking
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.LoadImage
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.text

import net.glxn.qrgen.android.QRCode

class AppointmentDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityAppointmentDetailBinding
    lateinit var appointment: Booking
    lateinit var loadImage: LoadImage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppointmentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = getString(R.string.lbl_title_myappointment)
        initToolbar(toolbar)

        initView()
    }

    private fun initView() {
        val json = extra("json")
        // Gson maps the JSON onto Booking; appointment must be set before any view below reads it.
        appointment = Gson().fromJson(json, Booking::class.java)

        binding.ivQrcode.setImageBitmap(QRCode.from(appointment.appointmentId).bitmap())

        // The comparison ignores case, so "GREEN" and "green" both pick the green border. Any
        // other value falls through to the default border.
        if (appointment.flagColor.equals("green", true)) {
            binding.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking_detail_green)
        }
        else if (appointment.flagColor.equals("yellow", true)) {
            binding.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking_detail_yellow)
        } else {
            binding.vDayBorder.setBackgroundResource(R.drawable.bg_day_left_booking_detail)
        }

        loadImage = LoadImage(this)

        Log.e("appointmentId", appointment.appointmentId)
        binding.tvQrCode.text(appointment.appointmentId)
        binding.tvNameDoctor.text(appointment.doctorName)
        binding.tvSpecialist.text(appointment.doctorSpecialis)
        binding.tvHospital.text(appointment.hospitalName)

        // Each field is reformatted from its stored pattern to a display pattern, then joined as
        // "date, start - end".
        val resultDate = CalendarUtils.setFormatDate(appointment.appointmentDate, "yyyy-MM-dd", "dd MMM yyyy")
        val resultTimeStart = CalendarUtils.setFormatDate(appointment.appointmentFromTime, "HH:mm:ss", "HH:mm")
        val resultTimeEnd = CalendarUtils.setFormatDate(appointment.appointmentToTime, "HH:mm:ss", "HH:mm")
        binding.tvAppointmentDate.text(resultDate + ", " + resultTimeStart + " - " + resultTimeEnd)
        // The days-left text comes straight from the intent, not from the Booking.
        binding.tvDayLeft.text(extra("dayleft"))
    }

    fun initToolbar(vTitle: String) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Inflated without a parent; its size comes from params below, which centre it in the
        // action bar.
        val cv = layoutInflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val tvTitle =
            cv.findViewById<View>(R.id.actionbar_textview) as TextView
        tvTitle.setText(vTitle) //TITLE TOOLBAR
        tvTitle.typeface = getSEMILIGHT()
        supportActionBar!!.setCustomView(cv, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        // Hides the default title so only the custom centred TextView shows it.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the up arrow through onBackPressed so it gets the same transition as the Back
        // key.
        this.onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setOveridePendingTransisi(this)
    }
}
