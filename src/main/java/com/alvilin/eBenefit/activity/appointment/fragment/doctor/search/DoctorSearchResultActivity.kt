/*
 * Shows the doctors found by a search whose filters arrive as intent extras. onCreate inflates the
 * binding, gets the view model, builds the toolbar, reads the extras and wires the list, registers
 * observers, then sends the search. That order matters because the filters and the adapter must be
 * ready before the request or its results. Results are copied into listDoctorResult, the list
 * handed to the adapter, and the same search is re-sent from the API-state retry lambda, after
 * each renewal signal from the base view model, and from the failure dialog.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.appointment.AppointmentViewModel
import com.alvilin.eBenefit.adapter.appointment.doctor.search.DoctorResultSearchAdapter
import com.alvilin.eBenefit.databinding.ActivityDoctorSearchResultBinding
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.text

class DoctorSearchResultActivity : BaseActivity() {

    private lateinit var binding: ActivityDoctorSearchResultBinding
    lateinit var viewModel: AppointmentViewModel
    lateinit var doctorResultAdapter: DoctorResultSearchAdapter
    var strIdArea: String = ""
    var strIdHospital: String = ""
    var strIdSpecialist: String = ""
    /**
     * Passed to the adapter in initAdapter, so the observer refills this instance in place and
     * notifies the adapter rather than assigning a new list.
     */
    var listDoctorResult: ArrayList<DoctorSearch> = arrayListOf()
    var strNameDoctor: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoctorSearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes and keeps its LiveData.
        viewModel = ViewModelProviders.of(this).get(AppointmentViewModel::class.java)
        initToolbar("Search Result")
        initView()
        attachModel()
        hitApi()

    }

    /**
     * Sends hospital, specialist and doctor name; these are set in initView, so this must run
     * after it or they would still hold their initial defaults.
     */
    private fun hitApi() = viewModel.hitSearchDoctor(
        this,
        strIdHospital, strIdSpecialist, strNameDoctor
    )

    private fun attachModel() {
        viewModel.apiResponse.observe(this, Observer {
            // The trailing lambda re-sends the same search with the current filters.
            showStateApiView(it) {
                viewModel.hitSearchDoctor(
                    this,
                    strIdHospital, strIdSpecialist, strNameDoctor
                )
            }
        })
        viewModel.doctors.observe(this, {
            // Clear then addAll replaces the contents; an empty result leaves the list empty. For
            // example, three doctors give the text "There are 3 doctor(s) found".
            listDoctorResult.clear()
            listDoctorResult.addAll(it)
            doctorResultAdapter.notifyDataSetChanged()
            binding.tvDoctorCount.text(
                ("There are ${listDoctorResult.size} doctor(s) found").toString()
            )

        })
        // Every emission re-runs the search, whatever value it carries.
        viewModelBase.isRenewSuccess().observe(this, { hitApi() })
    }

    private fun initView() {
        strNameDoctor = extra("name_doctor")
        strIdArea = extra("area_id")
        strIdHospital = extra("hospital_id")
        strIdSpecialist = extra("speciality_id")
        binding.tvNameDoctor.text(strNameDoctor)
        binding.tvArea.text(extra("area_name"))
        binding.tvHospital.text(extra("hospital_name"))
        binding.tvSpecialist.text(extra("speciality_name"))
        initAdapter()
    }

    private fun initAdapter() {
        // Must run before attachModel: the doctors observer calls notifyDataSetChanged on this
        // lateinit field and would throw if it were still unset.
        doctorResultAdapter = DoctorResultSearchAdapter(this, listDoctorResult)
        val mLayoutManager = LinearLayoutManager(this)
        binding.rvListDoctor.layoutManager = mLayoutManager
        binding.rvListDoctor.isNestedScrollingEnabled = false
        // Tells the RecyclerView its size does not depend on the adapter contents, so data changes
        // do not trigger a full relayout of the view itself.
        binding.rvListDoctor.setHasFixedSize(true)
        binding.rvListDoctor.adapter = doctorResultAdapter

    }


    override fun onBackPressed() {
        super.onBackPressed()
        setOveridePendingTransisi(this)
    }
    fun dialogFailure() {
        val dialog = setDialog(R.layout.dialog_quiz, Gravity.CENTER, false)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_Content)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_Title)
        val tvCancel = dialog.findViewById<TextView>(R.id.tv_Cancel)
        val tvSure = dialog.findViewById<TextView>(R.id.tv_Sure)
        val cCancel = dialog.findViewById<CardView>(R.id.cCancel)
        val cSure = dialog.findViewById<CardView>(R.id.cSure)
        cSure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        tvSure.text = resources.getString(R.string.label_ulangi)
        tvCancel.text = resources.getString(R.string.label_keluar)
        tvContent.text = resources.getString(R.string.label_dialog_jaringan2)
        tvTitle.text = resources.getString(R.string.label_dialog_jaringan1)
        tvTitle.setTypeface(BOLD)
        tvSure.typeface = REGUlAR
        tvContent.typeface = REGUlAR
        tvCancel.typeface = REGUlAR
        cCancel.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }
        // Retry closes the dialog and re-sends the search with the stored filters; the other card
        // closes it and leaves via onBackPressed.
        cSure.setOnClickListener {
            dialog.dismiss()
            viewModel.hitSearchDoctor(
                this,
                strIdHospital, strIdSpecialist, strNameDoctor
            )

        }

    }
    /**
     * Must be called after setContentView, since it looks up the toolbar in the inflated layout
     * and the !! calls throw if no action bar was set.
     */
    fun initToolbar(vTitle: String) {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val inflater = (this).layoutInflater
        // The default title is hidden below, so this custom centred view is the only title shown.
        val viewActionBar = inflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val textviewTitle = viewActionBar.findViewById<TextView>(R.id.actionbar_textview)
        textviewTitle.text = vTitle
        textviewTitle.typeface = SEMILIGHT
        supportActionBar!!.setCustomView(viewActionBar, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }
    /**
     * Routes the toolbar up arrow through onBackPressed so it behaves and animates like the back
     * button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
