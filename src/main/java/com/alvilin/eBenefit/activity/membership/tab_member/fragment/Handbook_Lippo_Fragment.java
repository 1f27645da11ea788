/*
 * Loads and shows the handbook documents for the signed-in member, and opens a chosen one. When
 * the view is created it subscribes to renewal events from the hosting TabActivity's view model
 * and sends the first request. createJSON builds a body holding the member's email, and getData
 * posts it. getData then parses the returned JSON array and keeps only the entries whose policy
 * number and class id match the activity's membership data, and initAdapter binds them. Tapping a
 * row decodes the entry's base64 file content into the cache, copies it into a folder under the
 * public Downloads directory and opens the detail screen, or opens the Downloads copy directly
 * when one already exists.
 */
package com.alvilin.eBenefit.activity.membership.tab_member.fragment;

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
import com.alvilin.eBenefit.activity.membership.TabActivity;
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

public class Handbook_Lippo_Fragment extends Fragment  {
    Loading pLoading;
    AdapterHandbookServer adapterHandbook;
    /**
     * Gates the refresh button: while true, taps do nothing. It is set by a refresh tap and by any
     * non-empty response. It is cleared by an empty array, a read or parse error, or an HTTP error
     * that is not a token expiry. onFailure leaves it unchanged.
     */
    boolean isTouchRefresh = false;
    LinearLayout lParentSomethingWrong,vRefresh;
    /**
     * items holds the JSON body written by createJSON and read by getData, so createJSON must run
     * before every request. str_title records the file name of the last tapped row.
     */
    String extrases, items, str_title;
    /**
     * Two spinners: pbLoading serves the first load, renewals and the retry dialog, while
     * pbLoadingSomething serves the refresh button. getData shows and hides whichever one it is
     * given.
     */
    MKLoader pbLoadingSomething, pbLoading;
    ListView list_item;
    private CardView cvRefresh;
    TabActivity handbookActivity;

