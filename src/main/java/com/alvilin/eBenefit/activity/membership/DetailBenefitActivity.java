/*
 * Loads and shows one benefit category's limit summary for a member. onCreate builds the views,
 * then sets the header title and icon from the "benefit" intent extra. getDataBenefit posts MNo
 * and ProductType as JSON to benefitLimitSummary. A response with status true fills last update,
 * balance and usage, and hands the Gson-parsed "data" array to a BenefitAdapter in the
 * RecyclerView. Failures dismiss the loading dialog and show the error layout, unless a
 * token-renewal check issues the request again. A separate path derives a file name from a URL,
 * then opens that PDF from app storage if present or downloads it with DownloadTask and opens it
 * in pdfView.
 */
package com.alvilin.eBenefit.activity.membership;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.benefit.BenefitAdapter;
import com.alvilin.eBenefit.model.benefit.BenefitSummaryModel;
import com.alvilin.eBenefit.model.membership.benefit.Benefit;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailBenefitActivity extends BaseActivity {

    String pdfFileName;
    ProgressBar progressBar;
    PDFView pdfView;
    Benefit datum;
    ImageView ivImageIcon;
    TextView tvTitle,tvLastUpdate,tvBalance,tvUsage;
    String pdffile;
    Integer pageNumber = 0;
    String url_pdf_static = "http://www.pdf995.com/samples/pdf.pdf";
    String googleDocsEmbeded = "https://docs.google.com/gview?embedded=true&url=";
    String googleDocs = "http://docs.google.com/gview?embedded=true&url=";
    /**
     * Set from the "benefit" extra in initUI and sent as ProductType by getDataBenefit, so initUI
     * has to run before the first request.
     */
    String str_benefit ="";
    Loading pLoading;
    LinearLayout lParentSomethingWrong,vRefresh;
    MKLoader pbLoadingSomething;
    private BenefitAdapter adapter;
    RecyclerView rvBenefit;
    /**
     * Replaced as a whole on each successful load, never appended to; setupRecyclerView wraps the
     * current list in a new adapter.
     */
    private List<BenefitSummaryModel> listBenefit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_benefit_webview);
        // Order matters: initUI creates pLoading and reads str_benefit, and getDataBenefit uses
        // both.
        initUI();
        getDataBenefit();
    }


    private void initUI() {
        pLoading = new Loading(this);
        progressBar= findViewById(R.id.progressBar);
        ivImageIcon= findViewById(R.id.ivImageIcon);
        tvTitle= findViewById(R.id.tvTitle);
        lParentSomethingWrong= findViewById(R.id.lParentSomethingWrong);
        vRefresh= findViewById(R.id.vRefresh);
        pbLoadingSomething= findViewById(R.id.pbLoadingSomething);
        rvBenefit= findViewById(R.id.rv_benefit);
        tvBalance= findViewById(R.id.tv_balance_value);
        tvUsage= findViewById(R.id.tv_usage_value);
        tvLastUpdate= findViewById(R.id.tv_last_update_value);

        // Retrying from the error layout reruns the whole request, loading dialog included.
        vRefresh.setOnClickListener(view -> {
            getDataBenefit();
        });



        // The toolbar gets an empty title; the benefit name is shown in tvTitle instead.
        initToolbar("");
        // The equals calls below are made directly on this value, so the "benefit" extra must be
        // present.
        str_benefit= getIntent().getStringExtra("benefit");
        tvTitle.setText(str_benefit);

        // The first five names are matched case-sensitively and the rest after lowercasing. So
        // "TOP" and "Top" both get the top icon, while "dental" misses "Dental" and falls through
        // to the default icon.
        if(str_benefit.equals("Inpatient")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_inpatient);
        }else if(str_benefit.equals("Outpatient")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_outpatient);
        }else if(str_benefit.equals("Dental")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_dental);
        }else if(str_benefit.equals("Optical")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_optical);
        }else if(str_benefit.equals("Maternity")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_maternity);
        }else if(str_benefit.toLowerCase().equals("top")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_top);
        }else if(str_benefit.toLowerCase().equals("eap")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_eap);
        }else if(str_benefit.toLowerCase().equals("op365")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_op365);
        }else if(str_benefit.toLowerCase().equals("medivac")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_medivac);
        }else if(str_benefit.toLowerCase().equals("flexi benefit")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_flex);
        }else  if (str_benefit.equalsIgnoreCase("add (additional benefit)")){
            ivImageIcon.setImageResource(R.drawable.ic_benefit_inpatient);
        }else {
            ivImageIcon.setImageResource(R.drawable.ic_other_benefit);
        }
    }

    /**
     * Several member identifiers are read from the intent, but only mno goes into the request,
     * together with str_benefit. The call is asynchronous, so its results arrive in the callback
     * below.
     */
    private void getDataBenefit() {
        pLoading.showLoading(getResources().getString(R.string.label_loading_title_dialog),false);
        Gson gson = new Gson();
        // A new API interface is obtained on every call, retries included.
        final ApiInterface api = ApiClient.getClientLippo(this);

        String pNo = getIntent().getStringExtra("pno");
        String MemberNo = getIntent().getStringExtra("memberno");
        String PolicyNo = getIntent().getStringExtra("policyno");
        String ClassNo = getIntent().getStringExtra("classno");
        String MNoII = getIntent().getStringExtra("mno");

        String str_params = "";
        try {

            // The body is {"MNo": ..., "ProductType": ...}. If building it throws, str_params
            // stays empty and that empty text is still posted.
            JSONObject params = new JSONObject();
            params.put("MNo",MNoII);
            params.put("ProductType",str_benefit);

            str_params = params.toString();
            Log.e("items Array", str_params + "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

         Call<ResponseBody> getBenefitPMCode = api.benefitLimitSummary(
                 RequestBody.create(MediaType.parse("application/json"),str_params+""));
        See.logE("str_benefit",""+str_benefit);
        See.logE("strMNO",""+MNoII);
         // Retrofit runs the request off the main thread and on Android delivers these callbacks
         // on the main thread, which is why views are updated directly here.
         getBenefitPMCode.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            try {
                                // OkHttp's string() reads the whole body and closes it, so the
                                // body can be read only once.
                                String jsonData = response.body().string();
                                JSONObject jsonObject = new JSONObject(jsonData);
                                See.logE("respon_benefit",""+jsonData);
                                // getBoolean and getString throw when the key is absent. Such a
                                // response reaches the JSONException catch, which shows the error
                                // layout.
                                boolean status = jsonObject.getBoolean("status");
                                String pesan = jsonObject.getString("message");
                                if(status) {

                                    lParentSomethingWrong.setVisibility(View.GONE);
                                    pLoading.dismissDialog();

                                    // A missing last_update, balance or usage key throws here.
                                    // Control then goes to the JSONException catch, which shows
                                    // the error layout after the dialog is already gone.
                                    tvLastUpdate.setText(jsonObject.getString("last_update"));
                                    // Digit-only values are regrouped, so a balance of "1500000"
                                    // is shown as "1.500.000".
                                    tvBalance.setText(formatIfNumber(jsonObject.getString("balance")));
                                    tvUsage.setText(formatIfNumber(jsonObject.getString("usage")));


                                    // The array is turned back into text so Gson can map it to a
                                    // typed list. The anonymous TypeToken subclass keeps the
                                    // element type that erasure would otherwise drop.
                                    String data = jsonObject.getJSONArray("data").toString();
                                    List<BenefitSummaryModel> dataBenefit = new Gson().fromJson(data, new TypeToken<List<BenefitSummaryModel>>(){}.getType());
                                    listBenefit = dataBenefit;
                                    setupRecyclerView();

                                } else {
                                    pLoading.dismissDialog();
                                        // When isRenewTokenBase returns true, the request is
                                        // issued again from the start with a new loading dialog.
                                        // Otherwise the progress bar is hidden and the error
                                        // layout shown.
                                        if(isRenewTokenBase(jsonObject,DetailBenefitActivity.this)){
                                            getDataBenefit();
                                        }else {
                                            progressBar.setVisibility(View.GONE);
                                            lParentSomethingWrong.setVisibility(View.VISIBLE);
                                        }

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                pLoading.dismissDialog();
                                lParentSomethingWrong.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pLoading.dismissDialog();
                                lParentSomethingWrong.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // A non-2xx HTTP status. The GONE then VISIBLE pair ends with the
                            // error layout shown.
                            lParentSomethingWrong.setVisibility(View.GONE);
                            pLoading.dismissDialog();
                            lParentSomethingWrong.setVisibility(View.VISIBLE);
                        }




                    }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure shows a toast and the error layout, which holds vRefresh.
                lParentSomethingWrong.setVisibility(View.VISIBLE);
                pLoading.dismissDialog();
                Toast.makeText(DetailBenefitActivity.this, getResources().getString(R.string.label_koneksi_error), Toast.LENGTH_SHORT).show();
            }
        });




    }



    /**
     * A new layout manager and adapter are set on each load, so a retry replaces what was shown
     * before.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvBenefit.setLayoutManager(linearLayoutManager);
        adapter = new BenefitAdapter(this, listBenefit);
        rvBenefit.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only values made up entirely of digits after trimming are regrouped, so " 12345 " becomes
     * "12.345". Anything else, such as "1,500.00", "-20" or an empty string, is returned untouched
     * and untrimmed, and null returns null. BigInteger allows digit strings longer than a long can
     * hold.
     */
    public static String formatIfNumber(String s) {
        if (s == null)
           return null;
        String t = s.trim();
        if (t.matches("\\d+")) { // pastikan hanya digit
            try {
                BigInteger num = new BigInteger(t);
               // Starts from the default locale's symbols and forces only the thousands separator
               // to a dot.
               DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setGroupingSeparator('.'); // ribuan
                DecimalFormat df = new DecimalFormat("#,###", symbols);
                df.setGroupingSize(3);
                return df.format(num);
    } catch (Exception ignored) { }
    }
       return s; // fallback kalau bukan angka
    }

    /**
     * Files are kept in one external-storage folder whose path string is rebuilt in finishDownload
     * and DownloadTask, so all three must stay identical.
     */
    private void downloadPdf(String url) {

        File folder = new File(Environment.getExternalStorageDirectory() +
                "/" + "Android/data/com.alvilin.eBenefit" + "/" + "Files");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileExtension = null;
        String fileName;

        try {
            URL ur = new URL(url);
            // The name comes from the last path segment. For ".../docs/guide.pdf" the extension
            // read is "pdf".
            String[] parts = ur.getFile().split("/");
            String[] nameParts = parts[parts.length-1].split("\\.");
            // A name without an extension is kept as a PDF under that name.
            fileExtension = nameParts.length > 1 ? nameParts[1] : "pdf";
            fileName = parts[parts.length-1];


        } catch (MalformedURLException | IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
            fileName = "Untitled.pdf";
        }
        if (fileExtension != null){
            fileName = fileName+ "." + fileExtension;
            File file = new File(folder.getPath() + File.separator + fileName);

            // A file already at that path is opened directly, with no network request.
            if (file.exists()){
                openFile(file);

            }

            else {
                // Each call starts a new task, and execute passes url as sUrl[0].
                new DownloadTask(this, fileName).execute(url);
            }
        }

    }
    /**
     * Called from onPostExecute. When isFinished is false nothing is opened, and the progress bar
     * made visible in onPreExecute stays shown.
     */
    private void finishDownload(String fname,Boolean isFinished) {
        if(isFinished){
            File file = new File(Environment.getExternalStorageDirectory() +
                    "/" + "Android/data/com.alvilin.eBenefit" + "/" + "Files/"+fname);
            openFile(file);
        }
    }

    /**
     * Hides the progress bar shown by DownloadTask, then renders the file in pdfView with vertical
     * swiping and no minimap.
     */
    private void openFile(File file) {
        progressBar.setVisibility(View.GONE);
        pdfView.fromFile(file)
                .defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .load();

    }


    /**
     * Streams a URL in 4096-byte chunks into the storage folder under filename while holding a
     * partial wake lock. doInBackground returns null on success or a message on failure, but
     * onPostExecute decides from isFinished rather than from that result.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private String filename;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Set on the main thread by onProgressUpdate once progress reaches 100, which can happen
         * only when the server reports a content length.
         */
        private Boolean isFinished=false;

        public DownloadTask(Context context,String filename) {
            this.context = context;
            this.filename = filename;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Any code other than 200, redirects included, ends the task with a message and no
                // file written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // This is -1 when the length is unknown. Then no progress is published and
                // isFinished stays false.
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(Environment.getExternalStorageDirectory() +
                        "/" + "Android/data/com.alvilin.eBenefit" + "/" + "Files/"+filename);
                byte data[] = new byte[4096];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        // Returning here still runs the finally block, which closes both streams
                        // and disconnects.
                        input.close();
                        return null;


                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, including a failed file open, becomes the returned text instead
                // of crashing the task.
                return e.toString();



            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running if the screen turns off during the
            // download. It is released in onPostExecute.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            progressBar.setVisibility(View.VISIBLE);
        }




        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            See.log("progress: "+progress[0]);

            // Integer division means 100 is reached only when total equals fileLength; 4095 of
            // 4096 bytes gives 99.
            if (progress[0] == 100){
                isFinished=true;
            }


        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            finishDownload(filename,isFinished);
        }
    }

    /**
     * Builds a full-width, non-cancelable retry dialog from dialog_quiz. The red confirm card
     * dismisses the dialog and reruns getDataBenefit, while the cancel card dismisses it and
     * leaves through onBackPressed.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_Sure);

        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));


        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        // set bold font
        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        // Attributes are copied from the window and widened after setContentView, so the dialog
        // spans the screen width with its height fitted to content.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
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
                getDataBenefit();
            }
        });


        dialog.show();


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requires a view with id toolbar in the layout. The default title is hidden and replaced by
     * toolbar_layout centred, showing title in the semi-light font, with the blue back arrow as
     * the up indicator.
     */
    public void initToolbar(String title)
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView txtTitle = (TextView) view.findViewById(R.id.actionbar_textview);
        txtTitle.setText(title);
        txtTitle.setTypeface(getSEMILIGHT());



        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }


    /**
     * Makes the toolbar's up arrow act the same as the system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
