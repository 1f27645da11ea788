/*
 * Hosts the Care Plus wellness view. On creation it asks CarePlusViewModel for a user token and
 * watches its uiState. A Success configures and starts the Wellness SDK with that token, then
 * shows the view. Loading hides the view behind a spinner, and an Error shows a toast and closes
 * the screen. The SDK's token-expiry callback fetches again, and isTokenExpiredHandled makes the
 * next Success relaunch the activity instead of setting up the SDK in place. Both the on-screen
 * back button and system back go through a confirmation dialog before finishing.
 */
package com.alvilin.eBenefit.activity.care_plus

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.FBWellnessEvent
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.WellnessAppEvent
import com.alvilin.eBenefit.activity.profile.ProfileActivity
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.databinding.ActivityCarePlusBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.care_plus.CarePlusUserTokenResponseModel
import com.alvilin.eBenefit.state.common.Uistate
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text

import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.launch

class CarePlusActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCarePlusBinding
    private lateinit var viewModel: CarePlusViewModel
    /**
     * Set by the expiry callback before it fetches again, and cleared after Wellness.init(). While
     * it is true, further expiry callbacks are ignored and a Success restarts the activity.
     */
    var isTokenExpiredHandled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCarePlusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // Only the status-bar top inset becomes top padding, and the other sides keep their
        // current padding. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(
                v.paddingLeft,
                systemBars.top,
                v.paddingRight,
                v.paddingBottom
            )
            insets
        }

        // init starts the fetch before collectUiState observes. postValue delivers later on the
        // main thread, and LiveData hands its latest value to a new observer, so nothing is
        // missed.
        init()
        collectUiState()
        collectClick()
        // What the hub asks of the host: its points open the reward home, page codes 300/303 the hub and the profile
        FlowBus.withStick<String>(FBWellnessEvent).register(this, consume = true) {
            when (it) {
                WellnessAppEvent.GOTO_REWARDS -> startActivity(Intent(this, CarePlusRewardActivity::class.java))
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance of this activity in the
                // task is brought forward and the activities above it are cleared, so no second
                // hub is stacked.
                WellnessAppEvent.GOTO_HUB -> startActivity(Intent(this, CarePlusActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                WellnessAppEvent.GOTO_PROFILE -> startActivity(Intent(this, ProfileActivity::class.java))
            }
        }
    }

    private fun collectClick() {
        binding.apply {
            btnBack.setOnClickListener {
                dialogDallefenEnd()

            }

            // Tied to this activity's lifecycle, so system back shows the same end dialog rather
            // than finishing directly.
            onBackPressedDispatcher.addCallback(this@CarePlusActivity) {
                dialogDallefenEnd()
            }
        }
    }

    private fun init() {
        viewModel = ViewModelProviders.of(this).get(CarePlusViewModel::class.java)
        hitApi()

        // The callbacks reach the activity only through this weak reference, so a callback that
        // fires after the activity is collected finds null and does nothing.
        val activityRef = WeakReference(this)
        Wellness.registerTokenExpiredCallback {
            val activity = activityRef.get()
            // Skips activities that are finishing or destroyed, and skips repeat expiry notices
            // until a new token has been applied.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && !activity.isTokenExpiredHandled) {
                activity.isTokenExpiredHandled = true
                activity.hitApi()
            }
        }
        // The hub gate's Close ends Care Plus, back to Home
        Wellness.registerConsentGateCallback {
            if (it.feature == Wellness.ConsentGateFeature.HUB) activityRef.get()?.finish()
        }
    }

    private fun hitApi() {
        val email = DBS.with(this).email
        viewModel.getTokenDallefen(this, email)
    }

    private fun collectUiState() {
        viewModel.uiState.observe(this) {
            // Once ended (the gate's Close), a token fetched after expiry no longer restarts it
            if (isFinishing) return@observe
            when (it) {
                is Uistate.Error -> {
                    binding.apply {
                        lrLoading.visibility = View.GONE
                        wellnessView.visibility = View.GONE
                        Toast.makeText(this@CarePlusActivity, it.message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                // Idle is the starting value before any fetch, so there is nothing to show.
                Uistate.Idle -> {}

                Uistate.Loading -> {
                    binding.apply {
                        wellnessView.visibility = View.GONE
                        lrLoading.visibility = View.VISIBLE
                    }
                }

                is Uistate.Success<CarePlusUserTokenResponseModel> -> {
                    // A new token fetched after expiry restarts the screen
                    if (isTokenExpiredHandled) {
                        // A fresh instance starts with the flag false, fetches its own token in
                        // onCreate and sets up the SDK from that. NO_ANIMATION hides the swap.
                        val intent = Intent(this, CarePlusActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                        startActivity(intent)
                        finish()
                    } else {
                        initDallefenSdk(it.data)
                    }
                }
            }
        }
    }

    private fun initDallefenSdk(carePlusUserTokenResponseModel: CarePlusUserTokenResponseModel) {
        // A missing access or refresh token becomes an empty string, and a missing expiresIn
        // becomes 0. A null tenantCode skips SDK setup entirely, yet the view below is still
        // shown.
        val authToken = carePlusUserTokenResponseModel.accessToken ?: ""
        val tenantCode = carePlusUserTokenResponseModel.tenantCode
        val refreshToken = carePlusUserTokenResponseModel.refreshToken ?: ""
        val expiresIn = carePlusUserTokenResponseModel.expiresIn ?: 0

        // The block is cancelled if the activity is destroyed first. The visibility switch after
        // it does not wait for it to finish.
        lifecycleScope.launch {
            tenantCode?.let {
                Wellness.setToken(authToken)
                    .setTenantCode(it)
                    .setExpiresIn(expiresIn.toLong())
                    .setRefreshToken(refreshToken)
                    .setBaseUrl(System.getProperty("wellness.api.standin") ?: "https://apis.carevoiceos.com")
                    .setLocale(
                        Locale(
                            "id"
                        )
                    )
                Wellness.init()
                // Cleared only after init, so a later expiry can start another refresh.
                isTokenExpiredHandled = false
            }

        }
        binding.apply {
            lrLoading.visibility = View.GONE
            wellnessView.visibility = View.VISIBLE
        }
    }

    private fun dialogDallefenEnd() {
        val dialog = initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btnOk)

        tvTitle.text(getString(R.string.are_you_sure_you_want_to_end_care))

        btnCancel.onClick {
            dialog.dismiss()
        }
        // Dismissing before finish keeps the dialog window from staying attached to a closing
        // activity. Cancel only dismisses and leaves the screen open.
        btnOk.onClick {
            dialog.dismiss()
            finish()
        }
    }
}
