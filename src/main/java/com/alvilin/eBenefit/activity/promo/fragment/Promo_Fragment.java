/*
 * Loads the signed-in user's promo list through a Retrofit call keyed by the email stored in DBS,
 * fills a ListView with the parsed DataPromo items and opens DetailPromoActivity for a tapped
 * item. A load starts on every onResume, on every value the host TabActivity's renew LiveData
 * emits, and on a tap of the refresh view while a network is connected. getData shows the loader
 * it is given and reads the JSON envelope. It then binds the list, shows the error view, retries
 * after a token renewal, or offers a retry dialog when the network call fails. dataPromos and
 * isTouchRefresh are shared between these paths and the click listeners.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.promo.DetailPromoActivity;
import com.alvilin.eBenefit.activity.promo.TabActivity;
import com.alvilin.eBenefit.adapter.promo.AdapterPromoFragment;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.promo.DataPromo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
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

public class Promo_Fragment extends Fragment {
    TabActivity tabActivity;
    ListView list_item;
    AdapterPromoFragment adapterMembership;
    MKLoader pb_Loading, pbLoadingSomething;

    /**
     * Blocks refresh taps while true. It becomes true when a refresh tap starts a load or when a
     * load returns rows. It becomes false after an empty result, an error or a failure, so the
     * refresh view can only retry after something went wrong.
     */
    boolean isTouchRefresh = false;
    LinearLayout vRefresh;
    LinearLayout lParentSomethingWrong;

    String str_from = "Fragment";

    /**
     * The same list object is passed to the adapter in initAdapter, so ListView positions index
     * straight into it.
     */
    List<DataPromo> dataPromos = new ArrayList<>();

    public Promo_Fragment() {
        // Required empty public constructor
    }

    public static Promo_Fragment newInstance() {
        return new Promo_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);

        // The host must be a TabActivity, or this cast throws ClassCastException. The fragment
        // relies on it for the view model, the JSON helper, token checks and fonts.
        tabActivity = (TabActivity) getActivity();

        lParentSomethingWrong = rootView.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = rootView.findViewById(R.id.pbLoadingSomething);
        vRefresh = rootView.findViewById(R.id.vRefresh);
        vRefresh.setOnClickListener(view -> {
            if (!isTouchRefresh) {
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // ConnectivityManager network types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. A
                // refresh runs only when one of them is connected; with no connection the tap does
                // nothing.
                NetworkInfo mobileInfo = cm.getNetworkInfo(0);
                NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

                    isTouchRefresh = true;
                    // Refresh loads use the pbLoadingSomething loader instead of the main
                    // pb_Loading.
                    getData(pbLoadingSomething);
                }
            }
        });

        list_item = rootView.findViewById(R.id.list_item);
        pb_Loading = rootView.findViewById(R.id.pb_Loading);

        // Registers the renew observer once per created view. onResume also loads, so a resume and
        // a renewal each send their own request.
        observeData();

        return rootView;
    }

    private void hitApi() {
        getData(pb_Loading);
    }

    private void observeData() {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        // The emitted Boolean is ignored, so any value, including one the LiveData already holds
        // when observation starts, triggers a reload.
        tabActivity.getViewModelBase().isRenewSuccess().observe(getViewLifecycleOwner(), aBoolean -> hitApi());
    }

    private void getData(MKLoader pb_Loading) {
        // The list stays hidden while loading and is shown again only once a successful HTTP
        // response arrives.
        setVisibleGone();
        pb_Loading.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClientWithHeader(getActivity());


        Gson gson = new Gson();
        String email = DBS.with(getActivity()).getEmail();
        Call<ResponseBody> call = apiService.userPromo(email);
        Log.e("email", "" + email);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a successful HTTP response the list is shown first. An api_status of 1 with
                // rows fills and binds the list. A status of 1 with an empty data array shows the
                // error view. Any other status goes to the token renewal check.
                if (response.isSuccessful()) {
                    try {
                        setVisibleList();
                        String responsew = response.body().string();
                        JSONObject mainObject = new JSONObject(responsew);
                        Log.e("response_promo", responsew);
                        // Clearing the shared list and notifying the current adapter drops the old
                        // rows, even when this response turns out empty or carries another status.
                        dataPromos.clear();
                        if (adapterMembership != null) adapterMembership.notifyDataSetChanged();
                        String message = mainObject.getString("api_message");
                        int status = tabActivity.getInt(mainObject, "api_status");
                        if (status == 1) {
                            JSONArray transactionList = mainObject.getJSONArray("data");
                            // For example, a data array of three objects gives three DataPromo
                            // rows and sets isTouchRefresh to true. A data array of [] shows the
                            // error view and re-enables refresh.
                            if (transactionList.length() != 0) {
                                isTouchRefresh = true;
                                pb_Loading.setVisibility(View.GONE);
                                for (int i = 0; i < transactionList.length(); i++) {
                                    JSONObject article = transactionList.getJSONObject(i);
                                    DataPromo detail_promos = gson.fromJson(article.toString(), DataPromo.class);
                                    dataPromos.add(detail_promos);
                                }

                                try {
                                    // A new adapter is built on each load and replaces the
                                    // previous one on the ListView.
                                    initAdapter(dataPromos);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pb_Loading.setVisibility(View.GONE);
                            }
                        } else {
                            // Stops when the fragment is no longer attached, because the renewal
                            // check and the Toast below need an activity.
                            if (getActivity() == null) return;
                            // When the host reports a token renewal for this body, the request is
                            // sent again with the same loader. Otherwise refresh is re-enabled and
                            // api_message is shown as a Toast.
                            if (tabActivity.isRenewTokenBase(mainObject, getActivity())) {
                                getData(pb_Loading);
                            } else {
                                isTouchRefresh = false;
                                pb_Loading.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        // A body that cannot be read, is not JSON, or lacks api_message (or data
                        // when the status is 1) ends here and shows the error view.
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pb_Loading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    }
                } else {
                    isTouchRefresh = false;
                    pb_Loading.setVisibility(View.GONE);
                    // For an unsuccessful HTTP code the error view is shown, unless the host's
                    // isTokenExpired treats the code as an expired token.
                    if (!tabActivity.isTokenExpired(response.code())) {
                        setVisibleDataNotFound();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isTouchRefresh = false;
                pb_Loading.setVisibility(View.GONE);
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
        // Reloads whenever the fragment resumes, for example after returning from
        // DetailPromoActivity.
        hitApi();
    }

    public void initAdapter(final List<DataPromo> listGroup) {
        adapterMembership = new AdapterPromoFragment(getActivity(), listGroup);
        list_item.setAdapter(adapterMembership);

        list_item.setOnItemClickListener((adapterView, view, i, l) -> {
            // Reads from dataPromos rather than the listGroup argument. These are the same list
            // when initAdapter is called from getData.
            DataPromo dataSelected = dataPromos.get(i);
            Intent intent = new Intent(getActivity(), DetailPromoActivity.class);
            // The detail screen receives the item as Gson JSON under "json" and str_from under
            // "from".
            intent.putExtra("json", new Gson().toJson(dataSelected));
            intent.putExtra("from", str_from);
            startActivity(intent);
        });
    }

    public void setVisibleGone() {
        list_item.setVisibility(View.GONE);
    }

    public void setVisibleList() {
        list_item.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void dialogFailure() {
        // The dialog is not cancelable, so the user must choose. The cancel card dismisses it and
        // calls the host's onBackPressed; the sure card dismisses it and reloads with the main
        // loader.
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
                getData(pb_Loading);
            }
        });
        dialog.show();
    }

    public void setVisibleDataNotFound() {
        // Only shows the error view; the list keeps its own visibility.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }
}
