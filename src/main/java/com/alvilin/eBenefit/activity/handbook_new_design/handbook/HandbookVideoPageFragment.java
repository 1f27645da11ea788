/*
 * Loads the handbook video list from the API and shows it in a RecyclerView. onCreateView binds
 * the views, installs the refresh tap handler and starts the first fetch with the main loader.
 * getDataVideo enqueues a Retrofit call and parses the body by hand, reading api_message,
 * api_status and the data array. It turns each element into a HandbookVideo in the shared
 * listData, then rebuilds the adapter through initAdapter. An HTTP error or a body that cannot be
 * read or parsed shows the lParentSomethingWrong panel. A transport failure opens dialogFailure,
 * whose retry card fetches again.
 */
package com.alvilin.eBenefit.activity.handbook_new_design.handbook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.handbook_new_design.TabHandbookActivity;
import com.alvilin.eBenefit.adapter.handbook.HandbookVideoAdapter;
import com.alvilin.eBenefit.model.handbook_video.HandbookVideo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandbookVideoPageFragment extends Fragment {

    RecyclerView rvListVideo;
    MKLoader pbLoading;
    LinearLayout vRefresh;
    Loading pLoading;
    TabHandbookActivity tabHandbookActivity;
    LinearLayout lParentSomethingWrong;
    MKLoader pbLoadingSomething;

    /**
     * Gates refresh taps. It is set when a refresh starts or when data arrives, and cleared on an
     * empty list, a non-1 api_status, a parse error or an HTTP error. onFailure leaves it as it
     * was.
     */
    boolean isTouchRefresh = false;
    HandbookVideoAdapter handbookVideoAdapter;
    /**
     * One list shared with each adapter built by initAdapter. It is cleared and refilled in place
     * by every successful response.
     */
    ArrayList<HandbookVideo> listData = new ArrayList<>();


    public HandbookVideoPageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handbook_video_page, container, false);
        pLoading = new Loading(getActivity());
        pbLoading = view.findViewById(R.id.pbLoading);
        rvListVideo = view.findViewById(R.id.rvListVideo);
        tabHandbookActivity = (TabHandbookActivity) getActivity();
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);

        // A tap only counts while isTouchRefresh is false. After an empty list it is false, so a
        // tap reloads. After data arrives it is true, so taps are ignored.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouchRefresh == false) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A device without mobile or Wi-Fi hardware returns null for that network type
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                    // With neither mobile nor Wi-Fi connected the tap is dropped silently: no
                    // loader, no message, flag unchanged.
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                            || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        // Raised before the request goes out, so further taps are ignored while it
                        // is in flight.
                        isTouchRefresh = true;
                        // A refresh shows pbLoadingSomething, not the main pbLoading used by the
                        // first load and the dialog retry.
                        getDataVideo(pbLoadingSomething);
                    }
                }
            }
        });

        getDataVideo(pbLoading);
        return view;
    }

    /**
     * Shows pbLoad and fetches the list. Every callback path hides pbLoad again.
     */
    public void getDataVideo(MKLoader pbLoad) {
        pbLoad.setVisibility(View.VISIBLE);
        // Retrofit on Android runs these callbacks on the main thread, which is why they touch
        // views directly.
        ApiInterface apiInterface = ApiClient.getClientCrocodicApi(getActivity());
        Gson gson = new Gson();
        Call<ResponseBody> call = apiInterface.getHandbookVideo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoad.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once; a read error is handled by the
                        // IOException branch below.
                        String stringJson = response.body().string();
                        JSONObject objectResponse = new JSONObject(stringJson);
                        Log.e("response_handbook_video", stringJson);
                        JSONArray jsonArray;
                        JSONObject objectResult;
                        // Cleared before the status is checked, so any response that gets this far
                        // leaves listData with only its own items or none. A parse error partway
                        // through the loop leaves it partly filled.
                        listData.clear();
                        // A missing key throws JSONException, which shows the not-found panel.
                        String api_message = objectResponse.getString("api_message");
                        int api_status = objectResponse.getInt("api_status");
                        // Example: api_status 0 leaves the panel and adapter as they were, only
                        // shows api_message as a toast and lowers the flag so refresh works again.
                        if (api_status == 1) {
                            jsonArray = objectResponse.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                isTouchRefresh = false;
                                pbLoad.setVisibility(View.GONE);
                                See.toast(getActivity(), api_message);
                            } else {
                                // Raised so later refresh taps do nothing while the list is shown.
                                isTouchRefresh = true;
                                pbLoad.setVisibility(View.GONE);
                                lParentSomethingWrong.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    objectResult = jsonArray.getJSONObject(i);
                                    // Each element is re-serialised and mapped by Gson; how the
                                    // fields match is set by HandbookVideo.
                                    HandbookVideo handbookVideo = gson.fromJson(objectResult.toString(), HandbookVideo.class);
                                    listData.add(handbookVideo);
                                }
                                try {
                                    // A NullPointerException while building the adapter is logged,
                                    // and the fetched items stay in listData without being shown.
                                    initAdapter();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            isTouchRefresh = false;
                            See.toast(getActivity(), api_message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    }
                } else {
                    isTouchRefresh = false;
                    setVisibleDataNotFound();
                    pbLoad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure leaves isTouchRefresh unchanged. Building the dialog can throw, for
                // instance from getResources once the fragment is detached, so any exception is
                // only logged.
                pbLoad.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void initAdapter() {
        // A new adapter is made on every call and given the shared listData plus the host
        // activity.
        handbookVideoAdapter = new HandbookVideoAdapter(getActivity(), listData, tabHandbookActivity);
        rvListVideo.setAdapter(handbookVideoAdapter);
        rvListVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not pass nested scroll events to its parents.
        rvListVideo.setNestedScrollingEnabled(false);
    }

    /**
     * Same dialog as the page fragment's, except that the label_ulangi card here fetches again.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(tabHandbookActivity.getBOLD());
        tv_Sure.setTypeface(tabHandbookActivity.getREGUlAR());
        tv_Content.setTypeface(tabHandbookActivity.getREGUlAR());
        tv_Cancel.setTypeface(tabHandbookActivity.getREGUlAR());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tabHandbookActivity.onBackPressed();

            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses the main pbLoading loader and does not touch isTouchRefresh.
                getDataVideo(pbLoading);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only shows the panel. It is hidden again when data arrives.
     */
    public void setVisibleDataNotFound() {
        // Hidden again only in the branch where a non-empty data array arrives.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

}
