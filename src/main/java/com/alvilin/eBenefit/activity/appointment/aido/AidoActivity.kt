/*
 * Lets the user pick one of their memberships and a birth date, then opens a web page for that
 * member after they accept an agreement. onCreate wires the screen, loads two HTML strings from
 * local settings, registers the LiveData observers and only then asks the view model for
 * memberships, so no result can arrive before its observer exists. The memberships observer fills
 * the spinner, and choosing an entry sets membershipSelected and birthDate. The Select button
 * checks both values, signs them into an HS256 JWT and passes it to getPageAido. The htmlAido
 * observer then shows the agreement sheet, whose Next button opens AidoWebViewActivity with the
 * returned URL.
 */
package com.alvilin.eBenefit.activity.appointment.aido

import ahm.parts.ordering.api.ApiStatus
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityAidoBinding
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
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.text
import com.orm.SugarRecord
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.nio.charset.Charset
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class AidoActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAidoBinding
    lateinit var loading: Loading
    lateinit var viewModel: AidoViewModel
    /**
     * Kept in step with memberships, so that a spinner position is also a valid index into
     * memberships.
     */
    var spinnerMembers = ArrayList<SpinnerData>()
    var spinnerSelected: SpinnerData? = null
    var membershipSelected: Membership? = null
    var memberships = ArrayList<Membership>()
    /**
     * An empty string means no date has been chosen yet; onClick tests for exactly that. Once set,
     * it always holds the yyyy-MM-dd form sent in the token.
     */
    var birthDate = ""
    var doctorTitleDialog = ""
    var doctorTextDialog = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAidoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(this).get(AidoViewModel::class.java)

        initUI()
        initListener()

        invalidSettingApp()
        observerData()
        hitApi()
    }

    private fun initUI() {
        setToolbar(getString(R.string.lbl_menu_aido))
        loading = Loading(this)

        // A single placeholder entry with an empty callback keeps the spinner from being blank
        // until the memberships observer replaces the list.
        spinnerMembers.add(SpinnerData(1, "Please Wait..", ""))
        initSp(binding.spMember, this, spinnerMembers) { }
    }

    private fun hitApi() {
        viewModel.hitMemberShip(this)
    }

    private fun observerData() {
        // Only events flagged with btnSelect drive the loading dialog: LOADING shows it, and every
        // other status hides it. Events with any other flag are ignored here.
        viewModel.apiResponse.observe(this, { t->
            when (t.status) {
                ApiStatus.LOADING -> {
                    when(t.flagView){
                        R.id.btnSelect -> loading.showLoading(resources.getString(R.string.label_loading), false)
                    }
                }
                else -> {
                    when(t.flagView){
                        R.id.btnSelect -> loading.dismissDialog()
                    }
                }
            }
        })

        viewModel.memberships.observe(this, { t ->
            memberships.clear()
            spinnerMembers.clear()
            memberships.addAll(t)
            t.forEach { membership: Membership ->
                spinnerMembers.add(SpinnerData(1, membership.memberName, membership.cardNo))
            }

            initSp(binding.spMember, this, spinnerMembers) { position ->
                try {
                    spinnerSelected = this
                    membershipSelected = memberships[position]
                    // Choosing a member also overwrites any date picked earlier with that member's
                    // birth date.
                    setDataDetail(membershipSelected!!)
                } catch (e: Exception) {
                }
            }

            // An empty result leaves no member to choose, so a dialog sends the user back home.
            if (memberships.isEmpty())
                dialogMemberNotFound()

        })

        viewModel.htmlAido.observe(this, { t ->
            loading.dismissDialog()
            dialogBottomAgree(t)
        })
    }

    private fun setDataDetail(membership: Membership) {
        // The same stored timestamp is reformatted twice: once into the long form for display, and
        // once into the yyyy-MM-dd form kept for the token.
        binding.tvBirthdate.text(CalendarUtils.setFormatDate(membership.birthDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy"))

        birthDate = CalendarUtils.setFormatDate(membership.birthDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
    }

    private fun dialogBottomAgree(urlAido: String) {
        bottomSheet(this, R.layout.dialog_agreement_lgitelmed) { v ->

            val cbAgree = v.findViewById<CheckBox>(R.id.cbAgree)
            val btnNext = v.findViewById<AppCompatButton>(R.id.btnNext)

            val tvTitle = v.findViewById<TextView>(R.id.tvTitle)

            val agreementText="""
Users that agree to the updated terms will have their WhatsApp account registration and phone number, transaction data, service-related information, interaction information, mobile device information, IP address, and "other information identified... or obtained upon notice to you or based on your consent," shared with Facebook.

When explaining how Facebook will use this information, the policy states that shared data is used for "understanding how our services or theirs are used," "improving their services," "making suggestions for you," "personalizing features and content," and "showing relevant offers and ads across the Facebook Company Products."

The updated terms help WhatsApp to integrate more closely into Facebook's family of products, as it aims to provide a more coherent experience to users across services. While the changes help Facebook to achieve its larger goals, the high-level of data sharing that WhatsApp users will now be subject to may raise privacy concerns.

Last month, WhatsApp publicly protested Apple's requirement that developers submit information about what user data they collect for privacy labels on the App Store, saying that it could give its messaging app a competitive disadvantage.
            """.trimIndent()

            // The text is run through the HTML parser, so tags in it are rendered rather than
            // shown as raw text.
            tvTitle.text = Html.fromHtml(agreementText,
                Html.FROM_HTML_MODE_COMPACT
            )

            // The checkbox only restyles the button between blue and grey; it never disables it,
            // so the click handler must check the box again.
            cbAgree.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                if (isChecked) {
                    btnNext.background = ContextCompat.getDrawable(this@AidoActivity, R.drawable.bg_fill_btn_blue_chatbox_solid_blue)
                    btnNext.setTextColor(ContextCompat.getColor(this@AidoActivity, R.color.white))

                } else {
                    btnNext.background = ContextCompat.getDrawable(this@AidoActivity, R.drawable.bg_fill_btn_grey)
                    btnNext.setTextColor(ContextCompat.getColor(this@AidoActivity, R.color.graySoftDark))

                }
            }

            btnNext.onClick {
                // An unchecked box leaves the sheet open and shows a toast instead of navigating.
                if (cbAgree.isChecked) {
                    dismiss()

                    val intent = Intent(this@AidoActivity, AidoWebViewActivity::class.java)
                    // The receiving activity reads the URL under the key "url_webview".
                    intent.putExtra("url_webview", urlAido)
                    startActivity(intent, null)
                    fade(this@AidoActivity)
                }
                else showToast(this@AidoActivity, getString(R.string.lbl_agreement_first_lgi))
            }
        }
    }

    private fun showDialogDatePicker() {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(this, myDateListener, year, month, day).apply {
            // The maximum is set one second before the current time, so future days cannot be
            // chosen but today still can.
            datePicker.maxDate = System.currentTimeMillis() - 1000
            show()
        }
    }

    private val myDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val month1 = month + 1
            showDate(year, month1, day)
        }

    private fun showDate(year: Int, month: Int, day: Int) {
        // The parts are joined without zero padding, for example "1990-1-5". The string is parsed
        // with a single-M pattern and then written out again in padded and long forms.
        val stringDate = "$year-" + month + "-" + day
        val formatter = SimpleDateFormatter()
        val date = formatter.stringToDate(stringDate, "yyyy-M-dd")
        birthDate = formatter.dateToString(date, "yyyy-MM-dd")
        binding.tvBirthdate.text = formatter.dateToString(date, "dd MMMM yyyy")
    }

    private fun initListener() {
        binding.btnSelect.setOnClickListener(this)
        binding.vBirthdate.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnSelect -> {
                // The birth date is checked first, so when both values are missing only the
                // birth-date message is shown. Each branch returns before the token is built.
                if (birthDate == ""){
                    snackbar(binding.vContent, "Pilih Birth Date terlebih dahulu"); return
                }else if (membershipSelected == null) {
                    snackbar(binding.vContent, "Pilih membership terlebih dahulu"); return
                }

                convertToken()
            }
            binding.vBirthdate -> showDialogDatePicker()
        }
    }

    private fun convertToken() {
        // Every claim, including the numeric ones, is stored as a JSON string. A JSONException is
        // printed and the token is still built from whatever fields were added.
        val json = JSONObject()
        try {
            json.put("channel", "3")
            json.put("remarks", membershipSelected!!.policyNo)
            json.put("full_name", membershipSelected!!.memberName)
            json.put("dob", birthDate)
            json.put("role", "guest")
            json.put("iat", "1605869684")
            json.put("exp", "1605869684")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Log.e("aidoJson", "payload built")

        val charset = Charset.forName("UTF-8")

        val aidoKey = "YOUR_AIDO_JWT_SECRET"
        // The key text is encoded as UTF-8 bytes and used as the HMAC-SHA256 secret.
        val secret: ByteArray = aidoKey.toByteArray(charset)

        // setPayload places the raw JSON string in the body. compact() then joins the header,
        // payload and signature, each Base64URL-encoded, with dots.
        val jws = Jwts.builder()
                .signWith(SignatureAlgorithm.HS256, secret)
                .setHeaderParam("typ", "JWT")
                .setPayload(json.toString())
                .compact()

        // The response does not come back here; it arrives through the htmlAido observer, which
        // opens the agreement sheet.
        viewModel.getPageAido(this, jws)
    }

    private fun dialogConfirm() {
        val dialog = initDialogFade(this, R.layout.dialog_confirmation_good_doctor, true, Gravity.BOTTOM)
        val tvTitle= dialog.findViewById<TextView>(R.id.tvTitle)
        val tvContent= dialog.findViewById<TextView>(R.id.tvText)

        tvTitle.text = Html.fromHtml(doctorTitleDialog, Html.FROM_HTML_MODE_COMPACT)
        tvContent.text = Html.fromHtml(doctorTextDialog, Html.FROM_HTML_MODE_COMPACT)

        dialog.findViewById<Button>(R.id.btnOk).onClick {
            dialog.dismiss()

            val strings = Gson().toJson(membershipSelected, Membership::class.java)
            Log.e("membershipSelected", strings)

            viewModel.hitMemberDetail(this, membershipSelected!!, birthDate)
        }
    }

    private fun invalidSettingApp() {
        // Reads every stored ClaimStatusTitle row. Names are matched without regard to case, and
        // if two rows share a name the later one wins.
        val dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle::class.java)
        See.logE("dataSettingLocal", "${dataSettingLocal.size}")
        if (dataSettingLocal.size != 0) {
            dataSettingLocal.forEach {
                Log.e("itemNames", it.name)
                Log.e("itemSetting", "${it.content}")

                when {
                    it.name.equals("good_doctor_title", true) -> doctorTitleDialog = it.content
                    it.name.equals("good_doctor_text", true) -> doctorTextDialog = it.content
                }
            }
        }
    }

    private fun dialogMemberNotFound() {
        val dialog = initDialogFade(this, R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOK = dialog.findViewById<AppCompatButton>(R.id.btnOk)

        // Only the Cancel button stays visible, relabelled as the single acknowledgement action.
        btnOK.hide()

        tvTitle.text("This feature is not available for your Policy")
        btnCancel.text("OKE")

        btnCancel.onClick {
            dialog.dismiss()
            val intent = Intent(this, HomeActivity::class.java)
            // Starting Home in a new, cleared task removes this screen from the back stack, so
            // Back cannot return to it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent, null)
            fade(this)
        }
    }

    /**
     * Makes the toolbar's up arrow behave exactly like Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
