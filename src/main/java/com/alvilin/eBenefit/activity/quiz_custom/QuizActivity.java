/*
 * Shows one custom survey, read from a JSON intent extra, either as a read-only list of earlier
 * answers or as a form the user can answer, and posts the answers to the server. In answer mode
 * dataQuizSends holds one entry per question, and a value of -1 marks an entry as unanswered. The
 * submit card checks that no entry is unanswered, dialogConfirmation then calls createJSON, which
 * builds the items string, and userConfirmQuiz posts it and finishes with Cons.RES_JAWABAN on
 * success. Image answers take their own path: dialogPhoto stores the target image view and loader
 * in fields and opens the camera or gallery with the question's index, and onActivityResult
 * compresses the picked file and writes it into the entry at that index.
 */
package com.alvilin.eBenefit.activity.quiz_custom;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.preview_image.PreviewImageActivity;
import com.alvilin.eBenefit.adapter.quiz_custom.QuizQuestionAdapter;
import com.alvilin.eBenefit.adapter.quiz_terjawab.AdapterQuizCustomQuestionTerjawab;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.model.quiz.DataQuizSend;
import com.alvilin.eBenefit.model.quiz.SurveyItem;
import com.alvilin.eBenefit.model.quiz.SurveyResult;
import com.alvilin.eBenefit.model.quiz_jawaban.SurveyItemJawaban;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.alvilin.eBenefit.util.SimpleDateFormatter;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses BaseActivity for the typeface getters, basePathDev, encodeImageWithOutDirectory and
 * setOveridePendingTransisi, and overrides its shareText.
 */
public class QuizActivity extends BaseActivity {

    RecyclerView list_item;
    TextView tv_Waktu;
    CardView cardview;
    RadioButton radioButton;
    DataQuiz dataQuiz;
    /**
     * Results from the parsed quiz; a non-empty list switches onCreate into read-only mode, where
     * results are paired with surveyItems by index.
     */
    List<SurveyResult> surveyResultList = new ArrayList<>();
    /**
     * Read-only rows, each combining one survey item with the answer string from the result at the
     * same index.
     */
    List<SurveyItemJawaban> surveyItemJawabanList = new ArrayList<>();
    List<SurveyItem> surveyItems = new ArrayList<>();
    /**
     * Answer state per question, in the same order as surveyItems; createJSON reads both lists
     * with one shared index, and value -1 means not yet answered.
     */
    public List<DataQuizSend> dataQuizSends = new ArrayList<>();
    /**
     * JSON array string written by createJSON and read by userConfirmQuiz, so it is only
     * meaningful after createJSON has run.
     */
    String items;
    String extrases;

