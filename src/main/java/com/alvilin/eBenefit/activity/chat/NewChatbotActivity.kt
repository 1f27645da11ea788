/*
 * Opens the chat bot. onCreate sends the stored e-mail, name, policy number and coordinates as a
 * JSON body to ChatbotViewModel.authChat, and the web view loads each URL the view model posts on
 * obsUrl. The view model's loading flag drives the progress bar, and its error text is shown as a
 * toast. Back walks the web history and, once there is none left, asks through a dialog before the
 * screen closes.
 */
package com.alvilin.eBenefit.activity.chat

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityNewChatbotBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.text
import org.json.JSONObject

/**
 * The chat bot: the member's identity and location (Home asks for the location permission before
 * opening it) go to the chat service's auth.php, whose reply is the chat room URL shown here.
 */
class NewChatbotActivity : BaseActivity() {
    private lateinit var binding: ActivityNewChatbotBinding
    lateinit var viewModel: ChatbotViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewChatbotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Obtained through ViewModelProvider, so the same instance is kept for this activity
        // across configuration changes.
        viewModel = ViewModelProvider(this)[ChatbotViewModel::class.java]

        // The web view settings and the observers are in place before authChat is called, so a URL
        // that comes back is loaded with these clients already attached.
        initWebView()
        observeData()
        binding.rBack.onClick { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no web history left, the screen does not close at once; dialogChatEnd asks
                // for confirmation first.
                if (binding.wvChat2.canGoBack()) binding.wvChat2.goBack() else dialogChatEnd()
            }
        })

        val dbs = DBS.with(this)
        // JSONObject.put drops a key whose value is null, so a missing stored field is left out of
        // the body instead of being sent as null.
        val body = JSONObject()
            .put("email", dbs.email)
            .put("name", dbs.fullName)
            .put("policy_no", dbs.policyno)
            .put("latitude", dbs.latitude)
            .put("longitude", dbs.longitude)
        viewModel.authChat(this, body.toString())
    }

    private fun initWebView() {
        binding.wvChat2.settings.javaScriptEnabled = true
        binding.wvChat2.settings.domStorageEnabled = true
        // Geolocation must be on in the settings for the page's location request to reach
        // onGeolocationPermissionsShowPrompt below.
        binding.wvChat2.settings.setGeolocationEnabled(true)
        binding.wvChat2.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoading.visibility = View.GONE
            }
        }
        binding.wvChat2.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // The callback is answered only when the member taps Allow or Deny, because the
                // dialog cannot be cancelled by tapping outside it. The false third argument means
                // the choice is not remembered for later requests.
                AlertDialog.Builder(this@NewChatbotActivity)
                    .setMessage(origin + " wants to use your location.")
                    .setCancelable(false)
                    .setPositiveButton("Allow") { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton("Deny") { _, _ -> callback.invoke(origin, false, false) }
                    .show()
            }
        }
    }

    private fun observeData() {
        viewModel.vLoadStatus.observe(this) {
            binding.pbLoading.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.obsUrl.observe(this) {
            // Shown here and hidden in onPageFinished, so the bar covers the time from the URL
            // arriving until the chat room page has loaded.
            binding.pbLoading.visibility = View.VISIBLE
            binding.wvChat2.loadUrl(it)
        }
        viewModel.vErrorStatus.observe(this) {
            showToast(it)
        }
    }

    private fun dialogChatEnd() {
        val dialog = initDialogFade(this, R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btnCancel)
        val btnYes: AppCompatButton = dialog.findViewById(R.id.btnOk)
        tvTitle.text("Are you sure you want to end the chat?")
        btnCancel.onClick { dialog.dismiss() }
        btnYes.onClick {
            dialog.dismiss()
            // Only the Yes button closes the screen; Cancel just dismisses the dialog and the chat
            // stays open.
            finish()
            fade()
        }
    }
}
