/*
 * Loads the signed-in user's handbook entries from the server and opens a chosen entry as a PDF.
 * When the view is created, createJSON builds a JSON body holding the stored email, and getData
 * posts it through the API client. The JSON array reply is mapped with Gson into dataHandbooks and
 * handed to initAdapter; otherwise the error panel is shown. A tapped row's Base64 file is decoded
 * into the cache directory, copied into a subfolder of the public Downloads directory, and its
 * file URI is passed to the detail activity. An existing Downloads copy is reused. A transport
 * failure shows a retry dialog that calls createJSON again.
 */
package com.alvilin.eBenefit.activity.handbook_page_fragment.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.handbook_lippo.detail_pdf_old_design.DetailHandbookLippoActivity;
import com.alvilin.eBenefit.activity.handbook_new_design.TabHandbookActivity;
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

/*
This fragment shows handbook data received from the server

 */


public class Handbook_Lippo_Fragment extends Fragment {
    ListView list_item;
    /**
     * pbLoading is the first-load spinner and pbLoadingSomething is the spinner inside the error
     * panel used by refresh; getData shows and hides whichever one it is given.
     */
    MKLoader pbLoading,pbLoadingSomething;
    LinearLayout lParentSomethingWrong,vRefresh;
    AdapterHandbookServer adapterHandbook;
    /**
     * Host activity, cast in onCreateView; the retry dialog and row taps use it for typefaces,
     * back handling and the screen transition.
     */
    TabHandbookActivity handbookActivity;

    boolean isTouchRefresh=false;

    String extrases;
    /**
     * items holds the JSON request body that createJSON builds and getData sends; str_title holds
     * the file name of the last tapped entry.
     */
    String items,str_title;
    Loading pLoading;
    /**
     * Shared list: getData clears and refills it, initAdapter hands this same object to the
     * adapter, and the row listener reads it by position.
     */
    List<DataHandbookServer> dataHandbooks=new ArrayList<>();


