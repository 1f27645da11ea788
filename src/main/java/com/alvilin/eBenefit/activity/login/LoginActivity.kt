/*
 * Drives the sign-in screen. The button handler checks that both fields are filled, opens a
 * loading dialog, and calls createJSON. createJSON builds the request body into items, and
 * loginServer posts it. If the response carries a policy number, the login data is stored through
 * DBS and then loginToken and userAttribute run in turn, each starting only after the previous
 * call reports success. The last of these marks the session logged in, stores its expiry dates and
 * opens HomeActivity on a fresh task. The error branches of these callbacks dismiss the shared
 * pLoading dialog and show a toast. The fingerprint icon either reruns the same chain with the
 * stored email and password, or goes straight to HomeActivity, depending on DBS.isTokenExpired.
 */
package com.alvilin.eBenefit.activity.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityLoginScrollBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.model.login.DataLogin
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface
import com.alvilin.eBenefit.util.DateTimeMasker
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.transition.EasyTransition
import com.alvilin.eBenefit.util.statusBarLight
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.itText
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.string

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener so that onClick can handle both the fingerprint icon and the
 * show-password toggle; initListener registers this activity as the listener for those two views.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginScrollBinding
    /**
     * JSON text of the credentials. createJSON writes it and loginServer reads it with !!, so
     * loginServer must only run after createJSON has set it.
     */
    var items: String? = null
    var extrases: String? = null
    /**
     * Created in onCreate and later dereferenced with !! in every callback, so those callbacks
     * depend on onCreate having run first.
     */
    var pLoading: Loading? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The token request is asynchronous. userAttribute later reads the saved fcmId as regid,
        // so if this task has not finished or has failed, it gets whatever value DBS already
        // holds.
        getTokenFCM()

        pLoading = Loading(this@LoginActivity)


        statusBarLight(this)

        // initUI fills in the saved email before any listener can fire, so a returning user only
        // needs to type the password.
        initUI()
        initListener()

        binding.cardview.setOnClickListener {
            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()

            // Only exactly empty strings are rejected; a field holding only spaces passes this
            // check and is sent to the server as typed.
            if (email == "" || password == "") {
                Toast.makeText(this, resources.getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show()
            } else {
                // The dialog stays open through the whole chain of requests; only the later error
                // branches dismiss it, or the activity finishes on success.
                pLoading!!.showLoading("Login...", false)
                createJSON(email, password)
            }
        }


        binding.lBottom.setOnClickListener {
            startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))

        }
        binding.tvReset.setOnClickListener {
            startActivity(Intent(this@LoginActivity, ForgotPasswordActivity::class.java))
        }
        binding.tvRegister.setOnClickListener {
            startActivity(Intent(this@LoginActivity, ActivationActivity::class.java))
        }
        val helBold = ResourcesCompat.getFont(getApplicationContext(), R.font.helvetica_bold)
        binding.tvActivate.setTypeface(helBold)
    }

    private fun initUI() {

        // The fingerprint icon is shown only when the stored fingerPrint flag is true; onClick
        // relies on the icon being visible to offer that path at all.
        val fingerPrint = DBS.with(this@LoginActivity).fingerPrint
        if (fingerPrint){
            binding.ivFingerPrint.show()
        }else{
            binding.ivFingerPrint.hide()
        }
        val text = resources.getString(R.string.label_reset_password)
        val content = SpannableString(text)
        // The underline spans the whole string, from 0 to its length, with no span flags.
        content.setSpan(UnderlineSpan(), 0, text.length, 0)
        binding.tvReset.text = content

        // A stored value of null, the empty string or the literal text "null" is treated as no
        // saved email, and the field is left empty.
        if (DBS.with(this@LoginActivity).emailLogin != null && DBS.with(this@LoginActivity).emailLogin != "" && DBS.with(this@LoginActivity).emailLogin != "null"){
            val emailLogin = DBS.with(this@LoginActivity).emailLogin
            binding.etEmail.setText(emailLogin)
        }
        etDivier(binding.etEmail, binding.etDividerEmail, R.color.colorPrimaryDark)
        etDivier(binding.etPassword, binding.etDividerPassword, R.color.colorPrimaryDark)

        setBgDinamis(binding.ivImageBg)
    }

    private fun initListener(){
        binding.ivFingerPrint.setOnClickListener(this)
        binding.vShowPassword.setOnClickListener(this)
    }

    fun createJSON(email : String, password: String){
        try {
            extrases = ""
            val jsonObject = JSONObject()
            jsonObject.put("email",email)
            jsonObject.put("password",password)

                items = jsonObject.toString()

                // Note that the argument order is password first, then email, matching
                // loginServer's parameters.
                loginServer(password, email)
        }catch (ex: JSONException){
            ex.printStackTrace()
        }
    }

    /**
     * Posts items as an application/json body to the login client. The plain password is passed
     * along separately so it can be encrypted and saved once the server accepts it. Retrofit on
     * Android delivers these callbacks on the main thread, which is why toasts and view reads work
     * directly inside them.
     */
    private fun loginServer(password: String, email: String) {
        val gson = Gson()
        val apiInterface = ApiClient.getClientLippoLogin(this)
        val call: Call<ResponseBody>
        // items!! throws if createJSON has not set it first.
        call = apiInterface.userLoginLippo(RequestBody.create("application/json".toMediaTypeOrNull(), items!!))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                See.log("status_code = " + response.code())
                See.logE("response_server_message", "" + response.message())
                if (response.isSuccessful) {
                    try {
                        // string() consumes the body, so it is read once here and parsed from the
                        // local copy.
                        val res = response.body()!!.string()
                        val json = JSONObject(res)
                        See.logE("respon_login",res.toString())
                        val respLogin = gson.fromJson(json.toString(), DataLogin::class.java)
                        // An operationResult of 1 is treated as a refusal: the dialog closes and
                        // the server's operationReason is shown. Any other value, for example 0,
                        // goes on to the policy check.
                        if (respLogin.operationResult == 1L) {
                            pLoading!!.dismissDialog()
                            Toast.makeText(this@LoginActivity,respLogin.operationReason,Toast.LENGTH_SHORT).show()
                        } else {
                            try {
                                // A login counts only when policyno is non-null and non-empty;
                                // otherwise the policy-not-active message is shown and the chain
                                // stops here.
                                if (respLogin.policyno != "" && respLogin.policyno != null) {
                                    DBS.with(this@LoginActivity).saveIdUser(respLogin.id.toString())
                                    DBS.with(this@LoginActivity).saveEmail(respLogin.email)
                                    DBS.with(this@LoginActivity).saveAccessToken(respLogin.tokenCode)
                                    DBS.with(this@LoginActivity).saveFullname(respLogin.fullname)
                                    DBS.with(this@LoginActivity).savePolicyno(respLogin.policyno)
                                    DBS.with(this@LoginActivity).saveOperationResult(respLogin.operationResult.toString())
                                    DBS.with(this@LoginActivity).saveOperationReason(respLogin.operationReason)
                                    // The password is kept only through AESEncrypt, and is read
                                    // back through AESEDecrypt by the first-login and fingerprint
                                    // paths.
                                    DBS.with(this@LoginActivity).savePassword(AESEncrypt(password))
                                    // The email saved for the next launch is the text typed in the
                                    // field, not the email returned by the server.
                                    DBS.with(this@LoginActivity).saveEmailLogin(binding.etEmail.itText())
                                    // On the first login the flag is cleared and createJSON runs
                                    // again with the stored email and decrypted password, so
                                    // loginServer is called a second time. Because the flag is now
                                    // false, that second pass goes on to loginToken while the
                                    // dialog stays open throughout.
                                    if (DBS.with(this@LoginActivity).firstLogin){
                                        DBS.with(this@LoginActivity).firstLogin = false
                                        createJSON(DBS.with(this@LoginActivity).emailLogin,AESEDecrypt(DBS.with(this@LoginActivity).password)!!)
                                    }else{
                                        loginToken()
                                    }
                                }else{
                                    Toast.makeText(this@LoginActivity,resources.getString(R.string.lbl_hint_polis_not_active),Toast.LENGTH_SHORT).show()
                                    pLoading!!.dismissDialog()
                                }
                            }catch (e : Exception){
                                e.printStackTrace()
                                Toast.makeText(this@LoginActivity,resources.getString(R.string.lbl_hint_polis_not_active),Toast.LENGTH_SHORT).show()
                                pLoading!!.dismissDialog()
                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    }
                } else {
                    pLoading!!.dismissDialog()
                    Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                }
            }

            // Called when no HTTP response was received at all, so the connection-error text is
            // shown instead of the generic one.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                See.logE("failure1 : ", "" + t.localizedMessage)
                See.logE("response_onfailure", ""+t.message)
                pLoading!!.dismissDialog()
                Toast.makeText(this@LoginActivity,getString(R.string.lbl_koneksi_error),Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sends the policyno, emailLogin, accessToken and fullName that loginServer has just stored
     * through DBS, so it must run after those saves. An api_status of 1 passes control to
     * userAttribute; any other value shows api_message and closes the dialog.
     */
    fun loginToken(){
        val apiInterface:ApiInterface
        apiInterface = ApiClient.getClientWithHeader(this@LoginActivity)
        Log.e("username", DBS.with(this@LoginActivity).policyno)
        Log.e("email", DBS.with(this@LoginActivity).emailLogin)
        Log.e("name", DBS.with(this@LoginActivity).fullName)
        val call: Call<ResponseBody> = apiInterface.loginToken(DBS.with(this@LoginActivity).policyno,
                DBS.with(this@LoginActivity).emailLogin, DBS.with(this@LoginActivity).accessToken,DBS.with(this@LoginActivity).fullName)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {

                        val res = response.body()!!.string()
                        val json = JSONObject(res)
                        Log.e("respon_loginToken",""+res)
                        // api_status and api_message are read through the int_ and string helpers
                        // rather than directly through JSONObject.
                        val apiStatus = int_(json, "api_status")
                        val apiMessage = string(json, "api_message")
                        // On success the dialog is deliberately left open, because userAttribute
                        // continues the same login sequence.
                        if (apiStatus == 1) {
                            userAttribute(DBS.with(this@LoginActivity).emailLogin)
                        } else {
                            Toast.makeText(this@LoginActivity, apiMessage, Toast.LENGTH_SHORT).show()
                            pLoading!!.dismissDialog()
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    }
                } else {
                    pLoading!!.dismissDialog()
                    Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                pLoading!!.dismissDialog()
                Toast.makeText(this@LoginActivity,getString(R.string.lbl_koneksi_error),Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sends the email, the saved FCM id, and the stored fullName and policyno. On an api_status of
     * 1 it completes the login; otherwise it shows api_message and closes the dialog.
     */
    private fun userAttribute(email : String) {

        val apiInterface: ApiInterface
        apiInterface = ApiClient.getClientWithHeader(this@LoginActivity)
        val regid = DBS.with(this@LoginActivity).fcmId
        // regid may be the value saved before this launch if getTokenFCM has not completed yet.
        val call: Call<ResponseBody> = apiInterface.userAtribute(email,regid, DBS.with(this@LoginActivity).fullName,
                DBS.with(this@LoginActivity).policyno)

        Log.e("email",""+email)
        Log.e("regid",""+regid)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {

                        val res = response.body()!!.string()
                        val json = JSONObject(res)
                        Log.e("respon_attribute",""+res)
                        val apiStatus = int_(json, "api_status")
                        val apiMessage = string(json, "api_message")
                        if (apiStatus == 1) {
                            See.logE("Golongan",""+DBS.with(this@LoginActivity).getGolongan())
                            Toast.makeText(this@LoginActivity, resources.getString(R.string.label_login_success), Toast.LENGTH_SHORT).show()
                            // From here the session is marked logged in before the expiry values
                            // are stored.
                            DBS.with(this@LoginActivity).setLogin(true)
                            // expiredLogin() is converted with toInt() and passed to
                            // DateTimeMasker.getDateByDay for the logout date, and again to
                            // createAtExp for the login date-time. getSettingApp is where the
                            // expired_login setting gets written.
                            val expiredLogin = DBS.with(this@LoginActivity).expiredLogin()
                            DBS.with(this@LoginActivity).setDateLogout(DateTimeMasker.getDateByDay(expiredLogin.toInt()))
                            DBS.with(this@LoginActivity).setDateTimeLogin(DateTimeMasker.createAtExp(DBS.with(this@LoginActivity).expiredLogin().toInt()));
                            DBS.with(this@LoginActivity).saveEmailLogin(binding.etEmail.itText())

                            val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so
                            // pressing back in HomeActivity cannot return to this screen.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            finish()

                        } else {
                            Toast.makeText(this@LoginActivity, apiMessage, Toast.LENGTH_SHORT).show()
                            pLoading!!.dismissDialog()
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        pLoading!!.dismissDialog()
                        Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                    }
                } else {
                    pLoading!!.dismissDialog()
                    Toast.makeText(this@LoginActivity,resources.getString(R.string.label_something_wrong),Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("eSetting",""+t.message)
                Log.e("eSetting1",""+t.localizedMessage)

                pLoading!!.dismissDialog()
                Toast.makeText(this@LoginActivity,getString(R.string.lbl_koneksi_error),Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Fetches the app settings list. Each entry is parsed as a ClaimStatusTitle and saved, and the
     * one named expired_login also updates the stored expiry value that userAttribute reads. An
     * empty list shows a hint toast. A non-1 status goes through isRenewToken before the message
     * is shown.
     */
    private fun getSettingApp() {
        val apiInterface: ApiInterface = ApiClient.getClientWithHeader(this)
        val gson = Gson()
        val call: Call<ResponseBody> = apiInterface.userSettingNotParam()
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val res = response.body()!!.string()
                        val json = JSONObject(res)
                        See.logE("respon_settingapp",res.toString())
                        val apiMessage = string(json, "api_message")
                        val API_STATUS = int_(json, "api_status")

                        if (API_STATUS == 1) {
                            val dataArray = json.getJSONArray("data")
                            // A successful response with an empty data array gets its own hint
                            // message instead of being treated as an error.
                            if (dataArray.length() == 0) {
                                pLoading!!.dismissDialog()
                                Toast.makeText(this@LoginActivity, resources.getString(R.string.lbl_hint_setting_empty), Toast.LENGTH_SHORT).show()
                            } else {

                                for (i in 0 until dataArray.length()){
                                    val itemJSON = dataArray.getJSONObject(i)
                                    val res = gson.fromJson(itemJSON.toString(), ClaimStatusTitle::class.java)
                                    // The name is matched exactly; only this entry's content is
                                    // copied into the DBS expiry value, but every entry is still
                                    // saved by the next line.
                                    if (res.name == "expired_login"){
                                        DBS.with(this@LoginActivity).setExpiredLogin(res.content)
                                    }
                                    res.save()
                                }
                            }

                        } else {
                            isRenewToken(json, this@LoginActivity)
                            pLoading!!.dismissDialog()
                            See.toast(this@LoginActivity, apiMessage)
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    pLoading!!.dismissDialog()
                    Toast.makeText(this@LoginActivity, resources.getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show()
                }

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("eSetting",""+t.message)
                Log.e("eSetting1",""+t.localizedMessage)
                // Dismissing and toasting are wrapped in a try so that an exception here is
                // printed instead of thrown from the callback.
                try {
                    pLoading!!.dismissDialog()
                    Toast.makeText(this@LoginActivity, getString(R.string.lbl_koneksi_error), Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * After EasyTransition's 500 ms decelerating enter transition ends, the form is revealed by
     * fading from alpha 0 to 1 while sliding from -30 pixels to its resting position.
     */
    fun setTransitionEnter() {
        EasyTransition.enter(this, 500, DecelerateInterpolator(), object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                    binding.lContentForm.visibility = View.VISIBLE
                    binding.lContentForm.alpha = 0f
                    binding.lContentForm.translationX = -30f
                    // animate() returns the view's shared ViewPropertyAnimator, so
                    // setListener(null) clears any listener left over from an earlier animation on
                    // this view.
                    binding.lContentForm.animate()
                            .alpha(1f)
                            .translationX(0f)
                            .setListener(null)
                            .withEndAction {

                            }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Requests the Firebase instance ID token. If the task fails, it returns silently and the
     * stored id is left unchanged. On success the token is saved both through DBS and under the
     * regId key in its own preferences file.
     */
    private fun getTokenFCM() {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    // Get tokenFcm
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    // Get new Instance ID token
                    val regId = task.result!!.token
                    DBS.with(this@LoginActivity).saveFcmId(regId)
                    val pref = applicationContext.getSharedPreferences("EventyStarternotif", 0) // 0 - for private mode
                    val editor = pref.edit()
                    editor.putString("regId", regId)
                    editor.apply()
                })
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The clicked view is matched by reference against the two views registered in initListener;
     * clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.ivFingerPrint) {
            // The block passed to fingerPrintAuth chooses between two paths. If the stored token
            // has expired, it runs the full network login with the saved email and decrypted
            // password. Otherwise it marks the session logged in and opens HomeActivity with no
            // request.
            fingerPrintAuth(binding.root,getString(R.string.fingerprint_title_login),getString(R.string.fingerprint_subtitle_login),getString(R.string.fingerprint_description),getString(R.string.fingerprint_negative_button_text)) {
               if(DBS.with(this@LoginActivity).isTokenExpired){
                    pLoading!!.showLoading("Login...",false)
                    createJSON(DBS.with(this@LoginActivity).emailLogin,AESEDecrypt(DBS.with(this@LoginActivity).password)!!)
                }else{
                    DBS.with(this@LoginActivity).setLogin(true)
                    val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                    // CLEAR_TASK removes this activity as well, which is why this branch does not
                    // call finish().
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent, null)
                    fade()
                }

            }
        } else if (v == binding.vShowPassword){
            // A null transformation method means the password is currently visible, so this branch
            // masks it again and swaps which icon is shown. The else branch does the reverse.
            if (binding.etPassword.transformationMethod == null){
                binding.etPassword.transformationMethod = PasswordTransformationMethod()
                binding.ivShowPassword.show()
                binding.ivHidePassword.hide()
            }else {
                binding.etPassword.transformationMethod = null
                binding.ivHidePassword.show()
                binding.ivShowPassword.hide()
            }
            try {
                // Changing the transformation method can move the cursor, so it is placed back at
                // the end of the text. Any exception from doing so is only printed.
                binding.etPassword.setSelection(binding.etPassword.text.length)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

}
