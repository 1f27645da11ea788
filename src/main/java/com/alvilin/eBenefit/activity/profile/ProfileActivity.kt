/*
 * Displays a member profile (full name, date of birth, marital status and email) that the view
 * model loads. onCreate sets up the binding, view model and custom toolbar, shows skeleton
 * placeholders, starts observing the view model's state and then requests the data. Each state
 * swaps the visibility of skeleton views and text views: Loading shows the skeletons, Success
 * fills the text views and reveals them, and Error reveals them and shows a toast.
 */
package com.alvilin.eBenefit.activity.profile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityProfileBinding
import com.alvilin.eBenefit.model.profile.ProfileModel
import com.alvilin.eBenefit.state.common.Uistate
import com.alvilin.eBenefit.util.formatTimestamp

class ProfileActivity : BaseActivity() {
    private lateinit var binding: ActivityProfileBinding
    private lateinit var viewmodel: ProfileViewmodel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init must run before onCollectUiState and getDataProfile, because both read the lateinit
        // viewmodel and would throw UninitializedPropertyAccessException without it.
        init()
        initToolbar()
        // The skeletons are shown straight away because the first state delivered is Idle, which
        // changes no views.
        initUi()
        onCollectUiState()

        getDataProfile()
    }

    private fun initUi() {
        showLoadingView();

    }

    private fun init() {
        // The provider is scoped to this activity, so a configuration change returns the same
        // instance and the same uistate.
        viewmodel = ViewModelProvider(this).get(ProfileViewmodel::class.java)
    }


    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The view is inflated with a null parent, so its root layout params are ignored and the
        // ActionBar params below size it and centre it.
        val view = layoutInflater.inflate(R.layout.toolbar_layout, null)
        val layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        supportActionBar?.setCustomView(view, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This replaces the default up arrow with the app's own drawable.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }


    private fun onCollectUiState() {
        // The activity is the lifecycle owner, so updates arrive only while it is started, and a
        // new observer first gets the latest value.
        viewmodel.uistate.observe(this) {
            when (it) {
                is Uistate.Idle -> {}

                is Uistate.Loading -> showLoadingView()

                is Uistate.Success -> {
                    // A Success with null data only hides the skeletons, so the text views keep
                    // whatever text they already had.
                    if (it.data != null) {
                        setData(it.data)
                    }

                    hideLoadingView();
                }

                is Uistate.Error -> {
                    hideLoadingView();
                    // The toast text is one of the fixed messages or the server message set by
                    // ProfileViewmodel.
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showLoadingView() {
        binding.skeletonFullname.visibility = View.VISIBLE
        binding.skeletonDob.visibility = View.VISIBLE
        binding.skeletonMarital.visibility = View.VISIBLE
        binding.skeletonEmail.visibility = View.VISIBLE

        binding.tvFullname.visibility = View.GONE
        binding.tvDateOfBirth.visibility = View.GONE
        binding.tvMaritalStatus.visibility = View.GONE
        binding.tvEmail.visibility = View.GONE

    }

    private fun hideLoadingView() {
        binding.skeletonFullname.visibility = View.GONE
        binding.skeletonDob.visibility = View.GONE
        binding.skeletonMarital.visibility = View.GONE
        binding.skeletonEmail.visibility = View.GONE

        binding.tvFullname.visibility = View.VISIBLE
        binding.tvDateOfBirth.visibility = View.VISIBLE
        binding.tvMaritalStatus.visibility = View.VISIBLE
        binding.tvEmail.visibility = View.VISIBLE
    }

    private fun setData(profileModel: ProfileModel) {
        binding.tvFullname.text = profileModel.profileName;
        // A null birthDate sets null text, which the TextView shows as empty.
        binding.tvDateOfBirth.text = profileModel.birthDate?.let { formatTimestamp(it) }
        binding.tvMaritalStatus.text = profileModel.maritalStatus;
        binding.tvEmail.text = profileModel.email;
    }

    private fun getDataProfile() {
        viewmodel.getProfile(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up button reuses the back path, so both get the same exit transition.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setOveridePendingTransisi(this)

    }
}
