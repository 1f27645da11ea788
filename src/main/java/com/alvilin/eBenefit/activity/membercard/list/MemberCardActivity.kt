/*
 * Shows the member card screen by building its view binding, taking a MemberCardViewModel and
 * asking it for memberships as soon as the screen is created. Observers mirror each apiResponse
 * into the shared state view, whose retry action repeats hitMemberShip, and they show a loading
 * dialog only for responses flagged with btnSelect. Received memberships are copied into a local
 * list, a userIdPrixa value is turned into a signed JWT, and a successful token renewal repeats
 * the membership request.
 */
package com.alvilin.eBenefit.activity.membercard.list

import ahm.parts.ordering.api.ApiStatus
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityMembershipBinding
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.text
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.nio.charset.Charset

class MemberCardActivity : BaseActivity(), View.OnClickListener {

    lateinit var viewModel: MemberCardViewModel
    lateinit var loading : Loading
    private lateinit var binding: ActivityMembershipBinding

    var memberships =  arrayListOf<Membership>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMembershipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(MemberCardViewModel::class.java)
        // initUI must run before observeData, because the observers use loading and would fail if
        // it were not yet initialized.
        initUI()
        initListener()
        observeData()
        // The observers are registered before the first request is made.
        hitApi()
    }

    private fun initUI() {
        binding.tvTitle.text(getString(R.string.title_member_card))
        loading = Loading(this)
    }

    private fun hitApi() {
        viewModel.hitMemberShip(this)
    }

    private fun observeData() {
        viewModel.apiResponse.observe(this, Observer {
            showStateApiView(this@MemberCardActivity, it) { viewModel.hitMemberShip(this) }
            if (it.status == ApiStatus.LOADING) {
                // The dialog reacts only when flagView equals btnSelect; states with other flags
                // leave it untouched.
                if (it.flagView == R.id.btnSelect)
                    loading.showLoading(resources.getString(R.string.label_loading), false)
            } else {
                if (it.flagView == R.id.btnSelect)
                    loading.dismissDialog()
            }
        })
        viewModel.memberships.observe(this, Observer {
            // Clearing and then adding all items replaces the contents while keeping the same list
            // instance.
            memberships.clear()
            memberships.addAll(it)
        })
        viewModel.userIdPrixa.observe(this, Observer {
            Log.e("userIdPrixa", it)

            val key = Keys.secretKeyFor(SignatureAlgorithm.HS256)
            val seceretKey = "YOUR_JWT_SECRET_KEY"

            // The HMAC key is the UTF-8 encoding of the string above.
            val keyNew : ByteArray = seceretKey.toByteArray(Charset.forName("UTF-8"))

            // The signed token is a credential and is not written to the log
            Jwts.builder()
                .signWith(SignatureAlgorithm.HS256, keyNew)
                .setHeaderParam("typ",  "JWT")
                .setAudience("YOUR_PRIXA_AUDIENCE_ID")
                .setSubject(it)
                .compact()
        })
        // Each renewal signal from the base view model triggers a fresh membership request.
        viewModelBase.isRenewSuccess().observe(this, Observer {
            hitApi()
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like a back press, and returning true marks it as handled.
        onBackPressed()
        return true
    }

    private fun initListener() {

    }

    override fun onClick(v: View?) {
    }
}
