/*
 * Shows the user's memberships in a spinner and requests the detail of the one picked. onCreate
 * builds the view, attaches the click listener and LiveData observers, then asks the view model
 * for memberships. Each membership emission refills two index-aligned lists and rebuilds the
 * spinner, whose callback stores the picked membership. Tapping btnSelect sends that membership to
 * hitMemberDetail, and API states tagged with btnSelect's id show or dismiss the loading dialog. A
 * successful session renewal repeats the membership request.
 */
package com.alvilin.eBenefit.activity.telemedicine

import ahm.parts.ordering.api.ApiStatus
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityTelemedicineBinding
import com.alvilin.eBenefit.model.membership.DataFragmentData
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.initSp
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.security.Key

class TelemedicineActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityTelemedicineBinding
    /**
     * Kept index-aligned with memberships: row i of the spinner describes memberships[i], which
     * the selection callback relies on.
     */
    var spinnerMembers = ArrayList<SpinnerData>()
    var memberships = ArrayList<Membership>()
    lateinit var viewModel : TelemedicineViewModel
    lateinit var loading: Loading
    /**
     * Null until a row of the rebuilt spinner is picked.
     */
    var membershipSelected: Membership? = null
    var spinnerSelected: SpinnerData? = null
    var memberDetail : DataFragmentData? = null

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

    private fun hitApi(){
        viewModel.hitMemberShip(this)
    }

    private fun initUI(){
        setToolbar(getString(R.string.lbl_menu_telemedicine))
        loading = Loading(this)

        // Shown until memberships arrive; its callback ignores the position.
        spinnerMembers.add(SpinnerData(1, "Please Wait..", ""))
        binding.spMember.initSp(this, spinnerMembers) { pos ->

        }
    }

    private fun observeData(){
        viewModel.apiResponse.observe(this, Observer {
            // The lambda passed here re-requests the membership list.
            showStateApiView(this,it) {
                viewModel.hitMemberShip(this)
            }
            when(it.status){
                ApiStatus.LOADING -> {
                    // Only states tagged with btnSelect's id touch the dialog; any other flag
                    // leaves it as is.
                    when(it.flagView){
                        R.id.btnSelect -> loading.showLoading(resources.getString(R.string.label_loading), false)
                    }
                }else -> {
                when(it.flagView){
                    R.id.btnSelect -> loading.dismissDialog()
                }
            }
            }
        })

        viewModel.memberships.observe(this, Observer {
            // Clearing both lists first keeps repeated emissions from appending duplicates and
            // keeps indices aligned.
            memberships.clear()
            spinnerMembers.clear()
            memberships.addAll(it)
            for(item in it){
                spinnerMembers.add(SpinnerData(1, item.memberName, item.cardNo))
            }
            binding.spMember.initSp(this, spinnerMembers) { pos ->
                spinnerSelected = this
                // Picking the third row (pos 2) selects memberships[2].
                membershipSelected = memberships[pos.toInt()]
            }
        })

        viewModel.userIdPrixa.observe(this, Observer {
            Log.e("userIdPrixa", it)
            val key: Key = Keys.secretKeyFor(SignatureAlgorithm.HS256)

            val bytes =  "YOUR_JWT_SECRET".toByteArray(charset("UTF-8"))
            // Signs a compact token with HS256 over the literal's UTF-8 bytes, with header typ
            // JWT, a fixed audience and the emitted user id as subject; the result is only logged.
            val jwsBuilder = Jwts.builder().signWith(SignatureAlgorithm.HS256, bytes)
                .setHeaderParam("typ", "JWT")
                .setAudience("YOUR_AUDIENCE_ID")
                .setSubject(it)
                .compact()
            Log.e("jwsBuilder", jwsBuilder)
        })
        this.viewModelBase.isRenewSuccess().observe(this, androidx.lifecycle.Observer {
            hitApi()
        })
    }

    private fun initListener(){
        binding.btnSelect.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            binding.btnSelect -> {
                // Without a selection the tap does nothing.
                if(membershipSelected != null){
                    val membershipStr = Gson().toJson(membershipSelected, Membership::class.java)
                    Log.e("membershipSelected", membershipStr)
                    // Empty strings go in the last three parameters.
                    viewModel.hitMemberDetail(this, membershipSelected!!, "", "", "")
                }
            }
        }
    }

    /**
     * Up navigation acts as back; returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
