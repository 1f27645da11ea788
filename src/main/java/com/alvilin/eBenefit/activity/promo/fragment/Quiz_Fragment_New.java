/*
 * Loads the signed-in user's quiz list from the server, shows it in an expanded list and opens a
 * detail screen for a tapped item. A load starts on every resume, on each emission of the host
 * activity's renew-success data, and from the refresh view when mobile or wifi is connected.
 * getData shows the spinner it is given, parses "api_status" and "data", then rebuilds dataQuizs
 * and the adapter. A non-1 status may renew the token and retry, an HTTP error shows the not-found
 * panel, and a transport failure opens a retry dialog. The isTouchRefresh flag is shared by the
 * refresh handler and every outcome path.
 */
package com.alvilin.eBenefit.activity.promo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.promo.TabActivity;
import com.alvilin.eBenefit.activity.quiz_custom.new_description.DescriptionNewDetailQuizActivity;
import com.alvilin.eBenefit.adapter.quiz.AdapterQuizFragment;
import com.alvilin.eBenefit.adapter.quiz.AdapterQuizWinner;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.ExpandListView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Quiz_Fragment_New extends Fragment {
    TabActivity tabActivity;
    ExpandListView list_item;
    MKLoader pb_Loading;
    LinearLayout lParentSomethingWrong, vRefresh;
    /**
     * While true, taps on vRefresh are ignored. It is set on a tap and after a non-empty load, and
     * cleared on an empty result, an error or a failure, so refresh only works while the last
     * outcome was empty or failed.
     */
    boolean isTouchRefresh = false;
    MKLoader pbLoadingSomething;
    AdapterQuizFragment adapterQuizFragment;
    AdapterQuizWinner adapterQuizWinner;
    String str_quiz = "Fragment";
    /**
     * One list instance is filled by getData, handed to the adapter, size-checked by setDataEmpty
     * and indexed by the item click handler.
     */
    List<DataQuiz> dataQuizs = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_quiz_new, container, false);

        // The cast requires the host to be a TabActivity, which then supplies the view model,
        // status parsing, token checks and fonts.
        tabActivity = (TabActivity) Quiz_Fragment_New.this.getActivity();
        list_item = view.findViewById(R.id.list_item);
        pb_Loading= view.findViewById(R.id.pb_Loading);
        lParentSomethingWrong= view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething= view.findViewById(R.id.pbLoadingSomething);
        vRefresh= view.findViewById(R.id.vRefresh);
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isTouchRefresh){
                    // The refresh path passes its own spinner, pbLoadingSomething, not the main
                    // pb_Loading used by onResume and the observer.
                    ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        // Set before the request so repeated taps cannot queue more loads; cleared
                        // again on any error, failure or empty result.
                        isTouchRefresh =true;
                        getData(pbLoadingSomething);
                    }
                }

            }
        });


        // Registered with the view lifecycle owner, so updates arrive only while this fragment's
        // view exists.
        observeData();

        return view;
    }
    private void hitApi(){
        getData(pb_Loading);
    }
    private void observeData() {
        // The emitted value is ignored; any emission triggers a full reload with the main spinner.
        tabActivity.getViewModelBase().isRenewSuccess().observe(getViewLifecycleOwner(), s -> {
            hitApi();
        });
    }
    /**
     * The loader argument decides which spinner is shown and later hidden. The stored email is the
     * only request parameter.
     */
    private void getData(MKLoader loading){
        loading.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClientWithHeader(getActivity());
        Gson gson = new Gson();
        String email = DBS.with(getActivity()).getEmail();
        Call<ResponseBody> call = apiInterface.userQuiz(email);
        Log.e("email", "" + email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String resp = response.body().string();
                        JSONObject jObj = new JSONObject(resp);
                        Log.e("response_quiz",resp);
                        String message = jObj.getString("api_message");
                        // The status is read through the activity's helper, and only the value 1
                        // counts as success.
                        int status = tabActivity.getInt(jObj,"api_status");

                        if (status == 1){
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            // Cleared before refilling, so items from an earlier load never mix
                            // with new ones.
                            dataQuizs.clear();
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                DataQuiz dataQuiz = gson.fromJson(object.toString(),
                                        DataQuiz.class);
                                dataQuizs.add(dataQuiz);

                            }
                            // A NullPointerException while building the adapter is printed and
                            // dropped, so the spinner below is still hidden.
                            try {
                                initAdapter(dataQuizs);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }

                            // The result is unused; a response without a "winner" array yields
                            // null here.
                            jObj.optJSONArray("winner");

                            loading.setVisibility(View.GONE);
                        }else {
                            loading.setVisibility(View.GONE);
                            isTouchRefresh = false;
                            // The spinner is already hidden and the flag cleared, so a detached
                            // fragment simply stops here with no toast and no renewal.
                            if (getActivity() == null) return;
                            // When the activity reports a renewed token, the same request is sent
                            // again with the same spinner. Otherwise the server's api_message is
                            // shown.
                            if (tabActivity.isRenewTokenBase(jObj, getActivity())){
                                getData(loading);
                            }else {
                                Toast.makeText(getActivity(),
                                        message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        showLoadError(loading);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoadError(loading);
                    }
                }else {
                    isTouchRefresh = false;
                    loading.setVisibility(View.GONE);
                    // When the response code counts as an expired token, nothing more happens
                    // here: no panel and no toast.
                    if (!tabActivity.isTokenExpired(response.code())) {
                        setVisibleDataNotFound();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity()
                                            .getString(R.string.label_something_wrong_server)
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.setVisibility(View.GONE);
                isTouchRefresh = false;
                // Any exception thrown while building or showing the dialog is printed and
                // dropped.
                try {
                    dialogFailure();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public void initAdapter(List<DataQuiz> dataQuiz){
        // A new adapter is built on every load over the same list, and the click listener below is
        // replaced each time.
        adapterQuizFragment = new AdapterQuizFragment(getActivity(), dataQuiz);
        list_item.setAdapter(adapterQuizFragment);
        list_item.setExpanded(true);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes dataQuizs directly, which assumes list rows map one-to-one
                // onto that list. Both branches start the same detail activity with the item
                // serialized by Gson under the key "json".
                DataQuiz string = dataQuizs.get(i);
                if (string.getSurveyResult() != null && string.getSurveyResult().size() != 0
                        && !string.getSurveyResult().equals("") ) {
                    Intent intent = new Intent(getActivity(), DescriptionNewDetailQuizActivity.class);
                    intent.putExtra("json", new Gson().toJson(string));
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(getActivity(), DescriptionNewDetailQuizActivity.class);
                intent.putExtra("json", new Gson().toJson(string));
                startActivity(intent);

            }
        });
        // Runs after the adapter is set, to choose between the list and the not-found panel.
        setDataEmpty();
    }
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by back or by touching outside, so the user must pick
        // exit or retry.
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
        tv_Title.setTypeface(tabActivity.getBOLD());
        tv_Sure.setTypeface(tabActivity.getREGUlAR());
        tv_Content.setTypeface(tabActivity.getREGUlAR());
        tv_Cancel.setTypeface(tabActivity.getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's current attributes are copied first, so only width and height change; the
        // dialog spans the screen width and wraps its content height.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit also asks the host activity to go back, leaving this screen.
                tabActivity.onBackPressed();

            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
              // Retry always uses the main spinner, even when the failed load came from the
              // refresh view.
              getData(pb_Loading);

            }
        });
        dialog.show();
    }
    /**
     * For example, 0 items shows the panel and clears the flag so a refresh tap can load again.
     * With 3 items the list shows, the panel hides and the flag blocks refresh taps.
     */
    public void setDataEmpty() {
        if (dataQuizs.size() == 0) {
            setVisibleDataNotFound();
            isTouchRefresh = false;
        } else {
            list_item.setVisibility(View.VISIBLE);
            lParentSomethingWrong.setVisibility(View.GONE);
            isTouchRefresh = true;
        }
    }
    public void setVisibleDataNotFound(){
        // Only the panel is made visible; the list keeps whatever it showed before.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }
    /**
     * Used for IO and JSON errors while reading a successful response: hides the given spinner,
     * re-enables refresh and shows the panel.
     */
    private void showLoadError(MKLoader loading){
        loading.setVisibility(View.GONE);
        isTouchRefresh = false;
        setVisibleDataNotFound();
    }
    public static Quiz_Fragment_New newInstance(){
        // No arguments bundle is set; all data comes from the network load.
        return  new Quiz_Fragment_New();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the detail activity, so the list
        // reflects the latest server state.
        hitApi();
    }
}