    LoadImage loadImage;
    /**
     * Image view of the question whose photo is being picked; set by dialogPhoto and stays null
     * until dialogPhoto has run.
     */
    ImageView ivImageType;
    /**
     * Loader shown while a picked image is compressed; set by dialogPhoto, so onImagePicked needs
     * dialogPhoto to have been called first.
     */
    MKLoader pbLoading;
    Loading pLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quiz_custom);
        loadImage = new LoadImage(this);
        pLoading = new Loading(this);

        cardview = (CardView) findViewById(R.id.cardview);
        list_item = (RecyclerView) findViewById(R.id.list_item);
        tv_Waktu = (TextView) findViewById(R.id.tv_Waktu);

        // The caller must pass the serialized DataQuiz under "json"; if the extra is missing, Gson
        // returns null and the next line throws.
        String json = getIntent().getStringExtra("json");
        Log.e("json", "" + json);

        dataQuiz = new Gson().fromJson(json, DataQuiz.class);
        surveyItems = dataQuiz.getSurveyItem();
        surveyResultList = dataQuiz.getSurveyResult();
        // A non-null, non-empty result list means the survey was already submitted, so the submit
        // card is hidden and answers are shown read-only.
        if (dataQuiz.getSurveyResult() != null && dataQuiz.getSurveyResult().size() != 0 && !dataQuiz.getSurveyResult().equals("")) {
            // Already answered: show the submitted answers read-only
            cardview.setVisibility(View.GONE);
            // Results are matched to items by position, so the result list needs at least as many
            // entries as surveyItems, or get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < surveyItems.size(); i++) {
                surveyItemJawabanList.add(new SurveyItemJawaban(surveyItems.get(i).getId(), surveyItems.get(i).getIdSurvey(), surveyItems.get(i).getType(), surveyItems.get(i).getQuestion(), surveyItems.get(i).getAnswer(), surveyResultList.get(i).getAnswerString()));
            }
            AdapterQuizCustomQuestionTerjawab mAdapter = new AdapterQuizCustomQuestionTerjawab(this, surveyItemJawabanList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            list_item.setLayoutManager(mLayoutManager);
            list_item.setAdapter(mAdapter);
            list_item.setNestedScrollingEnabled(false);
        } else {

            // Only answer mode shows the submit card.
            cardview.setVisibility(View.VISIBLE);
            QuizQuestionAdapter adapter = new QuizQuestionAdapter(this, surveyItems);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            list_item.setLayoutManager(mLayoutManager);
            list_item.setAdapter(adapter);
            list_item.setNestedScrollingEnabled(false);


            // Seeds one unanswered entry per question: value -1 with empty strings. Type names
            // must match exactly, including case, and items of any other type get no entry.
            for (int i = 0; i < surveyItems.size(); i++) {

                // A non-numeric item id makes parseInt throw NumberFormatException, which ends
                // onCreate.
                int id = Integer.parseInt(surveyItems.get(i).getId());
                String type = surveyItems.get(i).getType();
                int item = Integer.parseInt(surveyItems.get(i).getId());

                if (type.equals("Text")) {
                    dataQuizSends.add(new DataQuizSend(item, "Text", "", -1, ""));
                } else if (type.equals("Radio")) {
                    dataQuizSends.add(new DataQuizSend(item, "Radio", "", -1, ""));
                } else if (type.equals("Select")) {
                    dataQuizSends.add(new DataQuizSend(item, "Select", "", -1, ""));
                } else if (type.equals("Textarea")) {
                    dataQuizSends.add(new DataQuizSend(item, "Textarea", "", -1, ""));
                } else if (type.equals("Image")) {
                    dataQuizSends.add(new DataQuizSend(item, "Image", "", -1, ""));
                }

            }
        }
        // The expiry string is parsed as yyyy-MM-dd and shown as a two-digit day, the full month
        // name and a four-digit year, in both modes.
        SimpleDateFormatter sdf = new SimpleDateFormatter();
        String until = sdf.dateToString(sdf.stringToDate(dataQuiz.getExpired(), "yyyy-MM-dd"), "dd MMMM yyyy");
        tv_Waktu.setText(" Expired on " + until);
        initToolbar(dataQuiz.getName());

        // Submit handler: the first entry still at -1 shows a toast and stops the loop; if every
        // entry is answered, or there are none, the confirmation dialog opens.
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean flag = true;
                for (int i = 0; i < dataQuizSends.size(); i++) {

                    Log.e("value", "" + dataQuizSends.get(i).getValue());
                    Log.e("string", "" + dataQuizSends.get(i).getStr_edittext());
                    Log.e("spinner", "" + dataQuizSends.get(i).getSpinner());
                    // -1 is the seeded value; onImagePicked sets Image entries to 1, so a question
                    // counts as answered once its value differs from -1.
                    if (dataQuizSends.get(i).getValue() == -1) {
                        Toast.makeText(QuizActivity.this, "Harap Isikan Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                        flag =false;
                        break;
                    }


                }
                if (flag){
                    dialogConfirmation();
                }

            }
        });

    }

    /**
     * Posts the survey id, the user's email from DBS and items to userQuizAdd; the loading dialog
     * cannot be cancelled and is dismissed on every response or failure path.
     */
    private void userConfirmQuiz() {
        pLoading.showLoading("Loading", false);
        Gson gson = new Gson();

        ApiInterface apiService = ApiClient.getClient(this);
        String str_email = DBS.with(this).getEmail();
        // Only the first item's survey id is sent, and an empty surveyItems list makes get(0)
        // throw.
        int id_survey = Integer.parseInt(surveyItems.get(0).getIdSurvey());
        Call<ResponseBody> backCall = apiService.userQuizAdd(id_survey, str_email, items);


        Log.e("id_survey", "" + id_survey);
        Log.e("str_email", "" + str_email);
        Log.e("items", "" + items);

        backCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An HTTP success still carries its own api_status in the body; only 1 counts as
                // accepted, and any other value shows the server's api_message and keeps the form
                // open.
                if (response.isSuccessful()) {
                    try {
                        String toString = response.body().string();
                        JSONObject object = new JSONObject(toString);
                        Log.e("respon_redeem", "" + toString);
                        int api_status = object.getInt("api_status");
                        String datamessage = object.getString("api_message");

                        // On acceptance the activity returns Cons.RES_JAWABAN to its caller and
                        // closes.
                        if (api_status == 1) {
                            pLoading.dismissDialog();
                            Toast.makeText(QuizActivity.this, datamessage, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent();
                            setResult(Cons.RES_JAWABAN, i);
                            finish();
                        } else {
                            Toast.makeText(QuizActivity.this, datamessage, Toast.LENGTH_SHORT).show();
                            pLoading.dismissDialog();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(QuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    See.logE("error1", "" + response.message());
                    See.logE("error2", "" + response.code());
                    See.logE("error3", "" + response.errorBody());
                    pLoading.dismissDialog();
                    Toast.makeText(QuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(QuizActivity.this, "Jaringan Error,pastikan koneksi anda stabil", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds one object per dataQuizSends entry with keys id_survey_item, type and answer, then
     * submits. For example, a Radio entry with value 2 for item id 7 becomes
     * {"id_survey_item":7,"type":"Radio","answer":"2"}.
     */
    public void createJSON() {
        JSONArray jsonArray = new JSONArray();
        try {

            for (int i = 0; i < dataQuizSends.size(); i++) {

                // Reset on each pass but not read anywhere in this method.
                extrases = "";

                JSONObject obj = new JSONObject();


                if (dataQuizSends.get(i).getType().equals("Text")) {
                    // The id comes from surveyItems at the same index as the answer entry, which
                    // is why the two lists must stay aligned.
                    obj.put("id_survey_item", Integer.parseInt(surveyItems.get(i).getId()));
                    obj.put("type", "Text");
                    // Text and Textarea answers send the typed string held in str_edittext.
                    obj.put("answer", dataQuizSends.get(i).getStr_edittext());
                    jsonArray.put(obj);
                } else if (dataQuizSends.get(i).getType().equals("Textarea")) {
                    obj.put("id_survey_item", Integer.parseInt(surveyItems.get(i).getId()));
                    obj.put("type", "Textarea");
                    obj.put("answer", dataQuizSends.get(i).getStr_edittext());
                    jsonArray.put(obj);
                } else if (dataQuizSends.get(i).getType().equals("Radio")) {
                    // Radio and Select answers send the chosen value as a string.
                    String answer = String.valueOf(dataQuizSends.get(i).getValue());
                    obj.put("id_survey_item", Integer.parseInt(surveyItems.get(i).getId()));
                    obj.put("type", "Radio");
                    obj.put("answer", answer);
                    jsonArray.put(obj);
                } else if (dataQuizSends.get(i).getType().equals("Select")) {
                    String answer = String.valueOf(dataQuizSends.get(i).getValue());
                    obj.put("id_survey_item", Integer.parseInt(surveyItems.get(i).getId()));
                    obj.put("type", "Select");
                    obj.put("answer", answer);
                    jsonArray.put(obj);
                } else if (dataQuizSends.get(i).getType().equals("Image")) {
                    // Image answers send the spinner string that onImagePicked filled from
                    // encodeImageWithOutDirectory.
                    String answer = String.valueOf(dataQuizSends.get(i).getSpinner());
                    obj.put("id_survey_item", Integer.parseInt(surveyItems.get(i).getId()));
                    obj.put("type", "Image");
                    obj.put("answer", answer);
                    jsonArray.put(obj);
                }
            }
            // The request is sent only after the whole array builds; a JSONException logs the
            // error and sends nothing.
            items = jsonArray.toString();
            Log.e("items_Array", "" + items);
            userConfirmQuiz();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Opens the system chooser to share the given text as plain text.
     */
    @Override
    public void shareText(String teks) {
        See.logE("sharing", "jalan");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, teks);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
    /**
     * EasyImage turns the camera or gallery result into callbacks; its type argument carries the
     * question index that dialogPhoto passed in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
                See.logE("onImagePickerError");
            }

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, final int position) {

                // Uses the loader from the last dialogPhoto call, which belongs to the same
                // question as position.
                pbLoading.setVisibility(View.VISIBLE);
                // Compresses the picked file with a max size of 500 before it is shown or encoded.
                Luban.get(QuizActivity.this)
                        .load(file)
                        .setMaxSize(500)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {

                                // Value 1 clears the unanswered mark, str_edittext keeps the local
                                // path for the preview, and spinner holds the string that
                                // createJSON uploads.
                                dataQuizSends.get(position).setValue(1);
                                dataQuizSends.get(position).setStr_edittext(Uri.fromFile(file).getPath());
                                loadImage.LoadImagePicassoMkLoader(Uri.fromFile(file).toString(), ivImageType, pbLoading, basePathDev());
                                dataQuizSends.get(position).setSpinner(encodeImageWithOutDirectory(file.getAbsolutePath()));
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // On compression failure the loader is hidden and the entry keeps
                                // its earlier state, so an unanswered question still blocks
                                // submit.
                                pbLoading.setVisibility(View.GONE);
                                Toast.makeText(QuizActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                See.logE("onCanceled");
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(QuizActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }

        });
    }
    /**
     * Leave-confirmation dialog: it cannot be dismissed by back or an outside tap, Cancel only
     * closes it, and Sure closes it and goes back.
     */
    public void dialogQuiz() {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) alertDialog.findViewById(R.id.tv_Sure);
        CardView cCancel = (CardView) alertDialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) alertDialog.findViewById(R.id.cSure);

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        // Copies the window's current attributes, then makes the dialog full width with wrapped
        // height.
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onBackPressed();
            }
        });
        alertDialog.show();
    }


    /**
     * Replaces the default title with a centred custom view showing the quiz name, and sets a
     * custom back arrow.
     */
    public void initToolbar(String title_actionBar) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View actionbarView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params_v = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView actionbar_textview = (TextView) actionbarView.findViewById(R.id.actionbar_textview);
        actionbar_textview.setText(title_actionBar);
        actionbar_textview.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(actionbarView, params_v);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);

    }

    /**
     * Same layout and sizing as dialogQuiz, but Sure starts createJSON, which builds and posts the
     * answers.
     */
    public void dialogConfirmation() {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) alertDialog.findViewById(R.id.tv_Sure);
        CardView cCancel = (CardView) alertDialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) alertDialog.findViewById(R.id.cSure);

        tvTitle.setTypeface(getSEMILIGHT());
        tvSure.setTypeface(getSEMILIGHT());
        tvContent.setTypeface(getSEMILIGHT());
        tvCancel.setTypeface(getSEMILIGHT());

        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                createJSON();

            }
        });
        alertDialog.show();
    }



    /**
     * Bottom sheet for picking an image for the question at requestPosisi. It also stores
     * imageView and pbLoading in fields, because onActivityResult later needs them to show the
     * compressed result.
     */
    public void dialogPhoto(final int requestPosisi, ImageView imageView, MKLoader pbLoading, boolean isViewImage) {
        ivImageType = imageView;
        this.pbLoading = pbLoading;

        final Dialog pDialog = new Dialog(this, R.style.DialogLight);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationFade;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        pDialog.setContentView(R.layout.item_dialog_select_photo);
        pDialog.setCancelable(true);

        LinearLayout lCamera = (LinearLayout) pDialog.findViewById(R.id.lCamera);
        LinearLayout lGallery = (LinearLayout) pDialog.findViewById(R.id.lGallery);
        LinearLayout lCancel = (LinearLayout) pDialog.findViewById(R.id.lCancel);
        LinearLayout lViewImage = (LinearLayout) pDialog.findViewById(R.id.lViewImage);

        // The preview option appears only when the caller says an image can be viewed.
        if (isViewImage){
            lViewImage.setVisibility(View.VISIBLE);
        }else{
            lViewImage.setVisibility(View.GONE);
        }
        lViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
                Intent intent = new Intent(QuizActivity.this, PreviewImageActivity.class);
                // The preview gets the local path saved by onImagePicked; before any pick this is
                // the empty string seeded in onCreate.
                intent.putExtra("image", dataQuizSends.get(requestPosisi).getStr_edittext());
                startActivity(intent);
                setOveridePendingTransisi(QuizActivity.this);
            }
        });

        lCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
                // requestPosisi is passed as EasyImage's type and comes back as position in
                // onImagePicked, which ties the photo to its question.
                EasyImage.openCamera(QuizActivity.this, requestPosisi);
            }
        });

        lGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
                EasyImage.openGallery(QuizActivity.this, requestPosisi);

            }
        });

        lCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();

            }
        });
        // Pins the sheet to the bottom edge at the full display width.
        Point size = new Point();
        WindowManager w = ((WindowManager) getSystemService(this.WINDOW_SERVICE));
        w.getDefaultDisplay().getSize(size);
        int measuredWidth = size.x;

        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = measuredWidth;
        window.setAttributes(wlp);
        pDialog.show();
    }


    /**
     * The toolbar's up arrow acts like back; returning true marks the navigation as handled.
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
