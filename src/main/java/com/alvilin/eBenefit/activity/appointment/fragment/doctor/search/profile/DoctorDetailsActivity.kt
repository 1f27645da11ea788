/*
 * Shows one doctor's profile: a doctor record arrives as JSON in the intent, its name and
 * specialization are shown at once, and the AppointmentViewModel is asked to fetch the full
 * profile by doctorId. Two LiveData observers handle the reply. One shows or dismisses a loading
 * dialog. The other turns the education and achievement JSON-array strings into lists for two
 * recycler views and loads the photo. The book button passes the same doctor JSON and hospital id
 * on to a detail activity that has this class's simple name but lives in another package. In
 * onCreate, doctorSearch must be decoded before initUI and hitApi read it.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile

import ahm.parts.ordering.api.ApiStatus

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.appointment.AppointmentViewModel
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity
import com.alvilin.eBenefit.databinding.ActivityDoctorProfileDetailBinding
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.loadImageGlide
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.setAdapter
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.text

class DoctorDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Decoded from the "key_data" extra in onCreate; hitApi dereferences it with !!, so a missing
     * record makes that call throw.
     */
    var doctorSearch: DoctorSearch? = null
    private lateinit var binding: ActivityDoctorProfileDetailBinding
    /**
     * Read from the "hospital_id" extra in initUI and used only to forward it when booking.
     */
    var hospitalId: String = ""
    lateinit var viewModel: AppointmentViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoctorProfileDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel is scoped to this activity, so the same instance and its LiveData are kept
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(AppointmentViewModel::class.java)
        val getDoctorProfile = extra(this, "key_data")
        doctorSearch = Gson().fromJson(getDoctorProfile, DoctorSearch::class.java)
        initUI()
        initListener()
        // Observers are attached before the profile request is issued by hitApi.
        observeData()
        hitApi()
    }

    private fun initUI() {
        initToolbar(getString(R.string.lbl_title_doctor_details))
        hospitalId = extra(this, "hospital_id")
        binding.tvNameDoctor.text(doctorSearch?.name)
        binding.tvSpecialist.text(doctorSearch?.specializationName)
    }

    private fun hitApi() {
        // Only the doctorId is sent; results come back through the apiResponse and doctorProfile
        // LiveData observed in observeData.
        viewModel.hitDoctorProfile(
                this,
                doctorSearch!!.doctorId
        )
    }

    private fun observeData() {
        // Any status other than LOADING dismisses the dialog, so success and error replies both
        // close it.
        viewModel.apiResponse.observe(this@DoctorDetailsActivity) { response ->
            if (response.status == ApiStatus.LOADING) {
                loadingBase.showLoading(getString(R.string.lbl_loading), false)
            } else {
                loadingBase.dismissDialog()
            }
        }
        viewModel.doctorProfile.observe(this@DoctorDetailsActivity) {
            val dataProfile = it.data
            // Achievements and the photo are handled only inside this branch, so none of them is
            // processed when the education string is empty.
            if (dataProfile.education.isNotEmpty()) {
                // Removes every two-character sequence of backslash and apostrophe, so for example
                // `O\'Neil` becomes `ONeil` before parsing.
                val education = dataProfile.education.replace("\\'", "")
                val achievement = dataProfile.achievement.replace("\\'", "")

                // Only the exact text "[]" counts as empty here; something like "[ ]" is parsed
                // and gives an empty list with the empty label hidden.
                if (education != "[]") {
                    binding.tvEducationEmpty.hide()
                    Log.e("educations", education)
                    val listEducation: ArrayList<Education> = ArrayList()
                    // Gson's parser throws on malformed JSON, and asJsonArray throws if the
                    // top-level value is not an array.
                    val jsonArrayEducation = JsonParser().parse(education).asJsonArray
                    for (i in jsonArrayEducation.iterator()) {
                        val mJsonObjectEducation = i
                        // Each array element becomes an Education object in the order given by the
                        // server.
                        listEducation.add(
                                Gson().fromJson<Education>(
                                        mJsonObjectEducation,
                                        Education::class.java
                                )
                        )
                    }

                    // Each row shows education, then " - ", then year, e.g. "Kedokteran - 2010";
                    // the second callback does nothing.
                    binding.rvEducation.setAdapter(
                            this,
                            listEducation,
                            R.layout.item_education_doctor,
                            { position ->
                                findViewById<TextView>(R.id.tvEducation).text =
                                        listEducation[position].education + " - " + listEducation[position].year
                            },
                            { which ->
                            }
                    )
                }else{
                    binding.tvEducationEmpty.show()
                }
                // The empty-string check is repeated here because the branch above tested only
                // education for emptiness.
                if (achievement.isNotEmpty() && achievement != "[]") {
                    binding.tvAchivementEmpty.hide()
                    val listAchivement: ArrayList<Achievement> = ArrayList()
                    val jsonArrayAchievement = JsonParser().parse(achievement).asJsonArray
                    for (i in jsonArrayAchievement.iterator()) {
                        val mJsonObjectAchievement = i
                        listAchivement.add(
                                Gson().fromJson<Achievement>(
                                        mJsonObjectAchievement,
                                        Achievement::class.java
                                )
                        )
                    }

                    // Reuses the education row layout and its tvEducation view, so an achievement
                    // row reads as achievement, then " - ", then year.
                    binding.rvAchivement.setAdapter(
                            this,
                            listAchivement,
                            R.layout.item_education_doctor,
                            { position ->
                                findViewById<TextView>(R.id.tvEducation)!!.text(listAchivement[position].achievement + " - " + listAchivement[position].year)
                            },
                            { which ->
                            }
                    )
                }else{
                    binding.tvAchivementEmpty.show()
                }
                // With an empty URL, no image is loaded and no tap handler is attached.
                if (dataProfile.imageUrl.isNotEmpty()) {
                    binding.ivPhotoProfile.loadImageGlide(dataProfile.imageUrl)
                    binding.ivPhotoProfile.onClick {
                        // Tapping the photo opens the preview screen and passes the URL under the
                        // "image" key.
                        val intent = Intent(this, PreviewImageUrlActivity::class.java)
                        intent.putExtra("image", dataProfile.imageUrl)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun initListener() {
        binding.btnBookAppointment.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnBookAppointment -> {
                // The fully qualified name targets the detail-package DoctorDetailsActivity, not
                // this class.
                val intent = Intent(this, com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity::class.java)
                // The doctor record is serialized back to JSON under the same "key_data" key it
                // was read from.
                intent.putExtra("key_data", Gson().toJson(doctorSearch, DoctorSearch::class.java))
                intent.putExtra("hospital_id", hospitalId)
                startActivity(intent, null)
                fade()
                setOveridePendingTransisi(this)
            }
        }
    }

    @Override
    override fun onBackPressed() {
        super.onBackPressed();
        // The custom transition is applied after the default back handling has finished the
        // activity.
        setOveridePendingTransisi(this)
    }

    /**
     * Builds a network-failure dialog from the quiz layout: the confirm card only dismisses it,
     * while the cancel card dismisses it and then goes back through onBackPressed.
     */
    fun dialogFailure() {
        val dialog = setDialog(R.layout.dialog_quiz, Gravity.CENTER, false)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_Content)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_Title)
        val tvCancel = dialog.findViewById<TextView>(R.id.tv_Cancel)
        val tv_Sure = dialog.findViewById<TextView>(R.id.tv_Sure)
        val cCancel = dialog.findViewById<CardView>(R.id.cCancel)
        val cSure = dialog.findViewById<CardView>(R.id.cSure)
        cSure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        tv_Sure.text = resources.getString(R.string.label_ulangi)
        tvCancel.text = resources.getString(R.string.label_keluar)
        tvContent.text = resources.getString(R.string.label_dialog_jaringan2)
        tvTitle.text = resources.getString(R.string.label_dialog_jaringan1)
        tvTitle.typeface = getBOLD()
        tv_Sure.typeface = getREGUlAR()
        tvContent.typeface = getREGUlAR()
        tvCancel.typeface = getREGUlAR()
        cCancel.setOnClickListener {
            dialog.dismiss()
            onBackPressed();
        }
        cSure.setOnClickListener {
            dialog.dismiss()

        }
    }

    fun initToolbar(vTitle: String) {
        // The activity layout must contain a Toolbar with id toolbar, or the cast throws.
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Inflated without a parent, so the layout params are given explicitly to centre the
        // custom title view in the action bar.
        val viewActionBar = layoutInflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        )
        val textviewTitle = viewActionBar.findViewById<View>(R.id.actionbar_textview) as TextView
        textviewTitle.text = vTitle
        textviewTitle.typeface = getSEMILIGHT()
        supportActionBar!!.setCustomView(viewActionBar, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        // The default title is hidden so that only the custom text view shows vTitle.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through onBackPressed, so it gets the same transition as the hardware
        // back button.
        onBackPressed();
        return true;
    }
}
