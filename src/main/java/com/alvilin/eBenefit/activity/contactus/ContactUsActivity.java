/*
 * A screen that lets the signed-in user send a contact message. It shows the stored name and
 * email, and on a tap checks that subject and message are filled. createJSON then builds the
 * request body into the items field, and userContactus posts it while a loading dialog is shown.
 * The server's reason is shown as a toast, and the screen closes unless the result is 1.
 * createJSON must set items before userContactus reads it, because the body is passed through that
 * field rather than as an argument.
 */
package com.alvilin.eBenefit.activity.contactus;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.login.DataLogin;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends BaseActivity {
    TextView tvName, tvEmail;

    Loading pLoading;
    /**
     * items carries the JSON body from createJSON to userContactus.
     */
    String items, extrases;

    EditText etSubject, etTulispesan;
    CardView cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        initToolbar("");
        pLoading = new Loading(this);
        etSubject = findViewById(R.id.etSubject);
        etTulispesan = findViewById(R.id.etTulispesan);
        cardview = findViewById(R.id.cardview);


        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);

        tvName.setText(DBS.with(ContactUsActivity.this).getFullName());
        tvEmail.setText(DBS.with(ContactUsActivity.this).getEmail());


        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = etSubject.getText().toString();
                String pesan = etTulispesan.getText().toString();

                // No trimming is done, so text of only spaces counts as filled. If either field is
                // empty, only a toast is shown and no request is sent.
                if (!subject.equals("") && !pesan.equals("")) {
                    createJSON(subject, pesan);

                } else {
                    Toast.makeText(ContactUsActivity.this, "Harap Isikan Telebih Dahulu", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * The sender's email and name come from DBS rather than the on-screen TextViews, so the body
     * always uses the stored values.
     */
    public void createJSON(String subject, String pesan) {

        try {
            extrases = "";

            JSONObject object = new JSONObject();
            object.put("fromemail", DBS.with(ContactUsActivity.this).getEmail());
            object.put("fromname", DBS.with(ContactUsActivity.this).getFullName());
            object.put("subject", subject);
            object.put("message", pesan);
            items = object.toString();


            Log.e("items Array", "" + items);

            userContactus();


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }

    }

    private void userContactus() {
        pLoading.showLoading("Loading", false);

        final Gson gson = new Gson();


        ApiInterface service = ApiClient.getClientLippo(ContactUsActivity.this);
        final Call<ResponseBody> request = service.userContactusLippo(RequestBody.create(
                MediaType.parse("application/json"), items));

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {

                        // The dialog is dismissed before the body is read and parsed, so it closes
                        // even if either step throws.
                        pLoading.dismissDialog();
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        Log.e("respon_contactus", resp);

                        // The reply is mapped onto DataLogin only to read its operation result and
                        // reason fields.
                        DataLogin loginFields = gson.fromJson(jsonObject.toString(), DataLogin.class);

                        // Both branches show the server's reason. A result of 1 keeps the screen
                        // open with its input, and any other value closes it through
                        // onBackPressed.
                        if (loginFields.getOperationResult() == 1) {
                            Toast.makeText(ContactUsActivity.this, loginFields.getOperationReason(), Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(ContactUsActivity.this, loginFields.getOperationReason(), Toast.LENGTH_SHORT).show();
                            onBackPressed();


                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response must dismiss the dialog here, since the dismissal above
                    // runs only on success.
                    pLoading.dismissDialog();

                    Toast.makeText(ContactUsActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();


                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                pLoading.dismissDialog();
                Toast.makeText(ContactUsActivity.this, "Jaringan Error,cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the default title for a centered custom view from toolbar_layout in the BaseActivity
     * bold typeface. onCreate passes "", so the view shows no text.
     */
    public void initToolbar(String msg) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View v = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams ab = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = (TextView) v.findViewById(R.id.actionbar_textview);
        textView.setText(msg);
        textView.setTypeface(getBOLD());

        getSupportActionBar().setCustomView(v, ab);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);


    }

    /**
     * Sends the toolbar arrow through onBackPressed so it closes the screen the same way as the
     * system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Calling the BaseActivity helper after super runs it on every exit path, including the
        // close after a send.
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}
