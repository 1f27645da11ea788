/*
 * Lists doctor search results with name, specialisation, hospitals and an optional profile photo.
 * Each row has up to three tap targets. Tapping the photo opens a full-size preview of its URL.
 * Tapping the card or the button serialises the DoctorSearch to JSON under "key_data" and passes
 * the host's strIdHospital. These two targets open two different DoctorDetailsActivity classes,
 * one from the detail package and one from the profile package. After each launch, the host's
 * setOveridePendingTransisi is called.
 */
package com.alvilin.eBenefit.adapter.appointment.doctor.search

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.DoctorSearchResultActivity
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.util.loadImageGlide
import com.alvilin.eBenefit.util.onClick

import de.hdodenhof.circleimageview.CircleImageView

class DoctorResultSearchAdapter(private val context: DoctorSearchResultActivity, listData: List<DoctorSearch>)  : RecyclerView.Adapter<DoctorResultSearchAdapter.MyViewHolder>() {

    private val listData: List<DoctorSearch> = listData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_doctor_result_search, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = listData[position]

        holder.tvNameDoctor.text = data.name
        holder.tvSpecialist.text = data.specializationName
        holder.tvHospital.text = data.hospitalNames

        // The photo is loaded and made clickable only when a URL exists. Otherwise the pending
        // Glide load, the drawable and the click listener are all cleared, so a recycled holder
        // cannot show or preview the previous doctor's photo.
        if(!data.imageUrl.isNullOrEmpty()) {
            holder.ivImageProfile.loadImageGlide(data.imageUrl)
            holder.ivImageProfile.onClick {
                val intent = Intent(context, PreviewImageUrlActivity::class.java)
                // The preview activity receives the URL itself under "image", not the serialised
                // doctor.
                intent.putExtra("image", data.imageUrl)
                context.startActivity(intent)
            }
        } else {
            Glide.with(context).clear(holder.ivImageProfile)
            holder.ivImageProfile.setImageDrawable(null)
            holder.ivImageProfile.setOnClickListener(null)
        }

        // A card tap goes to the detail-package DoctorDetailsActivity imported above.
        holder.cvParent.setOnClickListener {
            val intent = Intent(context, DoctorDetailsActivity::class.java)
            intent.putExtra("key_data", Gson().toJson(data))
            intent.putExtra("hospital_id", context.strIdHospital)
            context.startActivity(intent)
            // The transition is applied right after startActivity so it affects this launch.
            context.setOveridePendingTransisi(context)
        }

        holder.btnView.setOnClickListener {
            // This is fully qualified because the imported DoctorDetailsActivity name already
            // refers to the detail-package class, while this one is in the profile package.
            val intent = Intent(context, com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile.DoctorDetailsActivity::class.java)
            intent.putExtra("key_data", Gson().toJson(data))
            intent.putExtra("hospital_id", context.strIdHospital)
            context.startActivity(intent)
            context.setOveridePendingTransisi(context)

        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Each view is looked up once per holder, and onBindViewHolder only reassigns text, images and
     * listeners.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cvParent: CardView = itemView.findViewById(R.id.cvParent)
        var tvNameDoctor: TextView = itemView.findViewById(R.id.tvNameDoctor)
        var tvSpecialist: TextView = itemView.findViewById(R.id.tvSpecialist)
        var tvHospital: TextView = itemView.findViewById(R.id.tvHospital)
        var btnView: AppCompatButton = itemView.findViewById(R.id.btnView)
        var ivImageProfile: CircleImageView = itemView.findViewById(R.id.ivImageProfile)
    }
}
