/*
 * Signs a user in through a chain of asynchronous calls. Tapping the card posts the typed email
 * and password; a reply with a policy number stores the profile and sends the email with the push
 * registration id. A positive reply to that loads the app settings to read the login expiry, and
 * the settings reply requests the membership list, whose entry matching the stored policy number
 * sets the class id and logout dates and opens the home screen. The field items carries each JSON
 * body from its build method to the request method it calls next. One loading dialog spans the
 * whole chain, and each shown error branch closes it.
 */
package com.alvilin.eBenefit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.db.DatabaseHelper;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.login.DataLogin;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginNotifActivity extends BaseActivity {

    TextView tv_Reset;
    CardView cardview;
    LinearLayout lBottom, lContentForm;
    DatabaseHelper db;
    TextView tv_Register;
    EditText et_Email, et_Password;
    Loading pLoading;
    String extrases;
    /**
     * Request body shared between steps: createJSON and createJSONGolongan overwrite it, and the
     * request method each one calls right after reads it.
     */
    String items;
    ViewGroup rParentContent;
    ImageView ivIconHeader;
    private Scene mScene3;
    boolean mToRightAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_notif);
        db = new DatabaseHelper(this);
        pLoading = new Loading(this);
        Companion.setStatusBarGradiant(this);
        tv_Reset = (TextView) findViewById(R.id.tv_Reset);
        cardview = (CardView) findViewById(R.id.cardview);

        lBottom = (LinearLayout) findViewById(R.id.lBottom);
        lContentForm = (LinearLayout) findViewById(R.id.lContentForm);
        tv_Register = (TextView) findViewById(R.id.tv_Register);
        ivIconHeader = (ImageView) findViewById(R.id.ivIconHeader);

        et_Email = (EditText) findViewById(R.id.et_Email);
        et_Password = (EditText) findViewById(R.id.et_Password);
        rParentContent = (ViewGroup) findViewById(R.id.rParentContent);
        // Clears the local database every time this screen is created; a failure is only printed,
        // so the screen still opens.
        try {
            db.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_Password.setTransformationMethod(new PasswordTransformationMethod());
        Log.e("regid", "" + DBS.with(this).getFcmId());
        String password_text = getResources().getString(R.string.label_reset_password);
        SpannableString content = new SpannableString(password_text);
        // The underline covers the whole label, from index 0 to its length, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, password_text.length(), 0);
        tv_Reset.setText(content);
        // Stores the literal string "null" as the class id. Only a matching membership in
        // getDataGolonganNotif replaces it.
        DBS.with(this).saveGolongan("null");

        setAnimIcon();
        // Prefills the email field only when the saved login email is not null, not empty and not
        // the literal "null".
        if (DBS.with(this).getEmailLogin() != null && !DBS.with(this).getEmailLogin().equals("") && !DBS.with(this).getEmailLogin().equals("null")) {
            String email = DBS.with(this).getEmailLogin();
            et_Email.setText(email);
        }

        cardview.setOnClickListener(v -> {
            String email = et_Email.getText().toString();
            String password = et_Password.getText().toString();
            // Both fields must be non-empty to send a request. Whitespace-only input counts as
            // filled.
            if (email.equals("") || password.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show();
            } else {
                createJSON(email, password);
            }
        });

        lBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginNotifActivity.this, RegisterActivity.class));
            }
        });

        tv_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(LoginNotifActivity.this, ForgotPasswordActivity.class));
            }
        });

        tv_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(LoginNotifActivity.this, ActivationActivity.class));
            }
        });


    }

    /**
     * Builds {"email": ..., "password": ...} into items and starts the login request. If building
     * the JSON throws, the error is logged and no request is sent.
     */
    public void createJSON(String email, String password) {
        try {
            extrases = "";

            JSONObject json = new JSONObject();
            json.put("email", email);
            json.put("password", password);

            items = json.toString();

            // loginServer sends items as the body; its own arguments are only used after the
            // reply, where the typed email is saved.
            loginServer(password, email);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }

    }

    private void loginServer(String password, String email) {
        // This dialog stays open across userAttribute, getSettingApp and the membership request
        // until an error branch or the membership reply dismisses it.
        pLoading.showLoading("Login...", false);
        Gson gson = new Gson();

        ApiInterface request = ApiClient.getClientLippoLogin(this);
        Call<ResponseBody> call = request.userLoginLippo(RequestBody.create(MediaType.parse("application/json"), items));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();

                        JSONObject responseJSON = new JSONObject(data);
                        Log.e("respon_login", data);

                        DataLogin dataLogin = gson.fromJson(responseJSON.toString(), DataLogin.class);


                        // An operation result of 1 is handled as a refused login, and the server's
                        // reason is shown. Any other value goes on to the policy check.
                        if (dataLogin.getOperationResult() == 1) {

                            pLoading.dismissDialog();
                            Toast.makeText(LoginNotifActivity.this, dataLogin.getOperationReason(), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Goes on only when the policy number is non-empty. A null policy
                                // number throws inside equals and reaches the catch below, which
                                // shows the same inactive-policy message.
                                if (!dataLogin.getPolicyno().equals("") && dataLogin.getPolicyno() != null) {
                                    // The attribute request is only queued here. Its callback is
                                    // delivered later on the main thread, so the saves below
                                    // finish first, and createJSONGolongan and
                                    // getDataGolonganNotif read the email and policy number saved
                                    // here.
                                    userAttribute(email);
                                    DBS.with(LoginNotifActivity.this).saveEmailLogin(email);
                                    DBS.with(LoginNotifActivity.this).saveEmail(dataLogin.getEmail());
                                    DBS.with(LoginNotifActivity.this).saveFullname(dataLogin.getFullname());
                                    DBS.with(LoginNotifActivity.this).savePolicyno(dataLogin.getPolicyno());
                                    // The operation result is stored as a string, for example 0
                                    // becomes "0".
                                    DBS.with(LoginNotifActivity.this).saveOperationResult(String.valueOf(dataLogin.getOperationResult()));
                                    DBS.with(LoginNotifActivity.this).saveOperationReason(dataLogin.getOperationReason());
                                } else {
                                    Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.lbl_hint_polis_not_active), Toast.LENGTH_SHORT).show();
                                    pLoading.dismissDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.lbl_hint_polis_not_active), Toast.LENGTH_SHORT).show();
                                pLoading.dismissDialog();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_koneksi_error), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends the login email and the stored push registration id. An api_status of 1 continues to
     * getSettingApp; any other value shows api_message and ends the chain.
     */
    private void userAttribute(String s) {
        Gson gson = new Gson();
        String email = s;
        ApiInterface request = ApiClient.getClient(this);

        String regId = DBS.with(this).getFcmId();
        Call<ResponseBody> call = request.userAtribute( email, regId);

        Log.e("email", "" + email);
        Log.e("regid", "" + regId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        JSONObject responseJSON = new JSONObject(data);

                        Log.e("respon_attribute", "" + data);
                        // getInt and getString throw JSONException when a key is missing, and that
                        // lands in the catch that shows the generic error.
                        int apistatus = responseJSON.getInt("api_status");
                        String message = responseJSON.getString("api_message");

                        if (apistatus == 1) {
                            getSettingApp();


                        } else {
                            Toast.makeText(LoginNotifActivity.this, message, Toast.LENGTH_SHORT).show();
                            pLoading.dismissDialog();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(LoginNotifActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_koneksi_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the app settings without parameters. An api_status of 1 with a non-empty data array
     * stores the expired_login setting and continues to the membership lookup.
     */
    private void getSettingApp() {
        ApiInterface request = ApiClient.getClient(this);
        Gson gson = new Gson();

        Call<ResponseBody> call = request.userSettingNotParam();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        JSONObject responseJSON = new JSONObject(data);
                        See.logE("response_settingapp", data);

                        String message = responseJSON.getString("api_message");
                        int apiStatus = responseJSON.getInt("api_status");

                        if (apiStatus == 1) {
                            JSONArray dataArray = responseJSON.getJSONArray("data");

                            // An empty settings array ends the chain with a message, and no
                            // membership lookup is made.
                            if (dataArray.length() != 0) {


                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject backgroundObject = dataArray.getJSONObject(i);
                                    ClaimStatusTitle backgroundData = gson.fromJson(backgroundObject.toString(), ClaimStatusTitle.class);
                                    // Scans every entry. If several are named expired_login, the
                                    // last one's content is kept; if none is, the value stored
                                    // earlier stays.
                                    if (backgroundData.getName().equals("expired_login")) {
                                        DBS.with(LoginNotifActivity.this).setExpiredLogin(backgroundData.getContent());

                                    }
                                }
                                // Runs once the loop is done, whether or not an expired_login
                                // entry was found.
                                createJSONGolongan();

                            } else {
                                pLoading.dismissDialog();
                                Toast.makeText(LoginNotifActivity.this, "Data Setting Empty", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            pLoading.dismissDialog();
                            See.toast(LoginNotifActivity.this, message);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    pLoading.dismissDialog();
                    Toast.makeText(LoginNotifActivity.this, getString(R.string.lbl_koneksi_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the membership request body from the email saved from the login response, not from
     * the typed email.
     */
    public void createJSONGolongan() {
        try {
            extrases = "";

            JSONObject json = new JSONObject();
            json.put("email", DBS.with(this).getEmail());

            items = json.toString();
            Log.e("items Array", "" + items);

            getDataGolonganNotif();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }

    }

    /**
     * Requests the membership list, saves the class id of the entry whose policy number equals the
     * stored one, sets the logout dates and opens the home screen.
     */
    private void getDataGolonganNotif() {
        List<Membership> listMembership = new ArrayList<>();
        Gson gson = new Gson();

        ApiInterface request = ApiClient.getClientLippoLogin(this);
        Call<ResponseBody> call = request.userMembershipLippo(RequestBody.create(MediaType.parse("application/json"), items));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any branch runs, so every reply closes the dialog, including
                // the ones that end without a message.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        Log.e("response_membership", data);
                        listMembership.clear();


                        // The membership reply is a top-level JSON array, not an object with
                        // api_status like the other replies.
                        JSONArray dataArray = new JSONArray(data);

                        if (dataArray.length() != 0) {


                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = dataArray.getJSONObject(i);
                                Membership membership = gson.fromJson(dataobj.toString(), Membership.class);
                                listMembership.add(membership);
                                Log.e("dataMemberships", "" + listMembership.size());

                                // The stored policy number is compared with each entry in order.
                                // When no entry matches, the loop ends with no navigation and no
                                // message, and the user stays on this screen.
                                if (DBS.with(LoginNotifActivity.this).getPolicyno().equals(membership.getPolicyNo())) {
                                    try {
                                        See.logE("golonganClassid", "" + membership.getClassId());


                                        DBS.with(LoginNotifActivity.this).saveGolongan(membership.getClassId());



                                        See.logE("Golongan", "" + DBS.with(LoginNotifActivity.this).getGolongan());
                                        Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_login_success), Toast.LENGTH_SHORT).show();

                                        DBS.with(LoginNotifActivity.this).setLogin(true);


                                        // The stored expired_login value is parsed as a whole
                                        // number, for example "7" gives 7, and passed to
                                        // DateTimeMasker. A non-numeric or null value throws
                                        // NumberFormatException, and the catch below returns
                                        // without navigating.
                                        String datelogout = DateTimeMasker.getDateByDay(Integer.parseInt(DBS.with(LoginNotifActivity.this).expiredLogin()));
                                        DBS.with(LoginNotifActivity.this).setDateLogout(datelogout);


                                        String dateTimeLogin = DateTimeMasker.createAtExp(Integer.parseInt(DBS.with(LoginNotifActivity.this).expiredLogin()));
                                        DBS.with(LoginNotifActivity.this).setDateTimeLogin(dateTimeLogin);


                                        Intent intentLogin = new Intent(LoginNotifActivity.this, HomeActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes the login
                                        // screens from the back stack, so Back from the home
                                        // screen does not return here.
                                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intentLogin);
                                        finish();
                                        setOveridePendingTransisi(LoginNotifActivity.this);

                                        // Stops at the first matching membership, so later entries
                                        // are never checked.
                                        return;
                                    } catch (NullPointerException | NumberFormatException e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                }

                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(LoginNotifActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                try {
                    See.toast(LoginNotifActivity.this, getResources().getString(R.string.label_koneksi_error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the header icon 300 ms after the screen is built. beginDelayedTransition has to be
     * called before the visibility change for that change to be animated.
     */
    public void setAnimIcon() {

        // The no-argument Handler uses the looper of the current thread, which is the main thread
        // when called from onCreate, so the runnable may touch views.
        final Handler mHandler = new Handler();
        // Create runnable for posting
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
               TransitionManager.beginDelayedTransition(rParentContent);
                ivIconHeader.setVisibility(View.VISIBLE);
            }

        };

        int delayInMillis = 300;
        mHandler.postDelayed(mUpdateResults, delayInMillis);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
