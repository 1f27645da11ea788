/*
 * Loads the user's quizzes and quiz winners from one Retrofit response keyed by the email stored
 * in DBS, and binds them to two ExpandListView lists. A tapped quiz opens
 * DescriptionNewDetailQuizActivity; a tapped winner opens DetailQuizAnswerActivity. Loads start on
 * every onResume, on every value of the host TabActivity's renew LiveData, and on a refresh tap
 * while a network is connected. getData fills and binds dataQuizs, then fills and binds
 * dataWinners, and the winner binding ends in setDataEmpty. setDataEmpty chooses between showing
 * the lists and the error view and sets isTouchRefresh. A failed network call offers a retry
 * dialog.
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
import com.alvilin.eBenefit.activity.promo.DetailQuizAnswerActivity;
import com.alvilin.eBenefit.activity.promo.TabActivity;
import com.alvilin.eBenefit.activity.quiz_custom.new_description.DescriptionNewDetailQuizActivity;
import com.alvilin.eBenefit.adapter.quiz.AdapterQuizFragment;
import com.alvilin.eBenefit.adapter.quiz.AdapterQuizWinner;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.model.quiz.winner.DataWinner;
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

public class Quiz_Fragment extends Fragment {
    TabActivity tabActivity;
    ExpandListView list_item, listitem_winner;
    AdapterQuizFragment adapterQuizFragment;
    AdapterQuizWinner adapterQuizWinner;
    MKLoader pb_Loading, pbLoadingSomething;

    /**
     * Blocks refresh taps while true. setDataEmpty sets it true when either list has rows. Errors,
     * network failures and two empty lists set it false.
     */
    boolean isTouchRefresh = false;
    LinearLayout vRefresh;
    LinearLayout lParentSomethingWrong;

    String str_quiz = "Fragment";

    /**
     * Both lists are handed to their adapters as they are, so tap positions index straight into
     * them.
     */
    List<DataQuiz> dataQuizs = new ArrayList<>();
    List<DataWinner> dataWinners = new ArrayList<>();

    public Quiz_Fragment() {
        // Required empty public constructor
    }

    public static Quiz_Fragment newInstance() {
        return new Quiz_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        // The host must be a TabActivity, or this cast throws ClassCastException. The view model,
        // token check and fonts all come from it.
        tabActivity = (TabActivity) getActivity();
        list_item = rootView.findViewById(R.id.list_item);
        listitem_winner = rootView.findViewById(R.id.listitem_winner);
        pb_Loading = rootView.findViewById(R.id.pb_Loading);
        lParentSomethingWrong = rootView.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = rootView.findViewById(R.id.pbLoadingSomething);

        vRefresh = rootView.findViewById(R.id.vRefresh);
        vRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(isTouchRefresh==false){
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // ConnectivityManager network types 0 and 1 are TYPE_MOBILE and TYPE_WIFI.
                    // With neither connected, the tap does nothing.
                    NetworkInfo mobileInfo = cm.getNetworkInfo(0);
                    NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        //connected to internet
                        isTouchRefresh = true;
                        // Refresh loads use the pbLoadingSomething loader instead of the main
                        // pb_Loading.
                        getData(pbLoadingSomething);
                    }
                }
            }
        });

        observeData();

        return rootView;
    }

    private void hitApi() {
        getData(pb_Loading);
    }

    private void observeData() {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        // The Boolean is ignored, so every emission, including a value already held when
        // observation starts, reloads the lists.
        tabActivity.getViewModelBase().isRenewSuccess().observe(getViewLifecycleOwner(), aBoolean -> hitApi());
    }

    /**
     * The response is read without any api_status value. The body must hold both "data" and
     * "winner" arrays, or getJSONArray throws JSONException, which shows the error view.
     */
    private void getData(MKLoader pbLoading) {
        // Only the given loader is shown. The lists keep their current visibility while the
        // request runs, and this request uses ApiClient.getClient.
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getActivity());
        Gson gson = new Gson();
        String email = DBS.with(getActivity()).getEmail();
        Call<ResponseBody> call = apiService.userQuiz(email);
        Log.e("email", "" + email);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responsew = response.body().string();
                        JSONObject mainObject = new JSONObject(responsew);
                        Log.e("response_quiz", responsew);
                        // Each list is cleared just before it is refilled, so loads from onResume
                        // and from the renew observer replace the lists instead of appending.
                        mainObject.getString("api_message");
                        // The api_message value read above is discarded, but a body without it
                        // still throws JSONException and shows the error view.
                        JSONArray transactionList = mainObject.getJSONArray("data");
                        dataQuizs.clear();
                        for (int i = 0; i < transactionList.length(); i++) {
                            JSONObject article = transactionList.getJSONObject(i);
                            DataQuiz detail_data = gson.fromJson(article.toString(), DataQuiz.class);
                            dataQuizs.add(detail_data);
                        }
                        try {
                            // The quiz list is bound before "winner" is read. If "winner" is
                            // missing, this list stays bound and the catch below hides the loader.
                            initAdapter(dataQuizs);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        JSONArray transactionlistWinner = mainObject.getJSONArray("winner");
                        // The main or refresh loader is hidden only once the "winner" array has
                        // been read.
                        pbLoading.setVisibility(View.GONE);
                        dataWinners.clear();
                        for (int i = 0; i < transactionlistWinner.length(); i++) {
                            JSONObject winner = transactionlistWinner.getJSONObject(i);
                            DataWinner detail_dataWinner = gson.fromJson(winner.toString(), DataWinner.class);
                            dataWinners.add(detail_dataWinner);
                        }
                        try {
                            // initAdapterWinner ends in setDataEmpty, so the visibility of the
                            // lists and the error view is decided only after both lists are
                            // refilled.
                            initAdapterWinner(dataWinners);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    }
                } else {
                    // An unsuccessful HTTP code shows the error view and a generic Toast, unless
                    // the host's isTokenExpired treats the code as an expired token. The Toast is
                    // skipped when the fragment is detached.
                    isTouchRefresh = false;
                    pbLoading.setVisibility(View.GONE);
                    if (!tabActivity.isTokenExpired(response.code())) {
                        setVisibleDataNotFound();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isTouchRefresh = false;
                pbLoading.setVisibility(View.GONE);
                try {
                    // Building the dialog uses the activity and resources, which throw when the
                    // fragment is detached, so any exception here is caught and logged.
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both lists whenever the fragment resumes, for example after returning from a
        // quiz or winner screen.
        hitApi();
    }

    public void initAdapter(final List<DataQuiz> listGroups) {
        // A new adapter replaces the previous one on each load.
        adapterQuizFragment = new AdapterQuizFragment(getActivity(), listGroups);
        list_item.setAdapter(adapterQuizFragment);
        list_item.setExpanded(true);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to dataQuizs because the adapter holds the same list. Every
                // quiz opens DescriptionNewDetailQuizActivity with the item as Gson JSON under
                // "json", without a "from" extra.
                DataQuiz dataSelected = dataQuizs.get(position);

                if(dataSelected.getSurveyResult()!=null && dataSelected.getSurveyResult().size()!=0 && !dataSelected.getSurveyResult().equals("")){
                    Intent intent = new Intent(getActivity(), DescriptionNewDetailQuizActivity.class);
                    intent.putExtra("json", new Gson().toJson(dataSelected));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), DescriptionNewDetailQuizActivity.class);
                    intent.putExtra("json", new Gson().toJson(dataSelected));
                    startActivity(intent);
                }

            }
        });
    }

    public void initAdapterWinner(final List<DataWinner> dataWinnerList) {
        adapterQuizWinner = new AdapterQuizWinner(getActivity(), dataWinnerList);
        listitem_winner.setAdapter(adapterQuizWinner);
        listitem_winner.setExpanded(true);
        listitem_winner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index dataWinners, the same list handed to AdapterQuizWinner from
                // getData. The winner is sent as Gson JSON under "json", with str_quiz under
                // "from".
                DataWinner dataSelected = dataWinners.get(position);
                Intent intent = new Intent(getActivity(), DetailQuizAnswerActivity.class);
                intent.putExtra("json", new Gson().toJson(dataSelected));
                intent.putExtra("from", str_quiz);
                startActivity(intent);
            }
        });
        // Runs last in a successful load, after both lists hold the new rows.
        setDataEmpty();
    }

    public void dialogFailure() {
        // The dialog is not cancelable. The cancel card dismisses it and calls the host's
        // onBackPressed; the sure card dismisses it and reloads.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_msg = dialog.findViewById(R.id.tv_Content);
        TextView tv_title = dialog.findViewById(R.id.tv_Title);
        TextView tv_cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tv_sure.setText(getResources().getString(R.string.label_ulangi));
        tv_cancel.setText(getResources().getString(R.string.label_keluar));

        tv_msg.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_title.setTypeface(tabActivity.getBOLD());
        tv_sure.setTypeface(tabActivity.getREGUlAR());
        tv_msg.setTypeface(tabActivity.getREGUlAR());
        tv_cancel.setTypeface(tabActivity.getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starting from the window's current attributes keeps its other settings, while the width
        // becomes MATCH_PARENT and the height WRAP_CONTENT.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tabActivity.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A retry always uses the main loader, even when the failed load began from a
                // refresh tap.
                getData(pb_Loading);
            }
        });
        dialog.show();
    }

    public void setDataEmpty() {
        // For example, 0 quizzes and 2 winners shows both lists, hides the error view and sets
        // isTouchRefresh to true, which blocks refresh taps. 0 quizzes and 0 winners shows the
        // error view and re-enables refresh.
        if (dataQuizs.size() == 0 && dataWinners.size() == 0) {
            setVisibleDataNotFound();
            isTouchRefresh = false;
        } else {
            list_item.setVisibility(View.VISIBLE);
            listitem_winner.setVisibility(View.VISIBLE);
            lParentSomethingWrong.setVisibility(View.GONE);
            isTouchRefresh = true;

        }
    }

    public void setVisibleDataNotFound() {
        // Only shows the error view; both lists keep their current visibility.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }
}
