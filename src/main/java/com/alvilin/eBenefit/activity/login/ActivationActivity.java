/*
 * Lets a member ask for the activation e-mail again. A tap on the card rejects an empty e-mail
 * with a toast; otherwise resendActivation posts {"email": ...} as JSON through Retrofit and shows
 * a loading dialog until the callback runs. When the reply parses, its OperationReason is shown as
 * a toast, and any OperationResult other than 1 opens RegisterSuccessActivity with type
 * "activation". HTTP errors, unreadable replies and network failures each show a toast and leave
 * the form on screen.
 */
package com.alvilin.eBenefit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.databinding.ActivityActivationBinding;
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
 * Resend activation screen (from Login and Register): asks for the e-mail and posts it to
 * Login/resendactivation; on success shows the activation result screen.
 */
public class ActivationActivity extends BaseActivity {
    private ActivityActivationBinding binding;
    /**
     * The loading dialog is created once and shared by the request and both of its callbacks.
     */
    Loading pLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Companion.setStatusBarGradiant(this);

        pLoading = new Loading(this);
        setBgDinamis(binding.ivBg);
        binding.ivBack.setOnClickListener(view -> onBackPressed());
        // The back icon and the login link both just leave this screen.
        binding.tvLogin.setOnClickListener(view -> onBackPressed());
        binding.tvLblResendActivation.setTypeface(getBOLD());

        binding.cardview.setOnClickListener(v -> {
            String str_Email = binding.etEmail.getText().toString();
            // Only an empty field is rejected here, so blanks or a malformed address still go to
            // the server.
            if (str_Email.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show();
            } else {
                resendActivation(str_Email);
            }
        });
    }

    private void resendActivation(String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is a literal and the value is a string, so put has nothing to fail on, and
            // the catch only logs.
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pLoading.showLoading("Loading...", false);
        ApiInterface request = ApiClient.getClientLippo(this);
        Call<ResponseBody> serviceCall = request.userResendActivationLippo(
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before the reply is inspected, so every branch below
                // leaves it closed.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and can throw IOException, which the catch
                        // below handles.
                        String str_json_response = response.body().string();
                        See.logE("respon_resend_activation", str_json_response);
                        JSONObject obj = new JSONObject(str_json_response);
                        // A reply without OperationResult or OperationReason throws JSONException
                        // and ends in the server-error toast.
                        int OperationResult = obj.getInt("OperationResult");
                        String OperationReason = obj.getString("OperationReason");
                        Toast.makeText(ActivationActivity.this, OperationReason, Toast.LENGTH_SHORT).show();
                        // OperationResult 1 means the request was refused.
                        if (OperationResult != 1) {
                            // Example: a result of 0 opens the result screen, while a result of 1
                            // keeps this form open with only the reason toast.
                            startActivity(new Intent(ActivationActivity.this, RegisterSuccessActivity.class).putExtra("type", "activation"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivationActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any non-2xx HTTP status ends here.
                    Toast.makeText(ActivationActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when the request could not complete at all, such as with no connection.
                // The form stays as it was.
                pLoading.dismissDialog();
                Toast.makeText(ActivationActivity.this, "Jaringan Error,cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
