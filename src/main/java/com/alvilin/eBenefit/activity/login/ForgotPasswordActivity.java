/*
 * Asks the server to reset the password for an e-mail address. A tap on the card rejects an empty
 * field with a toast; otherwise forgotPassword posts {"email": ...} as JSON through Retrofit while
 * a loading dialog is shown. When the reply parses, its OperationReason is shown as a toast, and
 * finish() returns to the previous screen only when OperationResult is not 1. HTTP errors and
 * network failures show a toast and leave the form as it is.
 */
package com.alvilin.eBenefit.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgotten password screen (from Login): posts the e-mail to Login/forgotpassword, which mails a
 * new password; on success returns to the login screen.
 */
public class ForgotPasswordActivity extends BaseActivity {
    EditText et_Email;
    ImageView iv_Back, ivBg;
    TextView tv_Login;
    CardView cardview;
    /**
     * The loading dialog is created in onCreate and closed by both callbacks.
     */
    Loading pLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Companion.setStatusBarGradiant(this);

        pLoading = new Loading(this);
        et_Email = findViewById(R.id.et_Email);
        iv_Back = findViewById(R.id.iv_Back);
        ivBg = findViewById(R.id.ivBg);
        tv_Login = findViewById(R.id.tv_login);
        cardview = findViewById(R.id.cardview);

        setBgDinamis(ivBg);
        iv_Back.setOnClickListener(view -> onBackPressed());
        // The back icon and the login link both just close this screen.
        tv_Login.setOnClickListener(view -> onBackPressed());

        cardview.setOnClickListener(v -> {
            String str_Email = et_Email.getText().toString();
            // Only an empty field is rejected here, and any other text is sent as typed.
            if (str_Email.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show();
            } else {
                forgotPassword(str_Email);
            }
        });
    }

    private void forgotPassword(String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With a literal key and a string value, put has nothing to fail on, and the catch
            // only logs.
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pLoading.showLoading("Loading...", false);
        ApiInterface request = ApiClient.getClientLippo(this);
        Call<ResponseBody> serviceCall = request.userForgotPasswordLippo(
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before the reply is inspected, so every branch leaves it
                // closed.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body can be read once, and a read failure throws IOException into
                        // the catch below.
                        String str_json_response = response.body().string();
                        See.logE("respon_forgot_password", str_json_response);
                        JSONObject obj = new JSONObject(str_json_response);
                        // A reply without these keys throws JSONException, which is only logged,
                        // so no toast appears and the form stays.
                        int OperationResult = obj.getInt("OperationResult");
                        String OperationReason = obj.getString("OperationReason");
                        Toast.makeText(ForgotPasswordActivity.this, OperationReason, Toast.LENGTH_SHORT).show();
                        // OperationResult 1 means the request was refused; otherwise back to login.
                        if (OperationResult != 1) {
                            // Example: a result of 0 closes this screen after the reason toast,
                            // while a result of 1 leaves it open for another try.
                            finish();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-2xx HTTP status ends here.
                    Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // The request did not complete, and the typed e-mail stays in the field.
                Toast.makeText(ForgotPasswordActivity.this, "Jaringan Error,cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
