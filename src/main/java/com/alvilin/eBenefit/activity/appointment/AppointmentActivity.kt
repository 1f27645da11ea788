/*
 * Shows hospitals in a two-column grid and switches between a progress bar, the list, an empty
 * state and an error state as the ViewModel's hospital state changes. onCreate binds the views,
 * sets up the toolbar and adapter, starts observing, and only then asks the ViewModel for
 * hospitals. The error layout's refresh card repeats that request. When started with
 * FROM_BOOKING_APPOINTMENT set to true, it opens the detail screen with the same flag and still
 * loads the hospital list.
 */
package com.alvilin.eBenefit.activity.appointment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.adapter.appointment.appointment.AppointmentAdapter
import com.alvilin.eBenefit.databinding.ActivityAppointmentListBinding
import com.alvilin.eBenefit.databinding.EmptyStateLayoutBinding
import com.alvilin.eBenefit.databinding.ErrorStateLayoutBinding
import com.alvilin.eBenefit.model.appointment.HospitalModel
import com.alvilin.eBenefit.state.common.Uistate
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.initItemGrid

class AppointmentActivity : BaseActivity() {
    private lateinit var binding: ActivityAppointmentListBinding
    private lateinit var emptyBinding: EmptyStateLayoutBinding
    private lateinit var errorBinding: ErrorStateLayoutBinding
    private lateinit var viewmodel: AppointmentViewModel
    private lateinit var appointmentAdapter: AppointmentAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentListBinding.inflate(layoutInflater)
        // The empty and error bindings are bound to the main root rather than inflated, so their
        // views must exist inside the main layout.
        emptyBinding = EmptyStateLayoutBinding.bind(binding.root)
        errorBinding = ErrorStateLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Scoped to this activity, so the same ViewModel is returned while the activity lives.
        viewmodel = ViewModelProvider(this).get(AppointmentViewModel::class.java)

        initToolbar("")
        initView()
        initAdapter()
        // initAdapter runs first because the Success branch uses the lateinit adapter, which would
        // throw if it were still unset.
        collectUiState()
        collectEventState()

        // The flag defaults to false, so a plain launch just shows the list.
        if (extra(this@AppointmentActivity, "FROM_BOOKING_APPOINTMENT", false)) {
            val intent = Intent(this@AppointmentActivity, AppointmentDetailActivity::class.java)
            intent.putExtra("FROM_BOOKING_APPOINTMENT", true)
            // The null second argument passes no launch options.
            startActivity(intent, null)
            fade(this)
        }

        getHospitalList()
    }

    private fun collectEventState() {
        errorBinding.cvRefresh.setOnClickListener {
            getHospitalList()
        }
    }

    private fun collectUiState() {
        // With the activity as lifecycle owner, states arrive only while it is active, and the
        // observer is removed when it is destroyed.
        viewmodel.hospitalUiState.observe(this@AppointmentActivity) { uiState ->
            when (uiState) {
                is Uistate.Idle -> {
                }

                is Uistate.Loading -> {
                    setLoadingView()
                }

                is Uistate.Success -> {
                    // For an empty list, the empty state shows over the visible list and the
                    // adapter is emptied; for null data, the empty state shows and the adapter
                    // keeps its old items.
                    setSuccessView(uiState.data)
                    uiState.data?.let { appointmentAdapter.updateData(it) }
                }

                is Uistate.Error -> {
                    setErrorView()
                }
            }
        }
    }

    private fun initAdapter() {
        // Starts with an empty mutable list that updateData fills once a Success state arrives.
        appointmentAdapter = AppointmentAdapter(this@AppointmentActivity, mutableListOf())
        binding.rvList.adapter = appointmentAdapter
        // The helper also receives the adapter and lays the list out in 2 columns.
        binding.rvList.initItemGrid(
            context = this@AppointmentActivity,
            adapter = appointmentAdapter, column = 2
        )
    }

    /**
     * Called with "" from onCreate, so the centred custom title starts blank; the layout must
     * contain a view with id toolbar or the cast fails.
     */
    fun initToolbar(vTitle: String?) {
        val getToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(getToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val inflater = layoutInflater
        // Inflated with no parent, so the layout parameters passed to setCustomView decide its
        // size: wrap width, full height, centred.
        val vw = inflater.inflate(R.layout.toolbar_layout, null)
        val halign: Int = ActionBar.LayoutParams.WRAP_CONTENT

        val layoutParams = ActionBar.LayoutParams(
            halign, ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val title = vw.findViewById<TextView>(R.id.actionbar_textview)
        title.text = vTitle
        title.typeface = getSEMILIGHT()
        supportActionBar!!.setCustomView(vw, layoutParams)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        // Hides the default title so only the custom view's text appears.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)

    }

    private fun getHospitalList() {
        viewmodel.getHospital(this@AppointmentActivity)
    }

    /**
     * Each view setter assigns all four visibilities, so the views never keep a leftover state
     * from an earlier call.
     */
    private fun setLoadingView() {
        binding.pbLoadng.visibility = View.VISIBLE
        binding.rvList.visibility = View.GONE
        emptyBinding.lrEmptyState.visibility = View.GONE
        errorBinding.lrErrorState.visibility = View.GONE
    }

    private fun setSuccessView(data: List<HospitalModel?>?) {
        binding.pbLoadng.visibility = View.GONE
        binding.rvList.visibility = View.VISIBLE
        // Only this state can show the empty layout, and it shows it together with the list.
        emptyBinding.lrEmptyState.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
        errorBinding.lrErrorState.visibility = View.GONE
    }

    private fun setErrorView() {
        binding.pbLoadng.visibility = View.GONE
        binding.rvList.visibility = View.GONE
        emptyBinding.lrEmptyState.visibility = View.GONE
        errorBinding.lrErrorState.visibility = View.VISIBLE
    }


    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks up-navigation as handled after going back with the custom
        // transition.
        onBackPressed()
        setOveridePendingTransisi(this@AppointmentActivity)
        return true
    }

    private fun initView() {
    }

}
