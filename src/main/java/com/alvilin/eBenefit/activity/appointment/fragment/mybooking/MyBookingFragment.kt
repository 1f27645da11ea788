/*
 * Shows the user's bookings in a list, filtered by a spinner and grown by scrolling to the bottom.
 * Every fetch goes through the view model's hitBookings. Results arrive on its bookings LiveData
 * and are appended to listBooking, which the adapter shares. Each path that fetches clears
 * listBooking first, so the list holds only the latest response. Two flags gate requests:
 * isLoadMore stops fetching after an empty response, and isSuccessApi blocks scroll-triggered
 * fetches while one is in flight. Dialogs show cancellation results and network failures, and each
 * can trigger a reload.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.mybooking

import ahm.parts.ordering.api.ApiStatus
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseFragment
import com.alvilin.eBenefit.activity.appointment.AppointmentDetailActivity
import com.alvilin.eBenefit.activity.appointment.AppointmentViewModel
import com.alvilin.eBenefit.adapter.appointment.MyBookingAppointmentAdapter
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.databinding.FragmentMyBookingBinding
import com.alvilin.eBenefit.model.appointment.booking.Booking
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialog
import com.alvilin.eBenefit.util.initItem
import com.alvilin.eBenefit.util.initSp
import com.alvilin.eBenefit.util.isScrollBottom
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text
import com.alvilin.eBenefit.util.Loading

/**
 * The activity field is assigned in newInstance, or from the host in onViewCreated when the system
 * re-creates this fragment without newInstance.
 */
class MyBookingFragment : BaseFragment() {

