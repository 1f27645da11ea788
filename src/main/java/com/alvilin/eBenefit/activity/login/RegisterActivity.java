/*
 * Drives the sign-up screen: it collects name, email, password and a retyped password, gives live
 * feedback on password strength, and on submit sends the fields as JSON to a registration
 * endpoint. On start it also fetches a list of setting entries. Their content fills an info banner
 * and the message shown later when registration reports an unknown email; if that fetch fails on
 * the network, a retry dialog opens. createJSON stores the request body in the items field and
 * registerUser reads it from there, so they must run in that order. After a successful
 * registration, a second request records the privacy and marketing consent without being awaited,
 * and the success screen opens.
 */
package com.alvilin.eBenefit.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.helper.TextHelper;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unqualified helpers used below (Companion.setStatusBarGradiant, setBgDinamis,
 * setAnimVisible, getBOLD, getREGUlAR) come from BaseActivity.
 */
public class RegisterActivity extends BaseActivity {
    CardView cardViewValidation;
    EditText  et_Email, et_Name, et_Password, et_Retype;
    ImageView iv_Back,imgValidasiRegisterPassword;
    /**
     * str_dialog_content_email_unsuccess is filled by getDataInfoRegister and read by
     * dialogFailureEmail; items holds the JSON text that createJSON builds and registerUser sends.
     */
    String str_dialog_content_email_unsuccess = "", extrases, items;
    TextView tv_Login, tvActivate, tvInfoRegister, tvValidasiRegiserPassword;
    TextView tvLabelActivate, tvResend;
    MKLoader pbLoadingInfoRegister;
    Loading pLoading;
    /**
     * Rebuilt on each settings response; entries are appended in array order, so within one parse
     * list index i matches data index i.
     */
    ArrayList<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();
    RelativeLayout lParentContent;
    ImageView ivBg;
    CardView cardview;
    private CheckBox cbPrivacyPolicy, cbMarket;
    private RelativeLayout rlMarket, rlPrivacyPolicy;
    TextView tvErrorPrivacyPolicy, tvPrivacyPolicy, tvAgreeMarketingIn, tvAgreeMarketingEn, tvAgreePrivacyPolicy;

    private String TAG = "Register Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_register);
        Companion.setStatusBarGradiant(this);

        pLoading = new Loading(this);
        //text view
        tvLabelActivate = findViewById(R.id.tv_lbl_activate);
        //image
        ivBg = findViewById(R.id.ivBg);
        //card
        cardview = findViewById(R.id.cardview);
        iv_Back = findViewById(R.id.iv_Back);
        //edit text
        et_Name = findViewById(R.id.et_Name);
        //text view
        tvInfoRegister = findViewById(R.id.tvInfoRegister);

        et_Email = findViewById(R.id.et_Email);
        et_Password = findViewById(R.id.et_Password);
        et_Retype = findViewById(R.id.et_Retype);
        pbLoadingInfoRegister = findViewById(R.id.pbLoadingInfoRegister);

        //layout utama
        lParentContent = findViewById(R.id.lParentContent);
        //checkbox
        cbPrivacyPolicy = findViewById(R.id.cbPrivacyPolicy);
        cbMarket = findViewById(R.id.cbMarketing);
        //relativelayout
        rlMarket = findViewById(R.id.rlMarketing);
        rlPrivacyPolicy = findViewById(R.id.rlPrivacyPolicy);
        //textview
        tvErrorPrivacyPolicy = findViewById(R.id.tvErrorPrivacyPolicy);
        tvActivate = findViewById(R.id.tvActivate);
        tvAgreePrivacyPolicy = findViewById(R.id.tvAgreePrivacyPolicy);
        tvAgreeMarketingEn = findViewById(R.id.tvAgreeMarketingEn);
        tvAgreeMarketingIn = findViewById(R.id.tvAgreeMarketingIn);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        // Validasi password
        tvValidasiRegiserPassword = findViewById(R.id.tv_validation_password);
        imgValidasiRegisterPassword = findViewById(R.id.img_error_register_password);