    public Handbook_Lippo_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_handbook_lippo, container, false);
        // The cast requires the host to be a TabHandbookActivity; any other host throws
        // ClassCastException here.
        handbookActivity=(TabHandbookActivity)getActivity();
        pLoading=new Loading(getActivity());

        list_item=v.findViewById(R.id.list_item);
        pbLoading=v.findViewById(R.id.pbLoading);
        lParentSomethingWrong=v.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething=v.findViewById(R.id.pbLoadingSomething);
        vRefresh=v.findViewById(R.id.vRefresh);

        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTouchRefresh stops a second request while one is running. It is reset to false
                // only on a non-2xx response, an unreadable body or an empty list, so after a successful load the
                // refresh view stops responding.
                if(!isTouchRefresh) {
                    // Network types 0 and 1 are mobile and Wi-Fi; if neither is connected, the tap
                    // is ignored and the flag stays unchanged.
                    ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if ((conMgr.getNetworkInfo(0) != null && conMgr.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED)
                            || (conMgr.getNetworkInfo(1) != null && conMgr.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        createJSON(pbLoadingSomething);
                    }
                }
            }
        });


        // The first load runs on every view creation and uses the main spinner, not the one in the
        // error panel.
        createJSON(pbLoading);
        return v;
    }



    /**
     * Sets items to an object with a single email key from local storage, then starts the request.
     * A JSONException is only logged, so no request is sent.
     */
    public void createJSON(final MKLoader mkLoader) {
        try {
            extrases = "";
            JSONObject appObj = new JSONObject();
            appObj.put("email", DBS.with(getActivity()).getEmail());
            items = appObj.toString();
            See.logE("items Array", "" + items);

            getData(mkLoader);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage());
        }

    }
    /**
     * Shows the given spinner, posts items as an application/json body and handles the reply on
     * the Retrofit callback. It depends on createJSON having set items first.
     */
    private void getData(final MKLoader pbLoading) {



        pbLoading.setVisibility(View.VISIBLE);

        Gson gson = new Gson();
        ApiInterface apiService =
                ApiClient.getClientLippo(getActivity());

        Call<ResponseBody> callResponse = apiService.userHandbookDoc(RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("callResponse",""+callResponse.request());

        callResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx status: the flag is cleared, the spinner hidden and the error panel
                // shown, while dataHandbooks and any adapter already set are left as they were.
                if (!response.isSuccessful()) {
                    //Handle unsuccessful
                    isTouchRefresh = false;
                    pbLoading.setVisibility(View.GONE);
                    setVisibleDataNotFound();
                    return;
                }


                else {
                    try {
                        // string() reads the whole body into memory and can be called only once;
                        // an IOException from it is handled below and shows the error panel.
                        String responseBody = response.body().string();
                        Log.e("response_handbook_acme",""+responseBody);
                        // Cleared before parsing, so an empty array or a parse error after this
                        // point leaves dataHandbooks empty.
                        dataHandbooks.clear();

                        // The reply must be a top-level JSON array; an object or plain text throws
                        // JSONException and leads to the error panel.
                        JSONArray parentObject = new JSONArray(responseBody);
                        if (parentObject.length() != 0) {
                            isTouchRefresh = true;
                            lParentSomethingWrong.setVisibility(View.GONE);

                                pbLoading.setVisibility(View.GONE);
                                for(int x=0;x<parentObject.length();x++) {
                                    JSONObject object =parentObject.getJSONObject(x);
                                    // Each element is turned back into a string and mapped by
                                    // Gson; JSON fields with no matching field in
                                    // DataHandbookServer are ignored.
                                    DataHandbookServer object1=gson.fromJson(object.toString(), DataHandbookServer.class);
                                    dataHandbooks.add(object1);
                                }
                            Log.e("dataHandbooks",""+dataHandbooks.size());

                                try {
                                    // A new adapter is built on every successful load; a
                                    // NullPointerException while binding is only logged.
                                    initAdapter(dataHandbooks);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }

                        }else{
                            // An empty array counts as no data: the error panel is shown and the
                            // flag is cleared so refresh works again.
                            setVisibleDataNotFound();

                            isTouchRefresh=false;
                            pbLoading.setVisibility(View.GONE);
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


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failure: the spinner is hidden and the retry dialog offered; any
                // exception from building the dialog is only logged.
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the list view to a new adapter over the given list and sets the row click handling
     * that opens the entry's PDF.
     */
    public void initAdapter(final List<DataHandbookServer> dataHandbooks){
        adapterHandbook=new AdapterHandbookServer(getActivity(),dataHandbooks);
        list_item.setAdapter(adapterHandbook);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Reads the field, which is the same list passed to the adapter, so the clicked
                // position points to the matching entry.
                final DataHandbookServer dataHandbook=Handbook_Lippo_Fragment.this.dataHandbooks.get(position);
                str_title=dataHandbook.getFileName();



                String vAttachmentNameShow=dataHandbook.getFileName();
                String replace=vAttachmentNameShow.replace(vAttachmentNameShow,".pdf");
                // Example: file name Guide and a login value L give Guide(L).pdf, so each login
                // gets its own copy of the same handbook.
                String str_filename= vAttachmentNameShow+"("+DBS.with(getActivity()).getEmailLogin()+")"+ ".pdf";
                // Target in the app cache for the decoded bytes before they are copied to
                // Downloads.
                final File fBinnary = new File(getActivity().getCacheDir() + File.separator + str_filename);

                Log.e("str_filename",""+str_filename);

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Acme Care");

                File filesDir = new File(dir.getPath() + File.separator + str_filename);
                Uri data=Uri.fromFile(filesDir);

                File dir3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Acme Care");
                File filesDir3 = new File(dir3.getPath() + File.separator + str_filename);

                // Rejects names whose canonical path leaves the cache or Downloads folder. For
                // example, a file name starting with ../ resolves outside, and the tap only logs.
                if (!isInsideDir(getActivity().getCacheDir(), fBinnary) || !isInsideDir(dir3, filesDir3)) {
                    Log.e("str_filename", "invalid file name: " + str_filename);
                    return;
                }

                String ext=TabHandbookActivity.Companion.getMimeType(dataHandbook.getFileName());
                Log.e("ext",""+ext);
                Log.e("data",""+data);
                Log.e("vAttachmentNameShow",""+vAttachmentNameShow);
                Log.e("replace",""+replace);
                boolean fExist=false; /* this will be true if the file already exists in the downloads folder */
                // If the Downloads copy already exists, it is opened directly and the Base64 data
                // is not decoded again.
                fExist = filesDir3.exists();
                if (fExist) {
                    Uri data2=Uri.fromFile(filesDir3);
                    String str_uri=String.valueOf(data2);


                    Intent mIntent=new Intent(getActivity(), DetailHandbookLippoActivity.class);
                    mIntent.putExtra("str_uri",str_uri);
                    mIntent.putExtra("str_title",dataHandbook.getFileName());
                    startActivity(mIntent);
                    handbookActivity.setOveridePendingTransisi(handbookActivity);

                }else {
                    /*
                    Membuat file di internal
                    */
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(fBinnary);
                        Log.e("filebin",""+dataHandbook.getFileBin());
                        // Decodes with NO_WRAP; malformed Base64 throws IllegalArgumentException,
                        // which the generic handler below only logs, so nothing opens.
                        byte[] data2 = Base64.decode(dataHandbook.getFileBin(), Base64.NO_WRAP);
                        os.write(data2);
                        Uri uri2=Uri.fromFile(fBinnary);
                        // The copy runs while os is still open. FileOutputStream.write has no
                        // Java-side buffer, so the bytes just written are already in the file
                        // being copied.
                        File file_HandBook=copyFileToDownloads(uri2,str_filename);
                        Log.e("file_Handbook",""+file_HandBook);
                        String str_uri=String.valueOf(Uri.fromFile(file_HandBook));
                        Log.e("str_uri",""+str_uri);
                        // Also closed again in finally; closing a FileOutputStream a second time
                        // has no effect.
                        os.close();

                        // Same extras as the existing-file branch, but the URI points to the fresh
                        // Downloads copy, not the cache file.
                        Intent mIntent=new Intent(getActivity(), DetailHandbookLippoActivity.class);
                        mIntent.putExtra("str_uri",str_uri);
                        mIntent.putExtra("str_title",dataHandbook.getFileName());
                        startActivity(mIntent);
                        handbookActivity.setOveridePendingTransisi(handbookActivity);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Copies the file at the URI's path into the Downloads subfolder as str_imagename, replacing
     * any file of that name, and returns the new File. Errors are thrown to the caller.
     */
    public File copyFileToDownloads(Uri uri, String str_imagename) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Acme Care");

        if (!dir.exists()) {
            // mkdir creates only the last folder level and its result is not checked; if it fails,
            // opening the output stream throws FileNotFoundException.
            dir.mkdir();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        Log.e("file",""+new File(dir.getPath() + File.separator + str_imagename));
        File newFile = new File(dir.getPath() + File.separator + str_imagename);
        // Same containment check as the click handler, repeated here because this method is public
        // and takes any name.
        if (!isInsideDir(dir, newFile)) {
            throw new IOException("Invalid file name: " + str_imagename);
        }

        // The input is opened before the try, so if the output cannot be opened, finally still
        // closes it.
        FileInputStream fis = new FileInputStream(new File(uri.getPath()));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            FileChannel src = fis.getChannel();
            FileChannel dst = fos.getChannel();
            // Transfers from position 0 for the source's full size in a single channel call.
            src.transferTo(0, src.size(), dst);
        } finally {
            fis.close();
            if (fos != null) {
                fos.close();
            }
        }
        return newFile;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, against the directory path
     * plus a separator. With dir /d, the file /d/x.pdf passes, and /d2/x.pdf fails because the
     * separator is part of the prefix. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a retry dialog on the quiz layout. The cancel card dismisses it and runs the host's
     * back handling; the confirm card dismisses it and reruns createJSON.
     */
    public void dialogFailure(){
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Not cancelable, so back presses and outside taps do not close it; the user has to pick
        // one of the two cards.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_quiz);

        TextView tv_Content,tv_Title,tv_Cancel,tv_Next;
        CardView cCancel,cNext;

        tv_Content=(TextView)dialog.findViewById(R.id.tv_Content);
        tv_Title=(TextView)dialog.findViewById(R.id.tv_Title);
        tv_Cancel=(TextView)dialog.findViewById(R.id.tv_Cancel);
        tv_Next=(TextView)dialog.findViewById(R.id.tv_Sure);

        cCancel=(CardView)dialog.findViewById(R.id.cCancel);
        cNext=(CardView)dialog.findViewById(R.id.cSure);
        cNext.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));


        tv_Next.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));

        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(handbookActivity.getBOLD());
        tv_Next.setTypeface(handbookActivity.getREGUlAR());
        tv_Content.setTypeface(handbookActivity.getREGUlAR());
        tv_Cancel.setTypeface(handbookActivity.getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The current window attributes are copied first so only width and height change; width
        // MATCH_PARENT makes the dialog span the screen.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Leaves the fragment through the host's back handling rather than only closing
                // the dialog.
                handbookActivity.onBackPressed();
            }
        });

        cNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Retries with the first-load spinner field and leaves isTouchRefresh untouched.
                createJSON(pbLoading);
            }
        });
        dialog.show();
    }

    /**
     * Only shows the panel. A later successful load hides it again.
     */
    public void setVisibleDataNotFound(){
        // Error panel holding the refresh view and its spinner, so refresh can only be reached
        // while this panel is visible.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }
}
