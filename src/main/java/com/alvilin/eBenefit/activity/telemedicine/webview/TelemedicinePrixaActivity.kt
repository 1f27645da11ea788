/*
 * Lets the user pick an active membership that has an online-doctor card, confirm birth date,
 * phone and email, and accept an agreement, then opens a web view with a signed token. onCreate
 * builds the UI, listeners and LiveData observers before hitApi requests memberships. The
 * memberships observer fills two parallel lists that the spinner callback indexes together, and
 * picking an entry copies that member's data into the form. Text watchers and checkField drive the
 * required-field banner and the error icons. The Select button checks the selected membership,
 * then the fields, then shows the agreement, whose agree button calls hitMemberDetail; the
 * userIdPrixa observer turns the returned id into the launch intent.
 */
package com.alvilin.eBenefit.activity.telemedicine.webview

import ahm.parts.ordering.api.ApiStatus
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.telemedicine.TelemedicineViewModel
import com.alvilin.eBenefit.databinding.ActivityTelemedicineBinding
import com.alvilin.eBenefit.model.membership.DataFragmentData
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.SimpleDateFormatter
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.initSp
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.nio.charset.Charset
import java.util.Calendar

/**
 * Acts as its own click listener for the Select button and the date row, and both are routed
 * through onClick.
 */
class TelemedicinePrixaActivity: BaseActivity(), View.OnClickListener  {

    /**
     * Set only by the spinner callback when the eligible list is non-empty. It stays null until
     * then, and onClick treats null as no selection.
     */
    var membershipSelected : Membership? = null
    var memberDetail : DataFragmentData? = null
    /**
     * Filled by showDialogDatePicker from the current date so the picker opens on today.
     */
    private var month = 0
    private var year = 0
    private var calendar: Calendar? = null
    private var day = 0

    private lateinit var binding:ActivityTelemedicineBinding
    var spinnerSelected: SpinnerData? = null
    lateinit var viewModel: TelemedicineViewModel
    lateinit var  loading :Loading
    /**
     * Parallel to memberships, so entry n of each list describes the same member and a spinner
     * index can pick its Membership. Until data arrives it holds a single placeholder row.
     */
    var spinnerMembers= ArrayList<SpinnerData>()
    var memberships= ArrayList<Membership>()

    /**
     * initUI must run before observeData because the apiResponse observer uses the loading dialog,
     * a lateinit created in initUI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelemedicineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(TelemedicineViewModel::class.java)
        initUI()
        initListener()
        observeData()
        hitApi()
    }

    private fun initUI() {
        setToolbar(getString(R.string.lbl_menu_telemedicine))
        loading = Loading(this)

        // Placeholder row so the spinner has an entry while memberships load; its selection
        // callback does nothing.
        spinnerMembers.add(SpinnerData(1, "Please Wait..", ""))
        binding.spMember.initSp(
            this,
            spinnerMembers) { _ ->
            }

        // An empty email shows the banner and the email icon. Otherwise the icon hides, and the
        // banner stays visible only while phone or date is still empty. For example, with email
        // typed, phone filled and date blank, the banner remains.
        binding.etEmailPrixa.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val name = s.toString().length
                if (name == 0){
                binding.linValidasiRequired.visibility = View.VISIBLE
                    binding.imgErrorEmailPrixa.visibility = View.VISIBLE

                }else{
                    binding.linValidasiRequired.visibility = View.GONE
                    binding.imgErrorEmailPrixa.visibility = View.GONE
                    if (binding.etPhoneNumberPrixa.text.toString().isNotEmpty() && binding.tvDatePrixa.text.toString().isNotEmpty()){
                        binding.linValidasiRequired.visibility = View.GONE
                    }else{
                        binding.linValidasiRequired.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                    after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Mirrors the email watcher: the phone icon follows this field, and the banner hides only
        // when email and date are also filled.
        binding.etPhoneNumberPrixa.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val name = s.toString().length
                if (name == 0){
                    binding.linValidasiRequired.visibility = View.VISIBLE
                    binding.imgErrorPhoneNumberPrixa.visibility = View.VISIBLE

                }else{
                    binding.linValidasiRequired.visibility = View.GONE
                    binding.imgErrorPhoneNumberPrixa.visibility = View.GONE
                    if (binding.etEmailPrixa.text.toString().isNotEmpty() && binding.tvDatePrixa.text.toString().isNotEmpty()){
                        binding.linValidasiRequired.visibility = View.GONE
                    }else{
                        binding.linValidasiRequired.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                    after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


    }

    /**
     * Also called again after a renewal succeeds and from the retry action in observeData.
     */
    private fun hitApi() {
        viewModel.hitMemberShip(this)
    }

