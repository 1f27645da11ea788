/*
 * Shows a survey quiz passed in as JSON, checks that every question has an answer, and submits the
 * answers to the server. onCreate parses the intent's "json" extra into a DataQuiz, hands its
 * survey items to the list adapter, and builds dataQuizSends, which holds one answer entry per
 * item in the same order. Tapping the card checks those entries in order. Once the last one
 * passes, createJSON turns them into a JSON array string in items. userConfirmQuiz then posts that
 * string with the survey id and the stored email, and leaves the screen when the server reports
 * status 1.
 */
package com.alvilin.eBenefit.activity.promo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.quiz.question.AdapterQuizListQuestion;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.model.quiz.DataQuizSend;
import com.alvilin.eBenefit.model.quiz.SurveyItem;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.ExpandListView;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailQuizActivity  extends BaseActivity {

    CardView cardview;
    ExpandListView list_item;
    Loading pLoading;
    TextView tv_Waktu;
    RadioButton radioButton;
    /**
     * These are the answer entries read at submit time. The list is public, and this class never
     * changes an entry after onCreate creates it, so the check sees whatever values the entries
     * hold when the card is tapped. Entry i must match surveyItems entry i, because createJSON
     * takes each id from surveyItems.get(y).
     */
    public List<DataQuizSend> dataQuizSends = new ArrayList<>();
    DataQuiz dataQuiz;

    List<SurveyItem> surveyItems = new ArrayList<>();
    /**
     * items holds the JSON array string built by createJSON. userConfirmQuiz reads it, so it is
     * set just before the request goes out.
     */
    String items,extrases;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quiz);
        pLoading = new Loading(DetailQuizActivity.this);
        cardview = findViewById(R.id.cardview);
        list_item=findViewById(R.id.list_item);
        tv_Waktu=findViewById(R.id.tv_Waktu);

        String str_json=getIntent().getStringExtra("json");
        Log.e("json",str_json+"");

        Gson gson=new Gson();
        // Gson returns null for a null string, so the "json" extra must be present or the next
        // line throws.
        dataQuiz=gson.fromJson(str_json,DataQuiz.class);
        surveyItems=dataQuiz.getSurveyItem();
        AdapterQuizListQuestion adapterQuizListQuestion=new AdapterQuizListQuestion(this,surveyItems);
        list_item.setAdapter(adapterQuizListQuestion);
        list_item.setExpanded(true);
        // Adds one entry per item whose type is Text, Radio or Select; any other type adds nothing
        // and shifts later entries off their matching surveyItems index. Text entries carry the
        // parsed item id, while Radio and Select entries carry -1 in that slot. Each entry starts
        // with empty strings and -1 values, which the submit check treats as unanswered.
        for (int i = 0; i <surveyItems.size() ; i++) {
            // every item id must be numeric
            Integer.parseInt(surveyItems.get(i).getId());
            String type=surveyItems.get(i).getType();


            if (type.equals("Text")){
                int id_survey=Integer.parseInt(surveyItems.get(i).getId());
                dataQuizSends.add(new DataQuizSend(-1,"Text","",id_survey,""));
            }else if (type.equals("Radio")){
                dataQuizSends.add(new DataQuizSend(-1,"Radio","",-1,""));


            }else if (type.equals("Select")){
                Integer.parseInt(surveyItems.get(i).getId());

                dataQuizSends.add(new DataQuizSend(-1,"Select","",-1,""));

            }
        }

        SimpleDateFormatter sdf=new SimpleDateFormatter();
        // The expiry arrives as yyyy-MM-dd and is shown as the day, the full month name and the
        // four-digit year.
        Date date = sdf.stringToDate(dataQuiz.getExpired(), "yyyy-MM-dd");
        String str_date = sdf.dateToString(date, "dd MMMM yyyy");
        tv_Waktu.setText(" Expired on "+str_date);
        initToolbar(dataQuiz.getName());

        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks entries in list order and stops at the first unanswered one with a toast.
                // createJSON therefore runs only when the loop reaches the last index, which means
                // every earlier entry has passed. For example, with three entries where entry 1 is
                // a Radio still at -1, entry 0 passes, entry 1 shows the toast and returns, and
                // nothing is sent. An empty list never submits.
                for (int i = 0; i < dataQuizSends.size() ; i++) {
                    if (dataQuizSends.get(i).getType().equals("Text")){

                        if (dataQuizSends.get(i).getStr_edittext().equals("")){
                            Toast.makeText(DetailQuizActivity.this, "Harap Isikan Edit Text Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;

                        }else {

                            if (i==(dataQuizSends.size()-1)){

                                createJSON();
                            }


                        }



                    }else if (dataQuizSends.get(i).getType().equals("Radio")){


                        if (dataQuizSends.get(i).getValue()==-1){

                            Toast.makeText(DetailQuizActivity.this, "Pilih Opsi Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;

                        }else {

                            if (i==(dataQuizSends.size()-1)){

                                createJSON();
                            }


                        }




                    }else if (dataQuizSends.get(i).getType().equals("Select")){

                        String spinner=dataQuizSends.get(i).getSpinner();
                        int value=dataQuizSends.get(i).getValue();

                        // A Select counts as answered only when its spinner text is non-empty and
                        // its value is not -1.
                        if (spinner.equals("") || value ==-1){
                            Toast.makeText(DetailQuizActivity.this, "Pilih SpinnerData Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;
                        }else {

                            if (i==(dataQuizSends.size()-1)){

                                createJSON();
                            }
                        }



                    }
                }


            }
        });


    }
    /**
     * Sends the answers in items with the survey id and the stored email, then reports the outcome
     * by toast. The loading dialog is dismissed on every path. The screen closes only when
     * api_status is 1; any other status shows the server's message and keeps the screen open so
     * the user can submit again.
     */
    private void userConfirmQuiz() {
        pLoading.showLoading("Loading",false);

        Gson gson=new Gson();
        ApiInterface apiInterface = ApiClient.getClient(DetailQuizActivity.this);
        String id_email= DBS.with(DetailQuizActivity.this).getEmail();
        // Only the first item's survey id is read. This runs after the submit check, which needs
        // at least one entry, so the list is non-empty here.
        int id_servey=Integer.parseInt(surveyItems.get(0).getIdSurvey());
        Call<ResponseBody> call=apiInterface.userQuizAdd(id_servey,id_email,items);
        Log.e("id_survey",id_servey+"");
        Log.e("str_email",id_email+"");
        Log.e("items",items+"");



        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){

                    try {

                        // The body is read once. A read failure goes to the IOException branch,
                        // and a non-JSON body or a missing key goes to the JSONException branch;
                        // both show the generic toast.
                        String str_respon = response.body().string();
                        JSONObject rootobj = new JSONObject(str_respon);
                        Log.e("respon_redeem", str_respon +"");

                        int status= rootobj.getInt("api_status");
                        String message=rootobj.getString("api_message");
                        if(status==1)
                        {

                            pLoading.dismissDialog();
                            Toast.makeText(DetailQuizActivity.this,
                                    message, Toast.LENGTH_SHORT).show();
                            onBackPressed();

                        }else {
                            Toast.makeText(DetailQuizActivity.this,
                                    message, Toast.LENGTH_SHORT).show();
                            pLoading.dismissDialog();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(DetailQuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(DetailQuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    pLoading.dismissDialog();
                    Toast.makeText(DetailQuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(DetailQuizActivity.this, "Jaringan Error,pastikan koneksi anda stabil", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds one object per entry with keys id_survey_item, type and answer. Text answers are
     * strings, and Radio and Select answers are the numeric value. For example, an item with
     * id "7" and Radio value 2 gives {"id_survey_item":"7","type":"Radio","answer":2}.
     */
    public void createJSON() {

        JSONArray array = new JSONArray();
        try {

            for (int y=0 ; y<dataQuizSends.size(); y++) {
                extrases ="";

                JSONObject object = new JSONObject();
                if (dataQuizSends.get(y).getType().equals("Text")){
                    object.put("id_survey_item",surveyItems.get(y).getId());
                    object.put("type","Text");
                    object.put("answer", dataQuizSends.get(y).getStr_edittext());
                    array.put(object);
                }else if (dataQuizSends.get(y).getType().equals("Radio")){
                    object.put("id_survey_item",surveyItems.get(y).getId());
                    object.put("type","Radio");
                    object.put("answer",dataQuizSends.get(y).getValue());
                    array.put(object);
                }else if (dataQuizSends.get(y).getType().equals("Select")){
                    object.put("id_survey_item",surveyItems.get(y).getId());
                    object.put("type","Select");
                    object.put("answer",dataQuizSends.get(y).getValue());
                    array.put(object);
                }


            }

            items = array.toString();
            Log.e("items Array", items + "");


            // The request is sent only after the whole array is built. A JSONException while
            // building skips the request and is only logged, with no message to the user.
            userConfirmQuiz();


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Builds a confirmation dialog that can't be cancelled, so only its two buttons close it.
     * Cancel just dismisses it, while Sure dismisses it and leaves the screen.
     */
    public void dialogQuiz(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView textContent = (TextView) dialog
                .findViewById(R.id.tv_Content);
        TextView textTitle = (TextView) dialog
                .findViewById(R.id.tv_Title);
        TextView textCancel = (TextView) dialog
                .findViewById(R.id.tv_Cancel);
        TextView textYes = (TextView) dialog
                .findViewById(R.id.tv_Sure);
        CardView btnCancel = (CardView) dialog
                .findViewById(R.id.cCancel);
        CardView btnSure = (CardView) dialog
                .findViewById(R.id.cSure);

        textTitle.setTypeface(getBOLD());
        textYes.setTypeface(getREGUlAR());
        textContent.setTypeface(getREGUlAR());
        textCancel.setTypeface(getREGUlAR());


        // The window's current attributes are copied after setContentView and then resized, so the
        // window keeps its other settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();


    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the content view. The
     * default title is hidden, and s is shown instead in a centred custom view with a custom back
     * icon.
     */
    public void initToolbar(String s) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        View mCustomView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView textView = (TextView) mCustomView.findViewById(R.id.actionbar_textview);
        // Both lookups return the same view, so the title text and the font end up on one
        // TextView.
        TextView tvTitle = (TextView) mCustomView.findViewById(R.id.actionbar_textview);
        tvTitle.setText(s);
        textView.setTypeface(getSEMILIGHT());


        getSupportActionBar().setCustomView(mCustomView, layoutParams);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Makes the toolbar's back arrow act like the back key; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
