/*
 * Lets a user delete their account after re-entering the password. A click on the select button
 * checks the typed password against the stored one and opens a confirmation dialog. Confirming
 * calls HomeViewModel.removeAkun. Two LiveData observers then show or hide the loading dialog and,
 * on success, log the user out and restart at the login screen.
 */
package com.alvilin.eBenefit.activity.homenewdesign.removeakun

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeViewModel
import com.alvilin.eBenefit.activity.login.LoginActivity
import com.alvilin.eBenefit.databinding.ActivityRemoveAkunBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.itText
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.showHidePassword
import com.alvilin.eBenefit.util.text

class RemoveAkunActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRemoveAkunBinding

    lateinit var viewModel: HomeViewModel
    lateinit var loading : Loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoveAkunBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The ViewModel is scoped to this activity, and observerData subscribes to its removal
        // LiveData.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        initUI()
        initListener()
        observerData()
    }

    private fun initUI() {
        getString(R.string.lbl_remove_account).setToolbar()
        loading = Loading(this)
    }

    private fun observerData() {
        // The emitted value is not inspected, so any emission takes the logout path.
        viewModel.isSuccessRemoveAccount.observe(this, Observer {
            // The stored login flag is cleared before the login screen is started.
            DBS.with(this).setLogin(false)
            // Start the login screen on a fresh task so the removed account can't be navigated back to
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent, null)
            fade()
            finish()
        })

        // A true value shows the base loading dialog and false dismisses it, so it is visible
        // while the removal request runs.
        viewModel.loadingRemoveAccount.observe(this, Observer {
            if (it)
                loadingBase.showLoading("Loading..",false)
            else
                loadingBase.dismissDialog()
        })
    }

    private fun initListener() {
        binding.btnSelect.setOnClickListener(this)
        binding.ivPassword.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Both clickable views share this listener and are told apart by reference equality with
        // the binding's views.
        if (v == binding.ivPassword)
            binding.etPassword.showHidePassword(binding.ivPassword)
        else if (v == binding.btnSelect) {
            if (isEmptyRequired(binding.etPassword).not()) {
                // The typed text is compared with the stored password after AESEDecrypt. A match
                // opens the confirmation dialog, and a mismatch shows a snackbar on the field.
                if (binding.etPassword.itText() == AESEDecrypt(DBS.with(this).password))
                    dialogRemoveAkun()
                else
                    binding.etPassword.snackbar(getString(R.string.warning_password_wrong))
            }
        }
    }

    private fun dialogRemoveAkun() {
        // The chatbot-end dialog layout is reused here, with its title and OK label replaced
        // below.
        initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER).apply {
            val tvTitle       = findViewById<TextView>(R.id.tvTitle)
            val btnCancel     = findViewById<AppCompatButton>(R.id.btnCancel)
            val btnOk         = findViewById<AppCompatButton>(R.id.btnOk)

            btnOk.text("Yes")
            tvTitle.text("Are you sure you want  to remove this account?")

            btnCancel.onClick {
                dismiss()
            }

            btnOk.onClick {
                dismiss()
                // Inside apply, this refers to the dialog, so the activity is passed explicitly.
                // The result reaches the observers registered in observerData.
                viewModel.removeAkun(this@RemoveAkunActivity)
            }
        }
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
