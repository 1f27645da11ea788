/*
 * Shows a screen where the user picks an insured member, confirms birth date, gender and email,
 * and then opens a doctor page in a web view once they accept an agreement. The view model
 * supplies the membership list through LiveData. Choosing a member fills the detail fields.
 * Pressing the select button checks the fields and asks the view model for member details. When
 * the view model emits a URL, an agreement bottom sheet opens and leads to the web view. The
 * fields birthDate, genderSelected and membershipSelected hold the state shared between the
 * spinner listeners, the date picker and the validation in onClick.
 */
package com.alvilin.eBenefit.activity.gooddoctor

import ahm.parts.ordering.api.ApiStatus
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.gooddoctor.webview.GoodDoctorWebViewActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityGooddoctorBinding
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.SimpleDateFormatter
import com.alvilin.eBenefit.util.bottomSheet
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.initSp
import com.alvilin.eBenefit.util.initSpNotSelectedIndex
import com.alvilin.eBenefit.util.itText
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.text
import com.orm.SugarRecord
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Activity that also acts as the click listener for its own buttons, dispatching on view identity
 * in onClick.
 */
class GoodDoctorActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityGooddoctorBinding
    /**
     * Holds the spinner row of the chosen member; it is set only when a real member (position
     * above 0) is picked.
     */
    var spinnerSelected: SpinnerData? = null
    var genderSelected: SpinnerData? = null
    var membershipSelected: Membership? = null
    /**
     * Position 0 is always a placeholder row, so spinner position p matches memberships[p - 1],
     * for example position 2 is memberships[1].
     */
    var spinnerMembers = ArrayList<SpinnerData>()
    var spinnerGenders = ArrayList<SpinnerData>()
    var memberships = ArrayList<Membership>()
    /**
     * Holds the date as yyyy-MM-dd, or an empty string while no date is chosen; onClick treats the
     * empty string as missing.
     */
    var birthDate = ""
    var extParam: HashMap<String, String> = HashMap()
    var salt = ""
    // the partner's sign-in ids for the hand-shake (its SDK is not part of this build): none set
    var apiId = ""
    var openId = ""
    var appId = ""
    /**
     * Filled by invalidSettingApp from locally stored settings; both stay empty when no matching
     * record exists, and the dialogs then show blank HTML.
     */
    var doctorTitleDialog: String = ""
    var doctorTextDialog: String = ""


    lateinit var loading: Loading
    lateinit var viewModel: GoodDoctorViewModel


    /**
     * The observers are attached in observerData before hitApi starts the membership request. The
     * setting texts are loaded before any dialog that shows them can open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGooddoctorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(this).get(GoodDoctorViewModel::class.java)

        initUI()
        initListener()
        invalidSettingApp()
        observerData()

        hitApi()
    }

    private fun initUI() {
        setToolbar(getString(R.string.lbl_menu_gooddoctor))
        binding.tvBirthdate.setText("-- Pilih Tanggal Lahir --")
        this.loading = Loading(this)
        // The card number can't be typed; it only comes from the selected member and can be copied
        // with btnCopyCardNo.
        binding.etCardNo.setFocusable(false)

        // A temporary single row that is shown until the memberships observer rebuilds the list.
        spinnerMembers.add(SpinnerData(1, "Please wait..", ""))
        binding.spMember.initSp(this, spinnerMembers) { }

        // The placeholder has id -1, so the selection lambda maps it to null and validation
        // rejects it. The third field ("Male"/"Female") is what is later sent as memberCard.
        spinnerGenders.add(SpinnerData(-1, "-- Pilih Jenis Kelamin --", ""))
        spinnerGenders.add(SpinnerData(1, "Laki-laki", "Male"))
        spinnerGenders.add(SpinnerData(1, "Perempuan", "Female"))
        binding.spGender.initSp(this, spinnerGenders) {
            this@GoodDoctorActivity.genderSelected = if (id == -1) null else this
        }
    }

    private fun hitApi() {
        viewModel.hitMemberShip(this)
    }

    private fun observerData() {
        // The loading dialog is tied only to responses whose flagView is btnSelect, so other
        // requests run without it.
        viewModel.apiResponse.observe(this, Observer {
            if (it.status == ApiStatus.LOADING) {
                if ((it.flagView != null) && (it.flagView == R.id.btnSelect)) {
                    loading.showLoading(resources.getString(R.string.label_loading), false)
                }
            } else {
                if ((it.flagView != null) && (it.flagView == R.id.btnSelect)) {
                    loading.dismissDialog()
                }
            }
        })

        // Both lists are cleared first so that a repeated emission replaces the rows instead of
        // appending duplicates.
        viewModel.memberships.observe(this, androidx.lifecycle.Observer {
            memberships.clear()
            spinnerMembers.clear()

            memberships.addAll(it)
            spinnerMembers.add(SpinnerData(-1, "-- Pilih Peserta --", ""))
            memberships.forEach { data ->
                spinnerMembers.add(
                    SpinnerData(
                        1,
                        "${data.memberName} (${data.product}) - ${data.startDt} - ${data.endDt}",
                        data.cardNo
                    )
                )
            }
            binding.spMember.initSpNotSelectedIndex(this, spinnerMembers) { }

            // Installed after initSpNotSelectedIndex, replacing any selection listener that helper
            // set.
            binding.spMember.setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    try {
                        // For example, position 3 selects memberships[2] and fills the details.
                        // Position 0, the placeholder, clears them.
                        if(position!=0) {
                            membershipSelected = memberships[position-1]
                            setDataDetail(membershipSelected!!)
                            Log.e("membershipSelected", "${membershipSelected}")
                            spinnerSelected = spinnerMembers[position]
                        } else{
                            membershipSelected = null
                            setEmptyDetailData()
                            Log.d("membership_exception", "observerData: selected position 0"
                            )
                        }
                    }catch (e:Exception){
                        Log.d("membership_exception", "observerData: "+e)
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })

            // An empty list leaves only the placeholder row, so the user is sent to a dialog that
            // returns home.
            if(memberships.isEmpty()){
                dialogMemberNotFound()
            }
        })


        viewModel.urlDoctor.observe(this, androidx.lifecycle.Observer {
            Log.e("urlDoctor", it)
            // The URL is force-unwrapped, so a null emission throws here.
            dialogBottomAgree(it!!)
        })
    }

    /**
     * Clears both the views and the state fields, so the select button fails validation until a
     * member is chosen again.
     */
    fun setEmptyDetailData(){
        binding.tvBirthdate.setText("-- Pilih Tanggal Lahir --")
        birthDate=""
        binding.etEmail.setText("")
        binding.spGender.setSelection(0)

        birthDate=""
        genderSelected=null
        membershipSelected=null
        binding.etCardNo.setText("")
    }

    /**
     * For example, a birthDate of "1990-05-12T00:00:00" is shown as "12 May 1990" and stored as
     * "1990-05-12". A gender of "M" or "m" selects index 1, and any other value selects index 2.
     */
    internal fun setDataDetail(member: Membership) {
        binding.tvBirthdate.text(CalendarUtils.setFormatDate(member.birthDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy"))

        if(member.gender.equals("M",true)){
            binding.spGender.setSelection(1)
        } else{
            binding.spGender.setSelection(2)
        }

        binding.etEmail.text(member.email)
        binding.etCardNo.text(member.cardNo)

        birthDate = CalendarUtils.setFormatDate(member.birthDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
    }

    /**
     * The picker opens on today's date. maxDate is set one second before now, so future dates
     * can't be chosen.
     */
    private fun showDialogDatePicker() {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)


        DatePickerDialog(this, myDateListener, year, month, day).apply {
            datePicker.maxDate = System.currentTimeMillis() - 1000
            show()
        }
    }

    // month from the picker is zero-based
    private val myDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            showDate(year, month + 1, day);
        }

    /**
     * The month arrives already one-based. For example, 2000, 3, 17 builds "2000-3-17", which
     * matches the pattern with the unpadded M and is stored as "2000-03-17".
     */
    private fun showDate(year: Int, month: Int, day: Int) {
        val formatter = SimpleDateFormatter()
        val date = formatter.stringToDate("$year-$month-$day", "yyyy-M-dd")
        birthDate = formatter.dateToString(date, "yyyy-MM-dd")
        binding.tvBirthdate.setText(formatter.dateToString(date, "dd MMMM yyyy"))
    }

    private fun initListener() {
        binding.btnSelect.setOnClickListener(this)
        binding.vBirthdate.setOnClickListener(this)
        binding.btnCopyCardNo.setOnClickListener(this)
    }

    /**
     * Branches compare the clicked view by reference with the bound views.
     */
    override fun onClick(view: View?) {
        when (view) {
            // The checks run in order, and the first missing value shows a snackbar and returns
            // without a request.
            binding.btnSelect -> {
                if (membershipSelected == null) {
                    binding.vContent.snackbar("Pilih member terlebih dahulu")
                    return
                }
                if (birthDate == "") {
                    binding.vContent.snackbar("Pilih birthdate terlebih dahulu")
                    return
                }
                if (genderSelected == null) {
                    binding.vContent.snackbar("Pilih gender terlebih dahulu")
                    return
                }
                if (binding.etEmail.itText() == "") {
                    binding.vContent.snackbar("Isikan email terlebih dahulu")
                    return
                }

                var jsonMember = Gson().toJson(
                    membershipSelected,
                    Membership::class.java
                )
                Log.e("membershipSelected", jsonMember)

                // The result does not return here; a URL arrives later through the urlDoctor
                // observer.
                viewModel.hitMemberDetail(this, membershipSelected!!, birthDate, genderSelected!!.memberCard, binding.etEmail.itText())
            }
            binding.vBirthdate -> {
                showDialogDatePicker()
            }

            // The clipboard is written only when the card field holds text, so an empty selection
            // copies nothing.
            binding.btnCopyCardNo -> {
                var clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                if(binding.etCardNo.itText().length>0) {
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "Nomor kartu asuransi",
                            binding.etCardNo.text.toString()
                        )
                    )

                    Toast.makeText(this, "Nomor kartu berhasil disalin", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    /**
     * Shows the setting title and text as HTML in a bottom dialog. Its agree button dismisses the
     * dialog and sends the same member-detail request as the select button.
     */
    private fun dialogConfirm() {
        val dialog = initDialogFade(this, R.layout.dialog_confirmation_good_doctor, true, Gravity.BOTTOM)
        val title = dialog.findViewById<TextView>(R.id.tvTitle)
        val desc = dialog.findViewById<TextView>(R.id.tvText)
        title.text= Html.fromHtml(doctorTitleDialog,Html.FROM_HTML_MODE_COMPACT)
        desc.text= Html.fromHtml(doctorTextDialog,Html.FROM_HTML_MODE_COMPACT)

        val btnAgree = dialog.findViewById<Button>(R.id.btnOk)
        btnAgree.onClick {
            dialog.dismiss()

            var jsonMember = Gson().toJson(
                membershipSelected,
                Membership::class.java
            )
            Log.e("membershipSelected", jsonMember)
            viewModel.hitMemberDetail(this, membershipSelected!!, birthDate, genderSelected!!.memberCard, binding.etEmail.itText())
        }

    }

    /**
     * The checkbox only restyles the button; the click handler checks isChecked again before it
     * dismisses the sheet and passes the URL to the web view under the "url_webview" extra.
     */
    private fun dialogBottomAgree(urlDoctor:String) {
        bottomSheet(this, R.layout.dialog_agreement_lgitelmed) { view ->
            val cbAgree = view.findViewById<CheckBox>(R.id.cbAgree)
            val btnAgree = view.findViewById<AppCompatButton>(R.id.btnNext)
            val title = view.findViewById<TextView>(R.id.tvTitle)
            title.setText(Html.fromHtml(doctorTextDialog,Html.FROM_HTML_MODE_COMPACT))

            cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    btnAgree.background =
                        ContextCompat.getDrawable(this@GoodDoctorActivity, R.drawable.bg_fill_btn_blue_chatbox_solid_blue)
                    btnAgree.setTextColor(ContextCompat.getColor(this@GoodDoctorActivity, R.color.white))
                } else {
                    btnAgree.background =
                        ContextCompat.getDrawable(this@GoodDoctorActivity, R.drawable.bg_fill_btn_grey)
                    btnAgree.setTextColor(ContextCompat.getColor(this@GoodDoctorActivity, R.color.graySoftDark))
                }
            }

            btnAgree.onClick {
                if (cbAgree.isChecked) {

                    dismiss()

                    val intent = Intent(this@GoodDoctorActivity, GoodDoctorWebViewActivity::class.java)
                    intent.putExtra("url_webview", urlDoctor)
                    this@GoodDoctorActivity.startActivity(intent, null)
                    this@GoodDoctorActivity.fade()
                } else {
                    this@GoodDoctorActivity.showToast(getString(R.string.lbl_agreement_first_lgi))
                }
            }
        }

    }

    /**
     * Reads every stored ClaimStatusTitle row and matches names without regard to case. If several
     * rows share a name, the last one read wins.
     */
    private fun invalidSettingApp() {
        val dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle::class.java)
        See.logE("dataSettingLocal", "" + dataSettingLocal.size);
        if (dataSettingLocal.size != 0) {
            for (item in dataSettingLocal) {

                val itemNames = item.name //variable untuk menyimpan  temporary value
                Log.e("itemNames", itemNames)
                val itemSetting = item.content
                Log.e("itemSetting", "" + itemSetting)
                if (item.name.equals("good_doctor_title", true)) {
                    doctorTitleDialog = itemSetting
                } else if (item.name.equals("good_doctor_text", true)) {
                    doctorTextDialog = itemSetting

                }

            }
        }
    }

    /**
     * Reuses a two-button layout, hides one button, and blocks cancel, so the only way out is the
     * button that returns home.
     */
    private fun dialogMemberNotFound(){
        val dialog = initDialogFade(this, R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val title = dialog.findViewById<TextView>(R.id.tvTitle)
        val oke = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val gone = dialog.findViewById<AppCompatButton>(R.id.btnOk)

        gone!!.hide()
        title!!.text("This feature is not available for your Policy")
        oke!!.text("OKE")

        oke.onClick {
            dialog.dismiss()
            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so going back does not return to
            // this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent, null)
            fade()
        }
    }

    /**
     * Up navigation simply finishes this activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