    private fun observeData() {
        // showStateApiView is given a retry lambda that requests memberships again. The loading
        // dialog is tied only to responses flagged with btnSelect's id: it shows while such a
        // request is LOADING and is dismissed on any other status.
        viewModel.apiResponse.observe(this, Observer {

            showStateApiView(this, it) {
                viewModel.hitMemberShip(this)
            }

            if (it.status == ApiStatus.LOADING) {
                if (it.flagView == R.id.btnSelect) {
                    loading.showLoading(resources.getString(R.string.label_loading),
                            false)
                }
            } else {
                if (it.flagView == R.id.btnSelect) {
                    loading.dismissDialog()
                }
            }
        })

        // Both lists are cleared first, so repeated responses, such as after a renewal, don't add
        // duplicate rows. A member is kept only if it has an online-doctor card number and its
        // activeStatus is exactly "Active".
        viewModel.memberships.observe(this, Observer {
            memberships.clear()
            spinnerMembers.clear()

            for (data in it) {
                if (data.cardNoImeditapOnlineDoctor != null) {
                    if (data.activeStatus != null) {
                        if (data.activeStatus == "Active") {
                            spinnerMembers.add(SpinnerData(1, data.memberName, data.cardNo))
                            memberships.add(data)
                        }
                    }
                }
            }

            // With no eligible member, a placeholder row is shown and any selection, or none,
            // opens the validation dialog.
            if (memberships.size == 0) {
                spinnerMembers.add(SpinnerData(1, "Please Wait..", ""))
                binding.spMember.initSp(
                    this,
                    spinnerMembers) { _ ->
                        try {
                            dialogPrixaValidation()
                        } catch (e: Exception) {
                        }

                    }

                // This is assigned after initSp, so it replaces any item-selected listener that
                // initSp set on the spinner.
                binding.spMember.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {
                        dialogPrixaValidation()
                    }

                    override fun onItemSelected(parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long) {
                        dialogPrixaValidation()
                    }
                }
                // Ends this update here for the empty case.
                return@Observer
            } else {
                // The index i is valid for memberships because both lists were filled together
                // above. Picking a member sets membershipSelected and prefills the form; setText
                // fires the text watchers, so the banner updates too. A missing value blanks its
                // field and shows that field's error icon.
                binding.spMember.initSp(
                    this,
                    spinnerMembers) { i ->
                        try {
                            spinnerSelected = this
                            membershipSelected = memberships[i]

                            if (memberships[i].birthDate != null) {
                                // birthDate arrives in yyyy-MM-dd'T'HH:mm:ss form and is shown as
                                // dd MMMM yyyy, the same form that showDate produces.
                                binding.tvDatePrixa.text = CalendarUtils.setFormatDate(memberships[i].birthDate,"yyyy-MM-dd'T'HH:mm:ss","dd MMMM yyyy")
                            }else{
                                binding.imgErrorDate.visibility = View.VISIBLE
                                binding.tvDatePrixa.text = ""
                            }

                            if (memberships[i].mobilePhone != null) {
                                binding.etPhoneNumberPrixa.setText(memberships[i].mobilePhone)
                            }else{
                                binding.imgErrorPhoneNumberPrixa.visibility = View.VISIBLE
                                binding.etPhoneNumberPrixa.setText("")
                            }
                            if (memberships[i].email != null) {
                                binding.etEmailPrixa.setText(memberships[i].email)
                            }else{
                                binding.imgErrorEmailPrixa.visibility = View.VISIBLE
                                binding.etEmailPrixa.setText("")
                            }
                        } catch (e: Exception) {
                        }

                    }
            }
            if (!memberships.isEmpty()){

            }else{
                dialogMemberNotFound()
            }

        })

        // Fires once hitMemberDetail yields a partner id. The id becomes the subject of an
        // HS256-signed JWT with a typ header and a fixed audience. Both the id and the token go to
        // the web view as the extras "partnerid" and "jwt_token".
        viewModel.userIdPrixa.observe(this, Observer {

            Log.e("userIdPrixa", it)
            val signingKey = "YOUR_JWT_SIGNING_KEY".toByteArray(Charset.forName("UTF-8"))
            val jwsBuilder: String =
                    Jwts.builder().signWith(SignatureAlgorithm.HS256, signingKey).setHeaderParam("typ",
                            "JWT").setAudience("YOUR_JWT_AUDIENCE").setSubject(it)
                            .compact()
            val intent = Intent(this, TelemedicineWebViewActivity::class.java)
            intent.putExtra("partnerid", it)
            intent.putExtra("jwt_token", jwsBuilder)
            startActivity(intent, null)
            fade()
        })