    private lateinit var binding: FragmentMyBookingBinding
    /**
     * Built over listBooking itself, so changing that list in place and calling
     * notifyDataSetChanged redraws the rows.
     */
    lateinit var myBookingAdapter: MyBookingAppointmentAdapter
    private val listBooking: ArrayList<Booking> = ArrayList()
    /**
     * Used as the context for loading, dialogs and every hitBookings call, so it must be set
     * before initUI runs.
     */
    lateinit var activity: AppointmentDetailActivity
    lateinit var loading: Loading
    private val spinnerFilters = ArrayList<SpinnerData>()
    lateinit var viewModel: AppointmentViewModel
    /**
     * Stays empty until the spinner callback stores the chosen item's memberCard value.
     */
    private var filterSelected = ""
    /**
     * Item count sent with each request: it starts at 10, goes back to 10 on refresh, filter
     * change or retry, and grows by 5 on each scroll to the bottom (10, 15, 20).
     */
    private var paging = 10
    /**
     * Set false by an empty response; while false, hitApi sends nothing.
     */
    private var isLoadMore = true
    /**
     * False from the moment hitApi sends a request until the bookings observer gets the response.
     */
    private var isSuccessApi = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyBookingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this)[AppointmentViewModel::class.java]
        // Keeps the activity given by newInstance; otherwise casts the host, which throws if the
        // host is another activity type.
        if (!::activity.isInitialized) {
            activity = requireActivity() as AppointmentDetailActivity
        }
        initUI()
        observeData()
    }

    private fun initUI() {
        loading = Loading(activity)

        binding.swipeRefresh.setOnRefreshListener {
            // reload does not touch isLoadMore, so a pull to refresh re-enables loading itself.
            isLoadMore= true
            reload()
        }


        // Each entry pairs a label with the value read back as memberCard in the selection
        // callback.
        spinnerFilters.add(SpinnerData("Upcoming Appointment", "comming"))
        spinnerFilters.add(SpinnerData("All Appointment", "all"))
        spinnerFilters.add(SpinnerData("Last appointment", "last"))

        binding.spFilter.initSp(
            activity,
            spinnerFilters
        ) { _ -> val item = this
            // The selected item arrives as the lambda receiver; all paging state resets so the new
            // filter starts at 10 on an empty list.
            isSuccessApi=true

            isLoadMore = true
            paging = 10
            filterSelected = item.memberCard
            listBooking.clear()
            hitApi()
        }
        initAdapter()

    }


    private fun hitApi() {
        // While isLoadMore is false this call does nothing and isSuccessApi keeps its value.
        if (isLoadMore) {
            isSuccessApi = false
            viewModel.hitBookings(activity, filterSelected, paging)
        }
    }

    /** Asks again from the default size on an empty list, as a filter change does. */
    private fun reload() {
        paging = 10
        listBooking.clear()
        // Unlike hitApi, this path ignores isLoadMore and leaves isSuccessApi unchanged.
        viewModel.hitBookings(activity, filterSelected, paging)
    }

    private fun observeData() {
        viewModel.getApiResponse().observe(viewLifecycleOwner, { itRes ->
            Log.e("itRes", Gson().toJson(itRes, ApiResponse::class.java))
            // The lambda acts as a retry for a failed call and resets state the same way a filter
            // change does.
            showStateApiView(activity, itRes) {
                isLoadMore = true
                paging = 10
                listBooking.clear()
                viewModel.hitBookings(activity, filterSelected, paging)

            }
            // The blocking loading dialog appears only for loading started from the cancel button.
            // Any other status closes it when flagLoadingDialog is set.
            if (itRes.status == ApiStatus.LOADING) {
                if (itRes.flagView == R.id.btnCancelIt)
                    loading.showLoading(getString(R.string.label_harap_tunggu), false)
            } else {
                if (itRes.flagLoadingDialog) loading.dismissDialog()
            }
        })

        viewModel.bookings.observe(viewLifecycleOwner, { list ->
            isSuccessApi = true

            // Appending is correct only because every request path clears the list first.
            listBooking.addAll(list)

            binding.tvCountData.text("You have ${listBooking.size} appointment(s) in progress")

            myBookingAdapter.notifyDataSetChanged()
            Log.e("sizeBook",listBooking.size.toString())

            // After an empty response, only a swipe refresh, a filter change or a retry can turn
            // loading back on.
            if (list.isEmpty()) {
                isLoadMore = false
            }

            // Reaching the bottom reloads the list with a larger page size
            binding.scrollView.isScrollBottom {
                // Prevents a second, larger request while the previous one is still pending.
                if (isSuccessApi) {
                    listBooking.clear()
                    paging += 5
                    hitApi()
                }
            }

        })
        viewModel.cancelBookingSiloam.observe(viewLifecycleOwner, { message ->
            dialogAfterCancelBooking(message)
        })

        // Renewal refetches at the current page size and still respects isLoadMore.
        activity.viewModelBase.isRenewSuccess().observe(viewLifecycleOwner) {
            listBooking.clear()
            hitApi()
        }
    }

    private fun initAdapter() {
        myBookingAdapter = MyBookingAppointmentAdapter(activity, listBooking, this)
        binding.rvList.initItem(activity, myBookingAdapter)

    }

    private fun dialogAfterCancelBooking(title: String) {
        // Confirms a cancellation with the server's message. The progress bar in the shared layout
        // stays hidden.
        val dialog = activity.initDialog(R.layout.dialog_submit_claim_success_add, false, 17)
        val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
        val pbLoadingClaim = dialog.findViewById<ProgressBar>(R.id.pbLoadingClaim)
        val btnOke = dialog.findViewById<Button>(R.id.btnOke)
        tvContent.text(title)
        pbLoadingClaim.hide()
        btnOke.onClick {
            dialog.dismiss()
            // the cancelled booking drops out
            reload()

        }
    }

    /**
     * Network-error dialog. Retry reloads only when type is "list"; for any other type it just
     * closes. Exit closes the dialog and leaves the host screen.
     */
    fun dialogFailure(type: String) {
        val dialog: Dialog = Dialog(getActivity()!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_quiz)
        val tv_Content = dialog.findViewById<View>(R.id.tv_Content) as TextView
        val tv_Title = dialog.findViewById<View>(R.id.tv_Title) as TextView
        val tv_Cancel = dialog.findViewById<View>(R.id.tv_Cancel) as TextView
        val tv_Sure = dialog.findViewById<View>(R.id.tv_Sure) as TextView
        val cCancel = dialog.findViewById<View>(R.id.cCancel) as CardView
        val cSure = dialog.findViewById<View>(R.id.cSure) as CardView
        cSure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        tv_Sure.text = resources.getString(R.string.label_ulangi)
        tv_Cancel.text = resources.getString(R.string.label_keluar)
        tv_Content.text = resources.getString(R.string.label_dialog_jaringan2)
        tv_Title.text = resources.getString(R.string.label_dialog_jaringan1)
        tv_Title.typeface = activity.BOLD
        tv_Sure.typeface = activity.REGUlAR
        tv_Content.typeface = activity.REGUlAR
        tv_Cancel.typeface = activity.REGUlAR
        // Copies the current window attributes so that only the width (full screen) and height
        // (wrap content) change.
        val params = WindowManager.LayoutParams()
        params.copyFrom(window.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        cCancel.setOnClickListener {
            dialog.dismiss()
            activity.onBackPressed()
        }

        cSure.setOnClickListener {
            dialog.dismiss()
            when (type) {
                "list" -> {
                    reload()
                }

            }
        }
        // An exception from show is printed rather than thrown to the caller.
        try {
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Sets the title and host before the fragment is attached, so onViewCreated keeps this
         * activity instead of casting the host.
         */
        fun newInstance(activity: AppointmentDetailActivity, title: String): MyBookingFragment {
            val f = MyBookingFragment()
            f.title = title
            f.activity = activity
            return f
        }
    }
}
