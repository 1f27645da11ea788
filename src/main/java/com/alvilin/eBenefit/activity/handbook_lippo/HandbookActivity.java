/*
 * Fetches the logged-in user's handbook documents from the server and lists them. Tapping a row
 * turns the document into a PDF and opens it in DetailHandbookLippoActivity. onCreate calls
 * createJSON, which builds the request body into `items`; getData then posts it asynchronously,
 * maps the JSON array into dataHandbooks and hands that list to initAdapter. Empty, unreadable or
 * unsuccessful responses show the error layout, and network failures open a retry/exit dialog that
 * calls createJSON again. The click handler decodes the row's base64 content into a cache file and
 * copies it into a folder under public Downloads. If that copy already exists, the handler opens
 * it directly.
 */
package com.alvilin.eBenefit.activity.handbook_lippo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.handbook_lippo.detail_pdf_old_design.DetailHandbookLippoActivity;
import com.alvilin.eBenefit.adapter.handbook.AdapterHandbookServer;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.handbook.DataHandbookServer;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandbookActivity extends BaseActivity {
    /**
     * Filled by getData and read by position in the row click handler; the adapter is built on
     * this same list, so a row position is also an index here.
     */
    List<DataHandbookServer> dataHandbooks = new ArrayList<>();
    AdapterHandbookServer adapterHandbook;

    Loading pLoading;
    MKLoader pbLoadingSomething, pbLoading;
    /**
     * items carries the JSON body from createJSON to getData and must be set before getData runs;
     * str_title is overwritten with the tapped file name on every click.
     */
    String items, extrases, str_url, str_title;
    ListView list_item;
    File pdfFile;
    TextView tv_Title;
    LinearLayout lParentSomethingWrong;
    LinearLayout vRefresh;

    public HandbookActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handbook);
        //inisialisasi dialog
        pLoading = new Loading(this);

        //inisialisasi list_view
        list_item = findViewById(R.id.list_item);

        //inisialisasi textview
        tv_Title = findViewById(R.id.tv_Title);

        //inisialisasi progressbar
        pbLoading = findViewById(R.id.pbLoading);

        //inisialisasi linearlayout
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);

        //inisialisasi progressbar
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);

        //inisialisasi linearlayout
        vRefresh = findViewById(R.id.vRefresh);
        // The refresh view starts a new request only when no refresh is marked as running and the
        // mobile or Wi-Fi network is connected; otherwise the tap does nothing and shows no
        // message.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isTouchRefresh) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // Network types 0 and 1 are the platform's mobile and Wi-Fi types; either may
                    // be null on devices without that radio, hence the null checks.
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo
                            .getState() == NetworkInfo.State.CONNECTED)) {
                        // The flag is set before the request starts, so repeated taps cannot queue
                        // parallel requests.
                        isTouchRefresh = true;
                        createJSON(pbLoadingSomething);
                    }
                }
            }
        });

        // An empty toolbar text is passed because the screen title is shown in tv_Title instead.
        initToolbar("");

        //SET TITLE HANDBOOK
        tv_Title.setText(getResources().getString(R.string.label_title_handbook));

        //GET DATA HANDBOOKS
        createJSON(pbLoading);
    }

    /**
     * Guards the refresh view. It is set true when a refresh starts or a non-empty list arrives,
     * and set false on an empty result, a parse or read error, or a non-success status. After a
     * successful load it stays true, so later refresh taps are ignored.
     */
    boolean isTouchRefresh = false;


    /**
     * The loader passed in is the one getData shows and hides: pbLoading for the first load and
     * the retry dialog, pbLoadingSomething for the refresh view. If building the JSON fails,
     * getData is never called and no loader appears.
     */
    public void createJSON(MKLoader pbLoading) {
        try {
            extrases = "";

            JSONObject item = new JSONObject();
            item.put("email", DBS.with(this).getEmail());

            items = item.toString();

            See.logE("items Array", "" + items);

            //get data Handbook
            getData(pbLoading);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Posts `items` as application/json and handles the reply on Retrofit's callback. On Android
     * that callback runs on the main thread, which is why views are touched directly inside it.
     */
    private void getData(MKLoader pbLoading) {
        pbLoading.setVisibility(View.VISIBLE);

        Gson gson = new Gson();
        ApiInterface apiClient = ApiClient.getClientLippo(HandbookActivity.this);

        //kirim data json
        RequestBody bodyLogin = RequestBody.create(MediaType.parse("application/json"), items);
        Call<ResponseBody> callResponse = apiClient.userHandbookDoc(bodyLogin);

        Log.e("callResponse", "" + callResponse.request());

        callResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so its text is kept in rSuccess
                        // for both logging and parsing.
                        String rSuccess = response.body().string();
                        Log.e("response_handbook", rSuccess);

                        //clear dataHandbooks
                        dataHandbooks.clear();

                        //parse response to json array
                        JSONArray jsonArray = new JSONArray(rSuccess);
                        // Only a non-empty array hides the error layout; this is the only place it
                        // is hidden again after setVisibleDataNotFound showed it.
                        if (jsonArray.length() != 0) {
                            //isTouchRefresh true
                            isTouchRefresh = true;

                            //hide loader
                            pbLoading.setVisibility(View.GONE);
                            lParentSomethingWrong.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each element is turned back into text and mapped by Gson onto
                                // DataHandbookServer, so the model's fields must match the
                                // server's JSON keys.
                                DataHandbookServer dataHandbookServer = gson.fromJson(jsonObject.toString(), DataHandbookServer.class);
                                dataHandbooks.add(dataHandbookServer);
                            }

                            Log.e("dataHandbooks", "" + dataHandbooks.size());

                            try {
                                // A new adapter is created on every load, bound to the refreshed
                                // dataHandbooks list.
                                initAdapter(dataHandbooks);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            //load view data not found
                            setVisibleDataNotFound();
                            //isTouchRefresh
                            isTouchRefresh = false;

                            //hide loader
                            pbLoading.setVisibility(View.GONE);
                        }

                    } catch (IOException e) {
                        // Read failures and malformed JSON are treated like an empty result: the
                        // loader is hidden, the error layout is shown and refresh is allowed
                        // again.
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    }

                } else {
                    //isTouchRefresh
                    isTouchRefresh = false;

                    //hide loader
                    pbLoading.setVisibility(View.GONE);

                    //load view data not found
                    setVisibleDataNotFound();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport-level failures reach here; they get the retry/exit dialog rather
                // than the error layout. Any exception while building the dialog is printed and
                // ignored.
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The click handler reads from the dataHandbooks field, not from the parameter; both are the
     * same list when called from getData.
     */
    public void initAdapter(final List<DataHandbookServer> dataHandbookServers) {
        adapterHandbook = new AdapterHandbookServer(this, dataHandbookServers);
        list_item.setAdapter(adapterHandbook);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DataHandbookServer dataHandbookServer = dataHandbooks.get(i);

                str_title = dataHandbookServer.getFileName();

                String vAttachmentNameShow = dataHandbookServer.getFileName();

                String desc = vAttachmentNameShow;
                // Because desc equals the whole file name, the replace always yields ".pdf" for a
                // non-empty name, e.g. "Guide" becomes ".pdf"; the result is only logged.
                String replace = desc.replace(vAttachmentNameShow, ".pdf");

                String sFileFullname = vAttachmentNameShow + "(" + DBS.with(HandbookActivity.this).getEmailLogin() + ")" + ".pdf";

                File outputFile = new File(getCacheDir() + File.separator + sFileFullname);

                Log.e("str_filename", "" + sFileFullname);

                //get download dir path
                File pathForDownload = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Acme Health");

                File folder = new File(pathForDownload.getPath() + File.separator + sFileFullname);

                // Canonical-path checks reject names that leave either folder. For example, a file
                // name "../x" resolves above the cache directory, so the tap only logs and
                // returns.
                if (!isInsideFolder(getCacheDir(), outputFile) || !isInsideFolder(pathForDownload, folder)) {
                    Log.e("str_filename", "invalid file name: " + sFileFullname);
                    return;
                }

                Uri uri = Uri.fromFile(folder);

                Log.e("ext", "" + BaseActivity.Companion.getMimeType(dataHandbookServer.getFileName()));
                Log.e("data", "" + uri);
                Log.e("vAttachmentNameShow", "" + vAttachmentNameShow);
                Log.e("replace", "" + replace);

                // An existing copy in Downloads is opened as is without decoding again, so a
                // changed server file with the same name and user still opens the earlier copy.
                if (folder.exists()) {
                    String str_uri = String.valueOf(Uri.fromFile(folder));
                    Intent intent = new Intent(HandbookActivity.this, DetailHandbookLippoActivity.class);
                    intent.putExtra("str_uri", str_uri);
                    intent.putExtra("str_title", dataHandbookServer.getFileName());
                    startActivity(intent);

                } else {
                    // FileOutputStream is unbuffered, so the decoded bytes are already in the
                    // cache file when copyFileToDownloads reads it, even though the stream is
                    // still open.
                    try (FileOutputStream os = new FileOutputStream(outputFile)) {

                        Log.e("filebin", "" + dataHandbookServer.getFileBin());

                        //Writes a document base64 string to real file document
                        os.write(Base64.decode(dataHandbookServer.getFileBin(), Base64.NO_WRAP));

                        //copy file to download dir
                        File file_Handbook = copyFileToDownloads(Uri.fromFile(outputFile), sFileFullname);
                        Log.e("file_Handbook", "" + file_Handbook);

                        String str_uri = String.valueOf(Uri.fromFile(file_Handbook));
                        Log.e("str_uri", "" + str_uri);

                        os.close();

                        //detail
                        Intent intent = new Intent(HandbookActivity.this, DetailHandbookLippoActivity.class);
                        intent.putExtra("str_uri", str_uri);
                        intent.putExtra("str_title", dataHandbookServer.getFileName());
                        startActivity(intent);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies a file: URI's file into the Downloads subfolder under sFileName and overwrites any
     * file with that name. mkdir creates just one level, so the Downloads directory itself must
     * already exist.
     */
    public File copyFileToDownloads(Uri photoUri, String sFileName) throws Exception {
        File downloadsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Acme Health");
        if (!downloadsFolder.exists()) {
            downloadsFolder.mkdir();
        }
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        Log.e("file", "" + new File(downloadsFolder.getPath() + File.separator + sFileName));
        File copiedFile = new File(downloadsFolder.getPath() + File.separator + sFileName);
        // The same containment rule as the click handler, but here an escaping name throws instead
        // of returning silently.
        if (!isInsideFolder(downloadsFolder, copiedFile)) {
            throw new IOException("Invalid file name: " + sFileName);
        }
        try (FileInputStream src = new FileInputStream(new File(photoUri.getPath()));
             FileOutputStream dst = new FileOutputStream(copiedFile)) {
            FileChannel inChannel = src.getChannel();
            FileChannel outChannel = dst.getChannel();
            // Copies the whole source, from position 0 up to its current size, through the file
            // channels.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            src.close();
            dst.close();
        }
        return copiedFile;
    }

    /**
     * Canonical paths resolve "." and ".." segments, so the check compares real locations. The
     * file must lie strictly below base: with base /c, /c/a.pdf passes, while /c itself and
     * /cx/a.pdf fail because of the appended separator. If canonicalisation fails, the file counts
     * as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Shows a non-cancelable dialog, so the user must choose. Retry dismisses it and reloads with
     * the main loader through createJSON; exit dismisses it and leaves the screen.
     */
    public void dialogFailure() {
        //initialized dialog
        final Dialog dialog = new Dialog(HandbookActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        // set the custom dialog components - text and button

        TextView tv_Content, tv_Title, tv_Cancel, tv_Sure;
        CardView cCancel, cSure;

        tv_Content = dialog.findViewById(R.id.tv_Content);
        tv_Title = dialog.findViewById(R.id.tv_Title);
        tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        tv_Sure = dialog.findViewById(R.id.tv_Sure);
        cCancel = dialog.findViewById(R.id.cCancel);
        cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        // Get the dialog's layout parameters, so we can change the size
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        // Starting from the window's current attributes keeps its other settings; only the width
        // and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        // if button is clicked, close the custom dialog
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaving here goes through onBackPressed, which finishes this screen.
                onBackPressed();
            }
        });

        // The retry reuses the field pbLoading, the first-load loader, rather than the refresh
        // loader.
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //get data handbook
                createJSON(pbLoading);
            }
        });

        dialog.show();
    }

    /**
     * Installs the layout's Toolbar as the action bar and replaces its title with a centered
     * custom view showing StringBar in bold. The back arrow is routed through onSupportNavigateUp.
     */
    public void initToolbar(String StringBar) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);

        // Create centered layout params with
        // wrap-content width and match-parent height
        ActionBar.LayoutParams params =
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);

        // Find an reference to the textview in layout
        TextView textView = view.findViewById(R.id.actionbar_textview);
        // Change the textview and update text font
        textView.setText(StringBar);
        textView.setTypeface(getBOLD());
        // Now Set the ActionBar with customized layout
        getSupportActionBar().setCustomView(view, params);
        // Set Custom view as ActionBar view
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Hide the ActionBar title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }


    /**
     * Only shows the error layout; it is hidden again only when getData receives a non-empty list.
     */
    public void setVisibleDataNotFound() {
        //set visible lParentSomethingWrong
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true marks the up press as handled after it has been routed to the normal back
     * behaviour.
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