        // Masks both password fields whatever input type the layout declares.
        et_Password.setTransformationMethod(new PasswordTransformationMethod());
        et_Retype.setTransformationMethod(new PasswordTransformationMethod());
        // The top back arrow behaves like the system back button.
        iv_Back.setOnClickListener(view -> onBackPressed());

        // Hidden at start because the consent box is set checked below.
        tvErrorPrivacyPolicy.setVisibility(View.GONE);

        // CardView Validation
        cardViewValidation = findViewById(R.id.cardViewValidation);

        //set default value
        cbPrivacyPolicy.setChecked(true);
        // Both boxes are checked before any change listener is attached, so these calls trigger no
        // listener; the submit card keeps its look from the layout.
        cbMarket.setChecked(true);


        // Must run after the text views above are looked up, because it styles them and builds the
        // clickable policy link.
        setFontyStyle();

        // Live strength indicator with four states, tested in order: empty text shows the neutral
        // orange hint; fewer than 8 characters shows pink with a cancel icon; 8 or more that fail
        // the rule also show pink; a match returns to orange. onTextChanged and afterTextChanged
        // apply the same rule, so each edit ends in the same state whichever runs last.
        et_Password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if(s.toString().isEmpty()) {
                    cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_orange_fe));
                    imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_error_24_orange));
                    tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.color_black_text));
                } else if (s.length() < 8 ) {
                    cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_pink)); // change color
                    imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_cancel_24));
                    tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.white));

                } else {
                    // The rule needs at least one lowercase letter, one uppercase letter, one
                    // digit and one non-word character, and every character must be a letter,
                    // digit or non-word character, 8 or more in total. For example "Abcdef1!"
                    // passes, and "abcdef1!" fails for lack of an uppercase letter. "Abcdef1_"
                    // fails because underscore is a word character but not a letter or digit, so
                    // it neither counts as special nor is allowed.
                    if (!Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\W)[a-zA-Z\\d\\W]{8,}$", s)) {
                        cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_pink)); // change color
                        imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_cancel_24));
                        tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_orange_fe)); // change color
                        imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_error_24_orange));
                        tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.color_black_text));
                    }

                }

            }
            public void  beforeTextChanged(CharSequence s, int start,
                                           int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start,
                                       int before, int count) {
                // Same four-way check as afterTextChanged; s here is the whole new text, not just
                // the changed range.
                if(s.toString().isEmpty()) {
                    cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_orange_fe));
                    imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_error_24_orange));
                    tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.color_black_text));
                } else if (s.length() < 8) {
                    cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_pink)); // change color
                    imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_cancel_24));
                    tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.white));

                } else {
                    if (!Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\W)[a-zA-Z\\d\\W]{8,}$", s)) {
                         cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_pink)); // change color
                         imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_cancel_24));
                         tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.white));
                        } else {
                        cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_orange_fe)); // change color
                        imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_error_24_orange));
                        tvValidasiRegiserPassword.setTextColor(getResources().getColor(R.color.color_black_text));
                    }

                }
            }
        });

        // Tapping the whole row toggles the box through performClick, so the box's own change
        // listener still runs.
        rlMarket.setOnClickListener(view -> cbMarket.performClick());
        rlPrivacyPolicy.setOnClickListener(view -> cbPrivacyPolicy.performClick());

        setBgDinamis(ivBg);

        // Consent gate: unchecking shows the error text, greys the submit card and makes it
        // unclickable, so the submit handler cannot run; checking again restores the enabled look
        // and clickability.
        cbPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton CompoundButton, boolean isChecked) {
                if (isChecked) {
                    tvErrorPrivacyPolicy.setVisibility(View.GONE);
                    cardview.setClickable(true);
                    tvActivate.setTextColor(getResources().getColor(R.color.white));
                    cardview.setCardBackgroundColor(getResources().getColor(R.color.bg_blue_11));
                } else {
                    tvErrorPrivacyPolicy.setVisibility(View.VISIBLE);
                    cardview.setClickable(false);
                    tvActivate.setTextColor(getResources().getColor(R.color.gray_cf));
                    cardview.setCardBackgroundColor(getResources().getColor(R.color.gray_f3));
                }
            }
        });

        // Starts the asynchronous settings fetch; its response later fills tvInfoRegister and the
        // unknown-email dialog text.
        getDataInfoRegister();
        // View.setOnClickListener also marks the card clickable, so it starts enabled; only a
        // later uncheck of the consent box disables it.
        cardview.setOnClickListener( v -> {
                String str_Name, str_Email, str_Password, str_Retype;
                str_Name = et_Name.getText().toString();
                str_Email = et_Email.getText().toString();
                str_Password = et_Password.getText().toString();
                str_Retype = et_Retype.getText().toString();

                // Checks run in order: all four fields non-empty, then password equal to its
                // retype, then the strength rule; only input that passes all three reaches
                // createJSON. Whitespace-only input counts as filled.
                if (!str_Email.equals("") && !str_Name.equals("") && !str_Password.equals("") && !str_Retype.equals("")){
                    if (!str_Password.equals(str_Retype)) {
                        Toast.makeText(this, getResources().getString(R.string.lbl_form_password_notsame_confirm), Toast.LENGTH_SHORT).show();
                    } else if (!Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\W)[a-zA-Z\\d\\W]{8,}$",str_Password)) {
                        // On a weak password the indicator is forced to the pink cancel state; its
                        // text colour stays as the watcher last set it.
                        cardViewValidation.setCardBackgroundColor(getResources().getColor(R.color.bg_pink));
                        imgValidasiRegisterPassword.setImageDrawable(getDrawable(R.drawable.ic_baseline_cancel_24));
                    } else {
                        // Email and name are sent exactly as typed, without trimming.
                        createJSON(str_Email,str_Name,str_Password);
                    }

                } else {
                    Toast.makeText(this, getResources().getString(R.string.lbl_form_required), Toast.LENGTH_SHORT).show();
                }

        });

        Typeface myfont = ResourcesCompat.getFont(getApplicationContext(), R.font.helvetica_bold);
        tvLabelActivate.setTypeface(myfont);

        // Looked up here rather than with the other views; the resend link opens
        // ActivationActivity without finishing this screen.
        tvResend = findViewById(R.id.tv_resend);
        tvResend.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivationActivity.class));
        });
    }

    /**
     * Applies the medium and regular fonts to the consent texts, italic on two of them, then
     * builds the policy link. spannableString replaces only the text of tvPrivacyPolicy, so the
     * typeface set here still applies.
     */
    private void setFontyStyle() {
        Typeface medium = ResourcesCompat.getFont(this, R.font.satoshi_medium);
        Typeface regular = ResourcesCompat.getFont(this, R.font.satoshi_regular);

        tvErrorPrivacyPolicy.setTypeface(medium);
        tvPrivacyPolicy.setTypeface(medium);
        tvAgreePrivacyPolicy.setTypeface(regular, Typeface.ITALIC);
        tvAgreeMarketingEn.setTypeface(regular);
        tvAgreeMarketingIn.setTypeface(regular, Typeface.ITALIC);

        spannableString();
    }

    private void spannableString() {
        // A transparent highlight stops the link area flashing a colour when tapped.
        tvPrivacyPolicy.setHighlightColor(getResources().getColor(R.color.transparent));// set clicked state color
        SpannableString ss = new SpannableString("I agree to the ACME Privacy Policy");

        // Only the trailing phrase is linked: it starts at index 20 of the 34-character sentence,
        // so index2 is 20 + 14 = 34, the end of the text.
        int index = "I agree to the ACME Privacy Policy".indexOf("Privacy Policy");
        int index2 = index + "Privacy Policy".length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the linked phrase hands the policy page to an external browser.
                openUrlInBrowser("https://insurer.example/health/privacy");
            }
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);//set underline
                textPaint.setColor(Color.parseColor("#3366FF"));//set color
                // Clears any background the span would otherwise draw behind the link text.
                textPaint.bgColor = Color.TRANSPARENT;
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        ss.setSpan(clickableSpan, index, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance()); //set movement method
    }

    /**
     * Serialises the three fields into items, then starts registration. If building the JSON
     * throws, registerUser is never reached and only a log entry results.
     */
    public void createJSON(String email, String name, String password ) {
        try {
            extrases = "";
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("email",email);
            jsonObject.put("fullname",name);
            jsonObject.put("password",password);
            // registerUser reads this field instead of taking a parameter, so items must be set
            // before it is called.
            items = jsonObject.toString();
            registerUser();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage().toString());
        }
    }

    private void registerUser() {

            // Shows the loading dialog for the whole request; each branch of the callback below
            // dismisses it.
            pLoading.showLoading("Registrasi", false);
        Gson gson = new Gson();
        ApiInterface request = ApiClient.getClientLippo(this);

            // Posts the items string as the raw JSON request body.
            Call<ResponseBody> serviceCall = request.userRegisterLippo(
                    RequestBody.create(MediaType.parse("application/json"), items));
            serviceCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An HTTP success alone does not mean the registration succeeded; the
                    // OperationResult field in the JSON decides.
                    if (response.isSuccessful()) {
                        String str_json_response;
                        try {
                            // The loading dialog is dismissed before the body is read, so an
                            // IOException or JSONException below leaves no spinner and shows a
                            // generic message.
                            pLoading.dismissDialog();
                            str_json_response = response.body().string();
                            JSONObject obj = new JSONObject(str_json_response);
                            See.logE("respon_register", str_json_response);
                            // getInt and getString throw JSONException if either key is missing,
                            // which lands in the generic toast below.
                            int OperationResult = obj.getInt("OperationResult");
                            String OperationReason = obj.getString("OperationReason");
                            // OperationResult 1 is the rejection branch; any other value,
                            // including 0, is treated as registered.
                            if (OperationResult == 1) {
                                // Only this exact reason text opens the dialog whose content came
                                // from the settings fetch; if that fetch has not finished, the
                                // dialog shows the field's initial value. Any other reason is
                                // shown as a toast.
                                if (OperationReason.equals("Email address is not found")) {
                                    dialogFailureEmail();
                                } else {
                                    Toast.makeText(RegisterActivity.this, OperationReason, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Call APi Privacy Policy
                                postPrivacyPolicy(et_Email.getText().toString(), cbMarket.isChecked() ? "YES" : "NO");
                                // The consent request above uses the email field's text at
                                // response time and is not awaited. The success screen opens
                                // straight away with type "register", and this activity is not
                                // finished.
                                Toast.makeText(RegisterActivity.this, OperationReason, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(RegisterActivity.this, RegisterSuccessActivity.class).putExtra("type","register"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-2xx status: dismiss the dialog and show a generic message without
                        // reading the error body.
                        pLoading.dismissDialog();
                        Toast.makeText(RegisterActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pLoading.dismissDialog();
                    Toast.makeText(RegisterActivity.this, "Jaringan Error,cek koneksi anda", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW, starting it as a new task; any failure,
     * such as no app to handle it, is only logged.
     */
    private void openUrlInBrowser(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the setting entries with no parameters, hiding the info text and showing the small
     * loader until a response or failure arrives. The retry button of dialogFailure calls it
     * again.
     */
    private void getDataInfoRegister() {
        tvInfoRegister.setVisibility(View.GONE);
        pbLoadingInfoRegister.setVisibility(View.VISIBLE);
        ApiInterface request = ApiClient.getClient(this);
        Gson gson = new Gson();
        Call<ResponseBody> serviceCall = request.userSettingNotParam();
        serviceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoadingInfoRegister.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String json_response_string = response.body().string();
                        JSONObject obj = new JSONObject(json_response_string);
                        See.logE("response_claimStatusTitles", json_response_string);
                        // Cleared before parsing so a retry does not append duplicates, and
                        // indexes stay aligned with the data array.
                        claimStatusTitles.clear();
                        String api_message = obj.getString("api_message");
                        JSONArray data = obj.getJSONArray("data");

                        // An empty data array shows the server's api_message. Otherwise only two
                        // named entries are acted on; the others are stored in the list but not
                        // read here.
                        if (data.length() == 0) {
                            Toast.makeText(RegisterActivity.this, api_message, Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                // Each array element is re-serialised and mapped by Gson into a
                                // ClaimStatusTitle.
                                ClaimStatusTitle claimStatusTitlesClass = gson.fromJson(item.toString(), ClaimStatusTitle.class);
                                claimStatusTitles.add(claimStatusTitlesClass);
                                // Continuing here moves on to the next entry, so a later
                                // "info_register" entry is still shown.
                                if (claimStatusTitlesClass.getName().equals("register_response_email_not_found")) {
                                    // claimStatusTitles.get(i) is the item just added, because the
                                    // list was cleared before the loop.
                                    str_dialog_content_email_unsuccess = claimStatusTitles.get(i).getContent();
                                    continue;
                                } else if (claimStatusTitlesClass.getName().equals("info_register")) {
                                    // Renders the entry's HTML content into the banner, then
                                    // reveals it with setAnimVisible, passing 500L.
                                    TextHelper.setHtmlText(tvInfoRegister, claimStatusTitles.get(i).getContent());
                                    setAnimVisible(lParentContent, tvInfoRegister, 500L);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Read and parse errors are only logged; the banner stays hidden because
                        // it was set GONE at the start.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx status: show the generic server-error message; the banner stays
                    // hidden.
                    pbLoadingInfoRegister.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure opens the retry-or-exit dialog; any exception while showing it
                // is only logged.
                try {
                    pbLoadingInfoRegister.setVisibility(View.GONE);
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the unknown-email message in the claim-status dialog layout with its header and
     * spinner hidden. Because setCancelable(false) is set, only the close icon dismisses it, not
     * back or an outside tap.
     */
    public void dialogFailureEmail() {
        //untuk variable.
        final Dialog dialog = new Dialog(this);

        //Menggunakan layout dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_detail_claim_status);

        //Inisialisasi nnt variable dan komponen di dlm dialog
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ProgressBar pbLoadingClaim = dialog.findViewById(R.id.pbLoadingClaim);

        pbLoadingClaim.setVisibility(View.GONE);
        tvHeader.setVisibility(View.GONE);
        try {
            // The content is parsed as HTML; an exception here is logged and leaves the text view
            // with the layout's text.
            tvContent.setText(Html.fromHtml(str_dialog_content_email_unsuccess));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Copies the window's current attributes, then sets full width and wrapped height before
        // showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Records consent for the email that was just registered. privacy_policy is sent as YES in
     * every case, and the submit card is unclickable while the consent box is unchecked.
     * accept_promotion carries the marketing box as YES or NO. The outcome is only logged, and
     * nothing retries the request.
     */
    private void postPrivacyPolicy(String email, String promotion) {
        JsonObject dtJson = new JsonObject();
        try {
            dtJson.addProperty("email", email);
            dtJson.addProperty("privacy_policy", "YES");
            dtJson.addProperty("accept_promotion", promotion);
            dtJson.addProperty("platform", "android");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), dtJson.toString());

        // Uses the getFixBaseWithOutHeader client, a different client from the registration and
        // settings calls.
        ApiInterface claim = ApiClient.getFixBaseWithOutHeader(this);
        Call<ResponseBody> call = claim.postPrivacyPolicyRegister(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: success send privacy policy");
                } else {
                    Log.d(TAG, "onResponse: failed send privacy policy");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Network-error dialog for the settings fetch: the red confirm card retries
     * getDataInfoRegister, and the cancel card leaves the screen through onBackPressed. The dialog
     * is not cancelable, so the user must choose one.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        // Retry dismisses this dialog first, so a second failure opens a new dialog rather than
        // leaving two on screen.
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getDataInfoRegister();
            }
        });
        dialog.show();
    }

    /**
     * Only defers to the default behaviour; the back arrow and the exit choice of dialogFailure
     * both come through here.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
