/*
 * Shows who won a quiz: the survey title, a formatted date and the winner's email, with the answer
 * section hidden. The intent's "from" extra picks the source. "Fragment" means the winner arrives
 * as JSON in the "json" extra and is shown at once. Any other value means the "id" extra is used
 * to fetch the winner through userDetailWinner. Fetch problems open dialogFailure, whose retry
 * button calls userDetailWinner again, so the request can repeat until it succeeds or the user
 * goes back.
 */
package com.alvilin.eBenefit.activity.promo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.quiz.winner.DataWinner;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailQuizAnswerActivity extends BaseActivity {

    ImageView iv_Back;
    String str_quiz,id_notif;
    Loading pLoading;
    TextView tv_Title,tv_Waktu,tvNameWinner;
    DataWinner dataWinner;
    LinearLayout lAnswer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quiz_answer);
        iv_Back=findViewById(R.id.iv_Back);
        tv_Title=findViewById(R.id.tv_Title);
        tv_Waktu=findViewById(R.id.tv_Waktu);
        tvNameWinner=findViewById(R.id.tvNameWinner);
        lAnswer=findViewById(R.id.lAnswer);
        pLoading = new Loading(DetailQuizAnswerActivity.this);


        str_quiz=getIntent().getStringExtra("from");
        // The "from" extra must be present, since calling equals on a null string throws.
        if (str_quiz.equals("Fragment")){

            String str_json=getIntent().getStringExtra("json");


            Gson gson=new Gson();
            // Gives the same display as setTexFromNotif, but fills it straight from the passed
            // JSON without a request.
            dataWinner=gson.fromJson(str_json,DataWinner.class);
            iv_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            lAnswer.setVisibility(View.GONE);
            SimpleDateFormatter sdf=new SimpleDateFormatter();
            // createdAt is parsed as yyyy-MM-dd and shown as the day, the full month name and the
            // four-digit year.
            Date date = sdf.stringToDate(dataWinner.getCreatedAt(), "yyyy-MM-dd");
            String str_date = sdf.dateToString(date, "dd MMMM yyyy");
            tv_Title.setText(dataWinner.getSurvey());
            tv_Waktu.setText(" Expired on "+str_date);
            tvNameWinner.setText(dataWinner.getEmail());
        }else {
            id_notif=getIntent().getStringExtra("id");
            userDetailWinner();


        }

    }

    /**
     * Fetches the winner for the notification id and shows it with setTexFromNotif. The loading
     * dialog is dismissed before either the data or the failure dialog appears.
     */
    private void userDetailWinner() {
        pLoading.showLoading("Loading",false);

        Gson gson=new Gson();
        ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        // id_notif must be a numeric string; a missing or non-numeric value throws
        // NumberFormatException here.
        int id_notifikasi =Integer.parseInt(id_notif);
        Call<ResponseBody> call=apiInterface.userWinnerQuizDetail(id_notifikasi);
        Log.e("idnotif",id_notifikasi+"");


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){

                    try {

                        String str_respon = response.body().string();
                        JSONObject rootobj = new JSONObject(str_respon);
                        Log.e("respon_detail", str_respon +"");

                        // Parsing into a JSONObject first rejects a body that isn't a JSON object.
                        // Gson then maps the top-level fields of the response itself onto
                        // DataWinner, not a nested object.
                        dataWinner = gson.fromJson(rootobj.toString(), DataWinner.class);
                        pLoading.dismissDialog();
                        setTexFromNotif();

                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        // Any exception from building or showing the failure dialog is only
                        // printed, and the screen is left as it is.
                        try {
                            dialogFailure();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        try {
                            dialogFailure();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }else {
                    // A non-2xx reply shows both the retry dialog and a toast.
                    pLoading.dismissDialog();
                    try {
                        dialogFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(DetailQuizAnswerActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Fills the views from dataWinner, so it must run after dataWinner is set. It also sets the
     * back button's listener, because the fetch path sets it nowhere else.
     */
    public void setTexFromNotif(){
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lAnswer.setVisibility(View.GONE);
        SimpleDateFormatter sdf=new SimpleDateFormatter();
        Date date = sdf.stringToDate(dataWinner.getCreatedAt(), "yyyy-MM-dd");
        String str_date = sdf.dateToString(date, "dd MMMM yyyy");
        tv_Title.setText(dataWinner.getSurvey());
        tv_Waktu.setText(" Expired on "+str_date);
        tvNameWinner.setText(dataWinner.getEmail());
    }

    /**
     * Reuses the quiz dialog layout with network-error texts and a red retry button. It can't be
     * cancelled: Cancel dismisses it and leaves the screen, while retry dismisses it and sends the
     * request again.
     */
    public void dialogFailure(){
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
        btnSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        textYes.setText(getResources().getString(R.string.label_ulangi));
        textCancel.setText(getResources().getString(R.string.label_kembali));
        textContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        textTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));


        textTitle.setTypeface(getBOLD());
        textYes.setTypeface(getREGUlAR());
        textContent.setTypeface(getREGUlAR());
        textCancel.setTypeface(getREGUlAR());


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
                onBackPressed();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                userDetailWinner();

            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