        // After a renewal succeeds, the membership list is reloaded.
        viewModelBase.isRenewSuccess().observe(this, Observer {
            hitApi()
        })
    }

    /**
     * Reuses the chatbot-end layout. The OK button is hidden, and the relabelled cancel button
     * leaves this screen through onBackPressed.
     */
    private fun dialogMemberNotFound() {
        var dialog = initDialogFade(this,R.layout.dialog_chatbot_end,false, Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btnOk)
        btnOk.hide()
        tvTitle.text("This feature is not available for your Policy")
        btnCancel.text("OKE")
        btnCancel.onClick {
            onBackPressed()
        }

    }

    private fun initListener() {
        binding.btnSelect.setOnClickListener(this)
        binding.lSelectDatePrixa.setOnClickListener(this)
    }

    /**
     * Select leads to the agreement only when the selected membership has a card number, its
     * status is "Active" and checkField passes. A null selection, or a membership missing its card
     * number or status, opens the validation dialog instead.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnSelect) {

            if (membershipSelected != null) {
                // The JSON is built only for the log line that follows.
                val gson = Gson()
                val json = gson.toJson(membershipSelected, Membership::class.java)
                Log.e("membershipSelected",json)
                if (membershipSelected!!.cardNoImeditapOnlineDoctor != null && membershipSelected!!.activeStatus != null) {
                    if (membershipSelected!!.activeStatus == "Active") {
                        if (checkField()){
                            dialogAgreement()
                        }else{
                            binding.linValidasiRequired.visibility = View.VISIBLE
                        }
                    }
                } else {
                    dialogPrixaValidation()
                }
            } else {
                dialogPrixaValidation()
            }

        } else if (v == binding.lSelectDatePrixa) {
            showDialogDatePicker()
        }
    }

    /**
     * The toolbar up arrow acts like back, and returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    /**
     * A non-cancelable dialog that only its OK button dismisses. Its width is set to the default
     * display's full pixel width, and it is centered with zero offsets.
     */
    fun dialogPrixaValidation(){
        val mDialog = Dialog(this,R.style.DialogLight)
        mDialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
        mDialog.setContentView(R.layout.dialog_imeditap_prixa)
        // kasi font
        val typeface: Typeface? = ResourcesCompat.getFont(applicationContext, R.font.roboto_bold)
        val tvContent = mDialog.findViewById<TextView>(R.id.tv_Content)
        tvContent.typeface = typeface
        mDialog.setCancelable(false)
        mDialog.findViewById<Button>(R.id.btnOk).setOnClickListener {
            mDialog.dismiss()
        }
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val window: Window? = mDialog.window
        val wlp = window!!.attributes
        wlp.gravity = Gravity.CENTER
        wlp.x = 0
        wlp.y = 0
        wlp.width = width
        window.attributes = wlp
        mDialog.show()
    }

    /**
     * The picker opens on today, and its max date is one second before now, so today can be chosen
     * but no future day can.
     */
    private fun showDialogDatePicker() {
        calendar = Calendar.getInstance()

        year = calendar!![Calendar.YEAR]
        month = calendar!![Calendar.MONTH]
        day = calendar!![Calendar.DAY_OF_MONTH]
        // showing date picker dialog
        val dialog = DatePickerDialog(this, myDateListener, year, month, day)
        println("Current time => " + Calendar.getInstance().time)
        dialog.datePicker.maxDate = System.currentTimeMillis() - 1000
        dialog.show()
    }

    /**
     * Expects a 1-based month. It builds an unpadded year-month-day string, parses it with
     * yyyy-M-dd and reformats it as dd MMMM yyyy, so a picked date looks like a prefilled birth
     * date.
     */
    private fun showDate(year: Int, month: Int, day: Int) {
        val tgl = "$year-$month-$day"
        val df = SimpleDateFormatter()
        val date = df.stringToDate(tgl, "yyyy-M-dd")
        val format = df.dateToString(date, "dd MMMM yyyy")
        binding.tvDatePrixa.text = format
    }

    private val myDateListener =

        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            // the picker's month is zero-based
            showDate(year, month + 1, day)
        }

    /**
     * Tests all three fields without stopping at the first failure, so every empty field gets its
     * icon. The email and phone icons are hidden again by their watchers once text is entered.
     */
    private fun checkField(): Boolean {
        var x = true
        if (binding.tvDatePrixa.text.toString().isEmpty()){
            binding.imgErrorDate.visibility = View.VISIBLE
            x = false
        }
        if (binding.etEmailPrixa.text.toString().isEmpty()){
            binding.imgErrorEmailPrixa.visibility = View.VISIBLE
            x = false
        }
        if (binding.etPhoneNumberPrixa.text.toString().isEmpty()){
            binding.imgErrorPhoneNumberPrixa.visibility = View.VISIBLE
            x = false
        }

        return x
    }

    /**
     * A full-width dialog with a transparent background, pinned to the bottom and not cancelable.
     */
    private fun dialogAgreement() {
            val dialog = Dialog(this)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_agreement_prixa)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM)
            val tvAgree = dialog.findViewById<Button>(R.id.btn_agree_agreement_prixa)
            val tvDisagree = dialog.findViewById<Button>(R.id.btn_cancel_agreement_prixa)
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams

        // membershipSelected is non-null here because onClick checked it before calling
        // dialogAgreement. The date is sent in its displayed dd MMMM yyyy form. The result comes
        // back through the userIdPrixa observer.
        tvAgree.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            viewModel.hitMemberDetail(this,membershipSelected!!,binding.etEmailPrixa.text.toString(),binding.etPhoneNumberPrixa.text.toString(),binding.tvDatePrixa.text.toString())
        })

        tvDisagree.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        dialog.show()
    }
}
