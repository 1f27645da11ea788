/*
 * Loads the handbook entries for one member class and policy number from the API, lists them, and
 * opens HandbookSlideActivity for the tapped entry. Three paths lead into getData: the first load
 * and each token-renewal event use the main spinner, and a tap on the refresh view uses the second
 * spinner. The retry button of the network-failure dialog also leads into getData. When the API
 * reports success with an empty list, this fragment replaces itself in vContent with
 * Handbook_Lippo_Fragment. The item click stores the entry's title, file URL and JSON in fields
 * that DownloadFile later reads. Two AsyncTask downloaders save a file to shared storage.
 */
package com.alvilin.eBenefit.activity.membership.tab_member.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.handbook_slide.HandbookSlideActivity;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.adapter.handbook.AdapterHandbook;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.handbook.DataHandbook;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.FileDownloader;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be a BaseActivity, because onCreateView casts to it, and must have a vContent
 * container for fragmentTransaction.
 */
public class Handbook_Crocodic_Fragment extends Fragment {

    LinearLayout lParentSomethingWrong, vRefresh;
    BaseActivity handbookActivity;
    /**
     * pbLoading is the full-screen spinner for the first load and token renewals;
     * pbLoadingSomething is the one inside the error panel, shown only by a refresh tap.
     */
    MKLoader pbLoading, pbLoadingSomething;
    AdapterHandbook adapterHandbook;
    ListView list_item;
    TextView tv_Title;
    Loading pLoading;
    /**
     * str_title, str_url and json_string are written on each item tap; str_nama_file is written by
     * downloadFromAdapter and read by DownloadFileFromURL. json_string starts empty, so a
     * DownloadFile run before any tap sends an empty "json" extra.
     */
    String str_title, str_url, str_nama_file, json_string = "";
    File pdfFile;
    /**
     * Blocks the refresh tap while a request is running or after the list has loaded. It goes back
     * to false only on an empty list, an unreadable reply or a non-token HTTP error.
     */
    boolean isTouchRefresh = false;
    /**
     * The same list object is handed to the adapter and read by the click listener, so positions
     * in the ListView index straight into it.
     */
    List<DataHandbook> dataHandbooks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handbook_crocodic, container, false);
        // Hosted by the membership tabs or, through HandbookPageFragment, by TabHandbookActivity.
        handbookActivity = (BaseActivity) getActivity();
        pLoading = new Loading(getActivity());
        list_item = view.findViewById(R.id.list_item);
        tv_Title = view.findViewById(R.id.tv_Title);
        pbLoading = view.findViewById(R.id.pbLoading);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while blocked or when neither network type 0 (mobile) nor
                // type 1 (Wi-Fi) is connected, and it shows no message in that case.
                if (!isTouchRefresh) {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
                    if ((cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) || (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        getData(pbLoadingSomething);
                    }
                }
            }
        });
        tv_Title.setText(getResources().getString(R.string.label_title_handbook));
        // The observer is registered before the first request, so a renewal event during that
        // request triggers another hitApi.
        observeData();
        hitApi();
        return view;
    }

    private void hitApi() {
        getData(pbLoading);
    }

    private void observeData() {
        // Tied to this fragment's view, so events stop once the view is destroyed.
        handbookActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), isSuccess -> hitApi());
    }

    /**
     * The parameter shadows the field of the same name, so the callback shows and hides whichever
     * spinner the caller passed. A token-renewal retry keeps that spinner.
     */
    private void getData(MKLoader pbLoading) {
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(getActivity());
        Gson gson = new Gson();
        // The membership tabs hand in the chosen member; the handbook screen uses the signed-in one.
        Membership member = handbookActivity instanceof TabActivity ? ((TabActivity) handbookActivity).datamembership : null;
        // Both values come from the same source: the chosen member when the host is a TabActivity
        // with a non-null datamembership, otherwise the values stored in DBS.
        String golongan_user = member != null ? member.getClassId() : DBS.with(getActivity()).getGolongan();
        String policy_no = member != null ? member.getPolicyNo() : DBS.with(getActivity()).getPolicyno();

        Call<ResponseBody> call = apiInterface.userHandbook(golongan_user, policy_no);
        Log.e("golongan_user", "" + golongan_user);
        Log.e("policy_no", "" + policy_no);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 2xx replies are parsed. Other HTTP codes go to the else branch below.
                if (response.isSuccessful()) {
                    try {
                        // The body can be read as a string only once, so the raw text is kept in
                        // rsp for both parsing and logging.
                        String rsp = response.body().string();

                        JSONObject obj = new JSONObject(rsp);
                        See.logE("rsp_handbook_cr", rsp);
                        // The list is emptied as soon as the reply parses as JSON, before
                        // api_status is checked. A later failure therefore leaves it empty.
                        dataHandbooks.clear();
                        String api_message = obj.getString("api_message");
                        int api_status = handbookActivity.getInt(obj, "api_status");
                        // Only api_status 1 counts as success. Any other value goes through the
                        // token check below.
                        if (api_status == 1) {
                            JSONArray nArrayProducts = obj.getJSONArray("data");
                            if (nArrayProducts.length() != 0) {
                                // A loaded list blocks further refresh taps until something resets
                                // the flag.
                                isTouchRefresh = true;
                                lParentSomethingWrong.setVisibility(View.GONE);
                                pbLoading.setVisibility(View.GONE);
                                for (int i = 0; i < nArrayProducts.length(); i++) {
                                    JSONObject nObjectProducts = nArrayProducts.getJSONObject(i);
                                    // Each array element is re-serialized and mapped by Gson onto
                                    // DataHandbook, so JSON keys must match that class's field
                                    // names.
                                    DataHandbook nDataProducts = gson.fromJson(nObjectProducts.toString(), DataHandbook.class);
                                    dataHandbooks.add(nDataProducts);
                                }
                                try {
                                    // A NullPointerException while building the adapter is only
                                    // logged. The error panel stays hidden and the flag stays
                                    // true.
                                    initAdapter(dataHandbooks);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                isTouchRefresh = false;
                                // The spinner is left visible on purpose, because the whole
                                // fragment is replaced right after. newInstance needs a public
                                // no-argument constructor on Handbook_Lippo_Fragment; if it fails,
                                // the exception is only logged and the spinner keeps showing.
                                pbLoading.setVisibility(View.VISIBLE);
                                try {
                                    fragmentTransaction(Handbook_Lippo_Fragment.class.newInstance());
                                } catch (java.lang.InstantiationException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // When isRenewTokenBase accepts the reply, the identical request is
                            // sent again. Otherwise the API's own message is shown as a toast, and
                            // the spinner and flag are left as they are.
                            if (handbookActivity.isRenewTokenBase(obj, getActivity())) {
                                getData(pbLoading);
                            } else {
                                See.toast(getActivity(), api_message);
                            }
                        }
                    } catch (IOException e) {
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
                    pbLoading.setVisibility(View.GONE);
                    // For a code that isTokenExpired accepts, only the spinner is hidden. The
                    // error panel stays hidden and isTouchRefresh keeps its value.
                    if (!handbookActivity.isTokenExpired(response.code())) {
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces whatever fragment is in the activity's vContent container. commit schedules the
     * change rather than running it at once.
     */
    public void fragmentTransaction(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.vContent, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The listener reads the dataHandbooks field rather than list. Every call shown passes that
     * same field, so both refer to one list.
     */
    public void initAdapter(final List<DataHandbook> list) {
        adapterHandbook = new AdapterHandbook(getActivity(), list);
        list_item.setAdapter(adapterHandbook);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataHandbook nDataProduct = dataHandbooks.get(position);
                str_title = nDataProduct.getName();
                str_url = nDataProduct.getFile();
                See.logE("FileVendor", "" + str_url);
                Gson gson = new Gson();
                // The whole entry goes to the slide screen as JSON, together with its name and
                // file URL as separate extras.
                json_string = gson.toJson(nDataProduct);

                Intent nIntent = new Intent(getActivity(), HandbookSlideActivity.class);
                nIntent.putExtra("str_title", str_title);
                nIntent.putExtra("str_url", str_url);
                nIntent.putExtra("json", json_string);
                Log.e("str_title", "" + str_title);
                Log.e("str_url", "" + str_url);
                See.logE("Json_string", "" + json_string);
                startActivity(nIntent);
                handbookActivity.setOveridePendingTransisi(handbookActivity);
            }
        });
    }

    /**
     * Takes the extension from the URL and maps it through the platform table. For example,
     * "guide.pdf" gives "pdf", which maps to "application/pdf". An extension the table does not
     * know yields null.
     */
    public static String getMimeType(String filename) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
        String mimetype = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimetype = mime.getMimeTypeFromExtension(extension);
        }
        return mimetype;
    }


    public void downloadFromAdapter(String url) {
        // Splitting on "/" puts the scheme at index 0, the empty piece between the two slashes at
        // 1 and the host at 2. Index 8 is therefore the sixth path segment, so the URL needs at
        // least that many segments.
        str_nama_file = url.split("/")[8];
        new DownloadFileFromURL().execute(url);
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pLoading.showLoading("Download File", false);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The first connection only supplies the content length. url.openStream opens a
                // second connection that carries the bytes.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();


                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream("/sdcard/Download/" + str_nama_file);

                // Reads in 1 KB chunks through an 8 KB buffered stream, and writes each chunk as
                // soon as it is read.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String f_url) {
            pLoading.dismissDialog();
        }
    }

    class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Needs two arguments, the URL and the target name. The file goes into a "Member
            // Files" folder under the public Downloads directory.
            String fileUrl = strings[0]; // this is the downloadable url that consist of .pdf file
            String fileName = strings[1]; // this will be used to rename the file
            String extStorageDirectory = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            //External directory path to save file
            File folder = new File(extStorageDirectory, "Member Files");
            // mkdir creates only this last folder level and returns false, without throwing, when
            // the folder already exists.
            folder.mkdir(); //create folder if not exists

            pdfFile = new File(folder, fileName);

            try {
                // createNewFile leaves an existing file untouched, and a failure here is only
                // logged before the download is attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            pLoading.dismissDialog();
            if (pdfFile.equals("")) {
                Toast.makeText(getActivity(), "pdf file empty noted", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("uri", "" + Uri.fromFile(pdfFile));
                // The slide screen gets a file: URI to the local copy, plus the title, JSON and
                // URL saved by the last item tap.
                String Str_uri = String.valueOf(Uri.fromFile(pdfFile));
                Intent nIntent = new Intent(getActivity(), HandbookSlideActivity.class);
                nIntent.putExtra("str_uri", Str_uri);
                nIntent.putExtra("str_title", str_title);
                nIntent.putExtra("json", json_string);
                nIntent.putExtra("str_url", str_url);
                startActivity(nIntent);
                Log.e("str_uri", "" + Str_uri);
            }
            return null;
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so only its two buttons close it.
     * Leave dismisses it and sends the host activity back. Retry dismisses it and reloads with the
     * main spinner field, whichever spinner the failed call used.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content), tv_Title = dialog.findViewById(R.id.tv_Title),
                tv_Cancel = dialog.findViewById(R.id.tv_Cancel), tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel), cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(handbookActivity.getBOLD());
        tv_Sure.setTypeface(handbookActivity.getREGUlAR());
        tv_Content.setTypeface(handbookActivity.getREGUlAR());
        tv_Cancel.setTypeface(handbookActivity.getREGUlAR());

        // Copying the current window attributes first keeps the dialog's other settings. Only the
        // width becomes full-screen and the height wraps its content.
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
                handbookActivity.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getData(pbLoading);
            }
        });

        dialog.show();
    }

    /**
     * Only shows the panel. It is hidden again only when a non-empty list loads.
     */
    public void setVisibleDataNotFound() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }
}
