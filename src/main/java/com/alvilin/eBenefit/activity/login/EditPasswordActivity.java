/*
 * Changes the signed-in member's password. The tap handler checks, in order, that all three fields
 * are filled, that the new password equals its confirmation and that it matches the strength
 * pattern, and it stops at the first failure. changePassword then posts the e-mail stored in DBS
 * with the old and new passwords as JSON, under a loading dialog. Only an OperationResult other
 * than 1 stores the new password, encrypted by AESEncrypt, through DBS and closes the screen.
 */
package com.alvilin.eBenefit.activity.login;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change password screen (Home menu): old password, new password and its confirmation, checked
 * with the register screen's password rule, posted to Login/changepassword for the signed-in
 * e-mail. On success the stored (encrypted) password is replaced, so renewals and fingerprint
 * login keep working.
 */
public class EditPasswordActivity extends BaseActivity {
    /**
     * The view fields are looked up once in onCreate and used by the click handler.
     */
    EditText et_OldPassword, et_Password, et_Retype;
    ImageView iv_Back, ivBg;
    CardView cardview;
    Loading pLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        Companion.setStatusBarGradiant(this);

        pLoading = new Loading(this);
        et_OldPassword = findViewById(R.id.et_OldPassword);
        et_Password = findViewById(R.id.et_Password);
        et_Retype = findViewById(R.id.et_Retype);
        iv_Back = findViewById(R.id.iv_Back);
        ivBg = findViewById(R.id.ivBg);
        cardview = findViewById(R.id.cardview);

        // All three fields mask what is typed.
        et_OldPassword.setTransformationMethod(new PasswordTransformationMethod());
        et_Password.setTransformationMethod(new PasswordTransformationMethod());
        et_Retype.setTransformationMethod(new PasswordTransformationMethod());
        setBgDinamis(ivBg);
        iv_Back.setOnClickListener(view -> onBackPressed());

        cardview.setOnClickListener(v -> {
            String str_Old = et_OldPassword.getText().toString();
            String str_Password = et_Password.getText().toString();
            String str_Retype = et_Retype.getText().toString();
            // Because of this order, an empty field is reported before a mismatch, and a mismatch
            // before a weak password.
            if (str_Old.equals("") || str_Password.equals("") || str_Retype.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show();
            } else if (!str_Password.equals(str_Retype)) {
                Toast.makeText(this, getResources().getString(R.string.lbl_form_password_notsame_confirm), Toast.LENGTH_SHORT).show();
            } else if (!Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\W)[a-zA-Z\\d\\W]{8,}$", str_Password)) {
                // The pattern needs a lower-case letter, an upper-case letter, a digit and a
                // non-word character, with at least 8 characters in all. "Abcdef1!" passes.
                // "Abcdef1_" fails because "_" is a word character. The message is set on the
                // field rather than shown as a toast.
                et_Password.setError("Min. 8 characters with upper and lower case letters, a digit and a symbol");
            } else {
                // The e-mail comes from the stored account, not from anything typed on this
                // screen.
                changePassword(DBS.with(this).getEmail(), str_Old, str_Password);
            }
        });
    }

    private void changePassword(String email, String oldPassword, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key names are the ones the request body carries. With literal keys and string
            // values, put does not fail.
            jsonObject.put("email", email);
            jsonObject.put("oldpassword", oldPassword);
            jsonObject.put("newpassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pLoading.showLoading("Loading...", false);
        ApiInterface request = ApiClient.getClientLippo(this);
        Call<ResponseBody> serviceCall = request.userChangePasswordLippo(
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first, so no branch below leaves it open.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String str_json_response = response.body().string();
                        See.logE("respon_change_password", str_json_response);
                        JSONObject obj = new JSONObject(str_json_response);
                        // A reply without these keys throws JSONException, which the catch below
                        // only logs, so the form stays open with no toast.
                        int OperationResult = obj.getInt("OperationResult");
                        String OperationReason = obj.getString("OperationReason");
                        Toast.makeText(EditPasswordActivity.this, OperationReason, Toast.LENGTH_SHORT).show();
                        // OperationResult 1 means the change was refused (e.g. wrong old password).
                        if (OperationResult != 1) {
                            // This runs only after the server accepted the change, so the stored
                            // password never runs ahead of the account. Example: a result of 0
                            // saves and closes the screen; a result of 1 keeps the form open with
                            // the reason toast.
                            DBS.with(EditPasswordActivity.this).savePassword(AESEncrypt(newPassword));
                            finish();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-2xx HTTP status ends here, and nothing is stored.
                    Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // The request did not complete, so nothing is stored and the typed values stay in
                // place.
                Toast.makeText(EditPasswordActivity.this, "Jaringan Error,cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