    /**
     * Filtered list shared by the adapter and the row click listener; click positions index into
     * it. Each successful response clears and refills it.
     */
    List<DataHandbookServer> dataHandbooks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_handbook_lippo, container,false);
        // The cast fails if the fragment is hosted by any other activity. The code below depends
        // on that activity's view model, membership data, fonts and token check.
        handbookActivity = (TabActivity) getActivity();
        pLoading = new Loading(getActivity());
        list_item = rootView.findViewById(R.id.list_item);
        pbLoading = rootView.findViewById(R.id.pbLoading);
        lParentSomethingWrong = rootView.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = rootView.findViewById(R.id.pbLoadingSomething);
        vRefresh = rootView.findViewById(R.id.vRefresh);
        cvRefresh = rootView.findViewById(R.id.cvRefresh);
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh is sent only when no gated request is pending and network type 0 or 1
                // (mobile or Wi-Fi) reports CONNECTED. Otherwise the tap is silently ignored.
                if (!isTouchRefresh) {
                    final ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if ((conMgr.getNetworkInfo(0) != null && conMgr.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(1) != null && conMgr.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        createJSON(pbLoadingSomething);
                    }
                }
            }
        });
        // The renewal observer is registered before the first request, so a renewal reported later
        // reloads the list through the same hitApi path.
        observeData();
        hitApi();
        return rootView;
    }

    private void hitApi(){
        createJSON(pbLoading);
    }

    private void observeData() {
        // Observing with the fragment's view as owner reloads the list each time the activity
        // reports a renewal, and stops when the view is destroyed.
        handbookActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), isSuccess -> hitApi());
    }

    public void createJSON(MKLoader pbLoading1) {
        try {
            extrases = "";
            JSONObject itemJson = new JSONObject();
            itemJson.put("email", DBS.with(getActivity()).getEmail());

            items = itemJson.toString();
            See.logE("items Array", "" + items);
            getData(pbLoading1);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    private void getData(MKLoader pbLoading1) {
        // The spinner is shown here, and each handled callback outcome below hides it again.
        pbLoading1.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        ApiInterface apiService = ApiClient.getClientLippo(getActivity());
        Call<ResponseBody> callResponse = apiService.userHandbookDoc(RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("callResponse", "" + callResponse.request());
        final MKLoader finalPbLoading = pbLoading1;
        callResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String strResponse;
                    try {
                        // The response body can be read only once, so the string is kept and
                        // parsed from here on.
                        strResponse = response.body().string();
                        Log.e("response_handbook_example", strResponse);
                        dataHandbooks.clear();
                        JSONArray jArr = new JSONArray(strResponse);
                        // An empty array goes to the not-found panel instead. A non-empty one
                        // hides the error panel and keeps refresh taps blocked.
                        if (jArr.length() != 0) {
                            isTouchRefresh = true;
                            lParentSomethingWrong.setVisibility(View.GONE);
                            finalPbLoading.setVisibility(View.GONE);
                            lParentSomethingWrong.setVisibility(View.GONE);
                            See.logE("dataPolicyNoUser", "" + handbookActivity.datamembership.getPolicyNo());
                            See.logE("dataGolonganUser", "" + handbookActivity.datamembership.getClassId());
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jPosition = jArr.getJSONObject(i);
                                DataHandbookServer handbookServer = gson.fromJson(jPosition.toString(), DataHandbookServer.class);
                                See.logE("dataPolicyNo", "" + handbookServer.getPolicyno());
                                See.logE("dataGolongan", "" + handbookServer.getClassId());

                                String dataGolonganUser = handbookActivity.datamembership.getClassId();
                                String dataGolonganData = "" + handbookServer.getClassId();
                                See.logE("dataGolonganData", "" + dataGolonganData);
                                // Example: the member has policy "P1" and class "A". An entry with
                                // policyno "P1" and classId "a" is kept, because the class is
                                // compared ignoring case. An entry with policyno "P2" is dropped,
                                // because the policy number must match exactly. The class id is
                                // turned into text first, so a missing one becomes "null".
                                if (handbookActivity.datamembership.getPolicyNo().equals(handbookServer.getPolicyno())
                                        && dataGolonganUser.equalsIgnoreCase(dataGolonganData)) {
                                    dataHandbooks.add(handbookServer);
                                }
                            }
                            Log.e("dataHandbooks", "" + dataHandbooks.size());
                            // When every entry is filtered out, the not-found panel appears, but
                            // the empty list is still bound below and refresh stays blocked.
                            if (dataHandbooks.size() == 0) {
                                setVisibleDataNotFound();
                            }
                            // A NullPointerException while binding is printed and swallowed,
                            // leaving the list view as it was.
                            try {
                                initAdapter(dataHandbooks);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            setVisibleDataNotFound();
                            isTouchRefresh = false;
                            finalPbLoading.setVisibility(View.GONE);
                        }
                    } catch (IOException e) {
                        isTouchRefresh = false;
                        finalPbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        isTouchRefresh = false;
                        finalPbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                        e.printStackTrace();
                    }
                } else {
                    finalPbLoading.setVisibility(View.GONE);
                    // When isTokenExpired accepts the status code, this fragment shows no panel
                    // and leaves the gate untouched. The activity's check handles that case.
                    if(!handbookActivity.isTokenExpired(response.code())){
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the retry dialog instead of the not-found panel. Any
                // exception thrown while building that dialog is printed and ignored.
                finalPbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call replaces the adapter. The click listener reads the fragment's dataHandbooks field
     * rather than this parameter; getData passes that same list, so the two agree.
     */
    public void initAdapter(List<DataHandbookServer> dataHandbooks) {
        adapterHandbook = new AdapterHandbookServer(getActivity(), dataHandbooks);
        list_item.setAdapter(adapterHandbook);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DataHandbookServer dataAdapterHandbook = Handbook_Lippo_Fragment.this.dataHandbooks.get(position);
                str_title = dataAdapterHandbook.getFileName();
                // A null or empty file name only shows the handbook-empty toast.
                if (dataAdapterHandbook.getFileName() != null && !dataAdapterHandbook.getFileName().equals("")) {
                    String vAttachmentNameShow = dataAdapterHandbook.getFileName();
                    String replace = vAttachmentNameShow.replace(vAttachmentNameShow, ".pdf");
                    String str_filename = vAttachmentNameShow + "(" + DBS.with(getActivity()).getEmailLogin() + ")" + ".pdf";

                    File f1 = new File(getActivity().getCacheDir() + File.separator + str_filename);
                    Log.e("str_filename", "" + str_filename);

                    File f = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), "Example Wellness");
                    File file = new File(f.getPath() + File.separator + str_filename);

                    // Both targets are checked against their folders on canonical paths, so a name
                    // that resolves outside them, for example through "../", is refused with the
                    // handbook-empty toast.
                    if (!isInsideDir(getActivity().getCacheDir(), f1) || !isInsideDir(f, file)) {
                        See.toast(getActivity(), getString(R.string.handbook_empty));
                        return;
                    }

                    Uri data = Uri.fromFile(file);

                    String ext = TabActivity.Companion.getMimeType(dataAdapterHandbook.getFileName());

                    Log.e("ext", "" + ext);
                    Log.e("data", "" + data);
                    Log.e("vAttachmentNameShow", "" + vAttachmentNameShow);
                    Log.e("replace", "" + replace);

                    // An existing Downloads copy is opened as is, and the entry's file content is
                    // not decoded. A server file that changed under the same name therefore keeps
                    // showing the old copy.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        String str_uri = String.valueOf(uri);

                        Intent i = new Intent(getActivity(), DetailHandbookLippoActivity.class);
                        i.putExtra("str_uri", str_uri);
                        i.putExtra("str_title", dataAdapterHandbook.getFileName());
                        startActivity(i);
                        handbookActivity.setOveridePendingTransisi(handbookActivity);

                    } else {
                        try {
                            // Decodes the base64 content, overwriting the cache file. Malformed
                            // base64 throws an IllegalArgumentException, which the final catch
                            // prints without telling the user anything.
                            try (FileOutputStream fos = new FileOutputStream(f1)) {
                                Log.e("filebin", "" + dataAdapterHandbook.getFileBin());
                                fos.write(android.util.Base64.decode(dataAdapterHandbook.getFileBin(), Base64.NO_WRAP));
                            }

                            Uri uri1 = Uri.fromFile(f1);
                            // The cache file is passed on as a file URI because
                            // copyFileToDownloads reads it through uri.getPath().
                            File file_Handbook = copyFileToDownloads(uri1, str_filename);
                            Log.e("file_Handbook", "" + file_Handbook);

                            Uri uri = Uri.fromFile(file_Handbook);
                            String str_uri = String.valueOf(uri);
                            Log.e("str_uri", "" + str_uri);

                            Intent i = new Intent(getActivity(), DetailHandbookLippoActivity.class);
                            i.putExtra("str_uri", str_uri);
                            i.putExtra("str_title", dataAdapterHandbook.getFileName());
                            startActivity(i);
                            handbookActivity.setOveridePendingTransisi(handbookActivity);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    See.toast(getActivity(), getString(R.string.handbook_empty));
                }
            }
        });
    }

    /**
     * Creates the folder under Downloads with a single mkdir, refuses names that resolve outside
     * it by throwing an IOException, and copies the whole source into the named file, replacing
     * any earlier content. The source URI must be a file URI, since its path is opened directly as
     * a local file.
     */
    public File copyFileToDownloads(Uri uri, String mFileName) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "Example Wellness");
        if (!file.exists()) {
            file.mkdir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());


        Log.e("file", "" + new File(file.getPath() + File.separator + mFileName));

        File destinationFile = new File(file.getPath() + File.separator + mFileName);
        if (!isInsideDir(file, destinationFile)) {
            throw new IOException("Invalid file name: " + mFileName);
        }

        try (FileInputStream fis = new FileInputStream(new File(uri.getPath()));
             FileOutputStream fos = new FileOutputStream(destinationFile)) {

            FileChannel src = fis.getChannel();
            // transferTo moves the data between the two channels without an intermediate buffer.
            // Both streams close when the try block ends, even on error.
            FileChannel dst = fos.getChannel();

            //source to dest
            src.transferTo(0, src.size(), dst);
        }

        return destinationFile;
    }

    /**
     * Retry prompt for network failures. Exit dismisses it and backs out of the activity; retry
     * dismisses it and runs createJSON again with the main spinner.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so back or an outside tap cannot close it; the user must choose one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        final CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(handbookActivity.getBOLD());
        tv_Sure.setTypeface(handbookActivity.getREGUlAR());
        tv_Content.setTypeface(handbookActivity.getREGUlAR());
        tv_Cancel.setTypeface(handbookActivity.getREGUlAR());

        // The attributes are applied after setContentView so the dialog spans the screen width and
        // sizes its height to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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
                createJSON(pbLoading);
            }
        });
        dialog.show();
    }

    /**
     * Hides the refresh card and shows the error panel. The adapter is not cleared, so rows from
     * an earlier load stay bound.
     */
    public void setVisibleDataNotFound() {
        cvRefresh.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Both paths are made canonical, which resolves ".." and symlinks, and a separator is appended
     * to the base before the prefix test. So "/d/Example Wellness2/x" does not count as inside
     * "/d/Example Wellness". The folder itself also fails the test, and an IOException while
     * resolving returns false.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
