/*
 * Shows one quiz passed in as JSON through the launching Intent: its name in the toolbar, its
 * expiry date, its HTML description in a WebView, and the winners of that quiz fetched from the
 * server. onCreate decodes the JSON into DataQuiz and keeps its numeric id, then getData requests
 * the user-quiz endpoint with the stored email and keeps only winners whose survey id equals that
 * id. After a token renewal, getData runs again, either directly when isRenewTokenBase returns
 * true or through the base view model's renew-success observer. Read, parse and network failures
 * open a retry-or-exit dialog. Tapping the card opens QuizActivity with the same JSON, and a
 * RES_JAWABAN result for REQ_DESCRIPTION closes this screen as well.
 */
package com.alvilin.eBenefit.activity.quiz_custom.new_description;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.promo.DetailQuizAnswerActivity;
import com.alvilin.eBenefit.activity.quiz_custom.QuizActivity;
import com.alvilin.eBenefit.adapter.quiz.AdapterQuizWinner;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.model.quiz.winner.DataWinner;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.ExpandListView;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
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

public class DescriptionNewDetailQuizActivity extends BaseActivity {

    TextView tv_Waktu,tvWinner;
    ExpandListView list_item;
    /**
     * Winners of this quiz only. The same list object is handed to the adapter and read by
     * position in the row click listener, so its order must match the rows shown.
     */
    List<DataWinner> dataWinners = new ArrayList<>();
    LinearLayout lParent;
    AdapterQuizWinner adapterQuizWinner;
    WebView webView;
    ProgressBar pbLoading,pbParent;
    CardView cardview;
    /**
     * Numeric form of DataQuiz.getId(), compared against each winner's survey id when filtering
     * the server response.
     */
    int id_list_quiz;
    Loading pLoading;
    DataQuiz dataQuiz;
    /**
     * Sent as the "from" extra to DetailQuizAnswerActivity when a winner row is tapped.
     */
    String str_quiz = "Fragment";
    /**
     * Raw quiz JSON from the "json" extra, kept so it can be forwarded unchanged to QuizActivity.
     */
    String str_json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_detail_quiz_new);

        pLoading = new Loading(this);
        cardview = findViewById(R.id.cardview);
        tv_Waktu = findViewById(R.id.tv_Waktu);
        pbParent = findViewById(R.id.pbParent);
        webView = findViewById(R.id.webView);
        pbLoading = findViewById(R.id.pbLoading);
        list_item = findViewById(R.id.list_item);
        lParent = findViewById(R.id.lParent);
        tvWinner = findViewById(R.id.tvWinner);

        // The launching Intent must carry a "json" extra whose id parses as an integer; otherwise
        // the parse below throws and the screen never finishes setup.
        str_json = getIntent().getStringExtra("json");
        Log.e("json",""+str_json);

        Gson gson = new Gson();
        DataQuiz dataQuiz = gson.fromJson(str_json, DataQuiz.class);
        this.dataQuiz = dataQuiz;
        // For example, an id of "12" gives 12, and only winners whose id_survey is "12" are listed
        // later.
        this.id_list_quiz = Integer.parseInt(dataQuiz.getId());

        Log.e("id_list_quiz",""+this.id_list_quiz);

        SimpleDateFormatter simpleDateFormatter = new SimpleDateFormatter();
        // The expiry is read as yyyy-MM-dd and shown as day, full month name and year behind the "
        // Expired on " label.
        Date dateFormat = simpleDateFormatter.stringToDate(dataQuiz.getExpired(),"yyyy-MM-dd");
        Date dateFormat2 = simpleDateFormatter.stringToDate(dataQuiz.getExpired(),"dd MMMM yyyy");
        String date = simpleDateFormatter.dateToString(dateFormat,"dd MMMM yyyy");
        tv_Waktu.setText(" Expired on "+date);

        initToolbar(dataQuiz.getName());

        // The observer is registered before the first fetch so that any token renewal after this
        // point triggers a fresh getData.
        observeData();
        hitApi();

        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The description is HTML loaded with a null encoding. Links tapped inside it go through
        // myWebClient and stay in this WebView.
        webView.loadData(dataQuiz.getDescription(), "text/html",null);

        See.logE("dCreate",""+ DateTimeMasker.createAtDate());

        See.logE("dateFormatExp",""+(dateFormat2));

        // Started for a result so that onActivityResult can close this screen when the quiz is
        // answered.
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(DescriptionNewDetailQuizActivity.this, QuizActivity.class);
                in.putExtra("json",str_json);
                startActivityForResult(in, Cons.REQ_DESCRIPTION);
            }
        });

    }

    private void hitApi() {
        getData();
    }

    private void observeData() {
        // Every emission refetches, whatever its value, because the lambda ignores isTrue.
        // Observing with this activity as owner ties delivery to its lifecycle.
        getViewModelBase().isRenewSuccess().observe(this, isTrue-> hitApi());
    }

    private void getData() {
        // The spinner is hidden again at the start of each callback branch, so it disappears
        // whether the call succeeds, fails or is rejected.
        pbParent.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        Gson gson = new Gson();
        DBS dbs = DBS.with(this);
        String email = dbs.getEmail();
        // The request is keyed only by the stored email. Winners for several quizzes may come
        // back, and they are filtered locally against id_list_quiz.
        Call<ResponseBody> call = apiInterface.userQuiz(email);
        Log.e("email",""+email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                pbParent.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once; reading it here also lets the same text
                        // be logged and parsed.
                        String mResult = response.body().string();
                        JSONObject jsonObject = new JSONObject(mResult);
                        Log.e("response_quiz", mResult);
                        int api_status = getInt(jsonObject, "api_status");
                        String api_message = jsonObject.getString("api_message");
                        // An api_status of 1 is treated as success. Any other value goes to the
                        // token renewal check below or shows the server's api_message.
                        if (api_status == 1) {


                            JSONArray jsonArray = jsonObject.getJSONArray("winner");
                            // Cleared just before refilling, so repeated fetches replace the
                            // winners instead of appending duplicates.
                            dataWinners.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                DataWinner dataWinner = gson.fromJson(jsonObject1.toString(), DataWinner.class);
                                int id_s = Integer.parseInt(dataWinner.getIdSurvey());
                                Log.e("id_survey",""+id_s);
                                // Each winner is kept only when its survey id equals this quiz's
                                // id; entries for other quizzes are dropped.
                                if (id_list_quiz == id_s){
                                    dataWinners.add(dataWinner);
                                }
                            }

                            See.logE("");

                            // The winner heading is hidden when no entry matched, so an empty list
                            // shows no caption.
                            if (dataWinners.size() == 0){
                                tvWinner.setVisibility(View.GONE);
                            }else {
                                tvWinner.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built on each successful fetch, replacing the
                            // previous one on the list.
                            try {
                                setVisibleParent();
                                initAdapterWinner(dataWinners);
                            }catch (NullPointerException e ){
                                e.printStackTrace();
                            }

                        } else {
                            // When the renewal succeeds, the same request repeats at once;
                            // otherwise the server's message is shown as a toast.
                            if (isRenewTokenBase(jsonObject, DescriptionNewDetailQuizActivity.this)) {
                                getData();
                            } else {
                                See.toast(DescriptionNewDetailQuizActivity.this, api_message);
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        dialogFailure();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        dialogFailure();
                    }
                } else {
                    pbParent.setVisibility(View.GONE);
                    // When isTokenExpired returns true for the HTTP status, neither the dialog nor
                    // the toast is shown here. Any other non-2xx code shows both.
                    if (!isTokenExpired(response.code())) {
                        dialogFailure();
                        Toast.makeText(DescriptionNewDetailQuizActivity.this, getString(R.string.label_something_wrong_with_server), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                pbParent.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Row clicks read from the field dataWinners, not from this parameter. Both refer to the same
     * list when called from getData, so positions line up.
     */
    public void initAdapterWinner(List<DataWinner> dataWinners){
        adapterQuizWinner = new AdapterQuizWinner(this,dataWinners);
        list_item.setAdapter(adapterQuizWinner);
        list_item.setExpanded(true);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataWinner dataWinner = DescriptionNewDetailQuizActivity.this.dataWinners.get(position);
                Intent intent= new Intent(DescriptionNewDetailQuizActivity.this, DetailQuizAnswerActivity.class);
                // The tapped winner is re-serialized with Gson and passed as the "json" extra,
                // together with the "from" marker.
                intent.putExtra("json",new Gson().toJson(dataWinner));
                intent.putExtra("from",str_quiz);
                startActivity(intent);
            }
        });

    }

    public void setVisibleParent(){
        lParent.setVisibility(View.VISIBLE);
    }

    public void setNotVisibleParent(){
        lParent.setVisibility(View.GONE);
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons. Retry dismisses the dialog and
     * calls getData again; exit dismisses it and goes back.
     */
    public void dialogFailure() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = (TextView) dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        final CardView cSure = (CardView) dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        // Copying the current window attributes keeps everything else and only widens the dialog
        // to full width with height fitted to its content.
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
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getData();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Request Code " + requestCode, " Result Code :" + resultCode);
        // When QuizActivity reports RES_JAWABAN, this screen also finishes, so the user returns
        // past the quiz description.
        if (requestCode == Cons.REQ_DESCRIPTION && resultCode == Cons.RES_JAWABAN) {
            onBackPressed();
        }
    }

    /**
     * Replaces the default title with a centered custom view showing the given text, and sets a
     * custom back arrow.
     */
    public void initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View viewActionBar = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView mTitle = (TextView) viewActionBar.findViewById(R.id.actionbar_textview);
        mTitle.setText(title);
        mTitle.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(viewActionBar, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Uses the same layout as dialogFailure but keeps the layout's own texts and colors. Both
     * buttons only dismiss it.
     */
    public void dialogConfirmation() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = (TextView) dialog.findViewById(R.id.tv_Sure);

        final CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        final CardView cSure = (CardView) dialog.findViewById(R.id.cSure);

        tv_Title.setTypeface(getSEMILIGHT());
        tv_Sure.setTypeface(getSEMILIGHT());
        tv_Content.setTypeface(getSEMILIGHT());
        tv_Cancel.setTypeface(getSEMILIGHT());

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
            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar back arrow behaves exactly like the system back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps link navigation inside the WebView and ties the pbLoading spinner to it. The spinner
     * is shown only for tapped links, not for the first loadData, because onPageStarted does not
     * change it. onPageFinished hides it in both cases.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Load the URL
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            pbLoading.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            // Returning true tells the WebView that this client has handled the URL, so no
            // external app is asked to open it.
            return true;
        }

        // ProgressBar stops when web page is loaded completely
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbLoading.setVisibility(View.GONE);
        }
    }
}
