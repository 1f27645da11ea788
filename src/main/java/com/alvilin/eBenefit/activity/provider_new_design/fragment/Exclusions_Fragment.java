/*
 * Loads a list of provider exclusions from a JSON endpoint and shows them in one expandable list.
 * A second list holds keyword search results. onCreateView binds the views, observes a renew
 * signal from the host TabActivity's view model, and runs the first load. Typing in the keyword
 * box schedules a filtered request three seconds after the last change. That request reads two
 * shared fields: the keyword and the search type picked in the spinner. Three helpers switch which
 * of the full list, the search list and the not-found panel is visible. A failed request opens a
 * dialog whose retry reruns either the full load or the search, chosen by a type tag.
 */
package com.alvilin.eBenefit.activity.provider_new_design.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.adapter.providers.exclusions.ProviderExclusionsAdapter;
import com.alvilin.eBenefit.model.provider_extensions.list.ExtentionsListXml;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.ExpandListView;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by TabActivity. onCreateView casts the activity to that type, and the activity
 * supplies the view model, the status-code check, the fonts and back navigation.
 */
public class Exclusions_Fragment extends Fragment {
    EditText etKeyword;
    TextView tvJson;
    MKLoader pbLoadingList;
    ProviderExclusionsAdapter providerExclusionsAdapter, providerExclusionsAdapterSearch;
    ExpandListView list_item, list_item_search;
    /**
     * Replaced on every keystroke, so at most the latest delayed search is pending at any time.
     */
    Timer timer;
    TabActivity tabActivity;
    LinearLayout lParentSomethingWrong, vRefresh;
    /**
     * Written on the UI thread in afterTextChanged. Read later by the timer task and by
     * getDataExclusionsSearch, so a search always uses the text as it was at the last change.
     */
    String str_keyword_search = "";

    String header_exclusions_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
            "  <soap:Body> \n" +
            "    <EB_ListProviderExclusionJSON xmlns=\"http://tempuri.org/\">\n" +
            "      <id></id> \n" +
            "      <providerid></providerid> \n" +
            "      <providername></providername> \n" +
            "      <address></address> \n" +
            "      <city></city> \n" +
            "      <isactive>1</isactive> \n" +
            "    </EB_ListProviderExclusionJSON> \n" +
            "  </soap:Body> \n" +
            "</soap:Envelope>";

    /**
     * The full result list and the search result list. Each is cleared and refilled on every
     * successful response of its request, then passed to a new adapter.
     */
    List<ExtentionsListXml> extentionsListXmls = new ArrayList<>();
    List<ExtentionsListXml> extentionsListXmlsSearch = new ArrayList<>();
    List<String> listSearch = new ArrayList<>();
    /**
     * Starts as "City", the first spinner entry. Until another entry is picked, searches filter by
     * city.
     */
    String str_selected_search_type = "City";
    Spinner spTypeSearch;
    /*CARDVIEW MEMBER*/
    private TextView tvPma;
    private LinearLayout linPma;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exclusions, container, false);

        // Created here so that the first afterTextChanged has a timer to cancel.
        timer = new Timer();
        tabActivity = (TabActivity) getActivity();
        etKeyword = rootView.findViewById(R.id.etKeyword);
        pbLoadingList = rootView.findViewById(R.id.pbLoadingList);
        tvJson = rootView.findViewById(R.id.tvJson);
        list_item = rootView.findViewById(R.id.list_item);
        list_item_search = rootView.findViewById(R.id.list_item_search);
        spTypeSearch = rootView.findViewById(R.id.spTypeSearch);
        lParentSomethingWrong = rootView.findViewById(R.id.lParentSomethingWrong);
        vRefresh = rootView.findViewById(R.id.vRefresh);
        linPma = rootView.findViewById(R.id.linMemberPma);
        tvPma = rootView.findViewById(R.id.tvTitleMemberPolicy);
        // The refresh view, the member card row and its title start hidden.
        vRefresh.setVisibility(View.GONE);
        linPma.setVisibility(View.GONE);
        tvPma.setVisibility(View.GONE);
        // Subscribing before the first load means a later renew signal triggers a fresh hitApi.
        observeData();
        hitApi();
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                str_keyword_search = etKeyword.getText().toString();
                // restart the delay so the search runs only after typing stops
                timer.cancel();
                timer = new Timer();
                // The task runs 3000 ms after the last change, on the timer's own background
                // thread.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // An empty keyword sends no request: it drops old search results
                                // and switches back to the full list.
                                if (str_keyword_search.length() == 0) {
                                    try {
                                        // The task runs on the timer thread, so any view change
                                        // must be posted to the UI thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    extentionsListXmlsSearch.clear();
                                                    list_item_search.setVisibility(View.GONE);
                                                    list_item.setVisibility(View.VISIBLE);
                                                    // Also hides the not-found panel an empty search may
                                                    // have left visible.
                                                    setVisibleListParent();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // post runs the scroll on the UI thread through the view's
                                    // message queue, so the new results start at the top.
                                    list_item_search.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            list_item_search.setSelection(0);
                                        }
                                    });

                                    try {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Old results are cleared and the existing adapter
                                                    // (null before the first search) is told to redraw,
                                                    // so stale rows vanish while the new request runs.
                                                    extentionsListXmlsSearch.clear();
                                                    if (providerExclusionsAdapterSearch != null) providerExclusionsAdapterSearch.notifyDataSetChanged();
                                                    getDataExclusionsSearch();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        3000
                );
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The pending search delay belongs to this view; onCreateView makes a new timer.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Rebuilding the spinner adapter puts its selection back on the first entry, so after a renew
     * the search type returns to "City".
     */
    private void hitApi() {
        setSpinnerAdapterSearchType();
        try {
            getDataExclusions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The owner is the fragment's view, so the subscription ends with the view and is made again
     * on each onCreateView.
     */
    private void observeData() {
        // The owner is the fragment's view. Every emitted value reruns hitApi, whatever the value
        // is.
        tabActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), renewSuccess -> {
            hitApi();
        });
    }



    /**
     * Sends the same JSON filter as the search but with every filter field empty and isactive "1".
     * Each element of the returned JSON array is parsed by Gson into an ExtentionsListXml. The
     * results replace the full list and get a new adapter.
     */
    private void getDataExclusions() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "");
            jsonObject.put("providerid", "");
            jsonObject.put("providername", "");
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("isactive", "1");
            String str_req = jsonObject.toString();
            Log.e("items Array", "" + str_req);

            // Shows the full list and hides the search list and error panel before the load
            // starts.
            setVisibleListParent();
            pbLoadingList.setVisibility(View.VISIBLE);
            final Gson gson = new Gson();

            Call call = ApiClient.getClientLippo(getContext()).providerExclusion(RequestBody.create(MediaType.parse("application/json"),str_req));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit calls these callbacks on the Android main thread, so they can touch
                    // views directly.
                    pbLoadingList.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // Reads the whole body at once; a read failure lands in the
                            // IOException catch below.
                            String responses = response.body().string();

                            ExtentionsListXml extentionsListXml;
                            // Clearing before parsing makes a reload replace the list rather than
                            // append to it.
                            extentionsListXmls.clear();
                            try {
                                // The body must be a top-level JSON array. Otherwise the
                                // JSONException is caught, the list stays empty, and an empty
                                // adapter is still set below. A body of "[]" likewise yields zero
                                // rows.
                                JSONArray jsonArray = new JSONArray(responses);
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject explrObject = jsonArray.getJSONObject(i);
                                    See.logE("explrObject_extentions", "" + explrObject.toString());
                                    extentionsListXml = gson.fromJson(explrObject.toString(), ExtentionsListXml.class);
                                    extentionsListXmls.add(extentionsListXml);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            etKeyword.setError(null);

                            try {
                                providerExclusionsAdapter = new ProviderExclusionsAdapter(getActivity(), extentionsListXmls);
                                list_item.setAdapter(providerExclusionsAdapter);
                                list_item.setExpanded(true);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For a non-success status, the generic toast appears only when
                        // tabActivity.isTokenExpired returns false for that status code.
                        pbLoadingList.setVisibility(View.GONE);
                        if (!tabActivity.isTokenExpired(response.code()))
                            See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingList.setVisibility(View.GONE);
                    try {
                        // The "list" tag makes the dialog's retry button rerun getDataExclusions.
                        dialogFailure("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These entries must match, character for character, the strings compared in
     * getDataExclusionsSearch. Any other entry would send all filters empty.
     */
    public void setSpinnerAdapterSearchType() {
        listSearch.clear();
        listSearch.add("City");
        listSearch.add("Name");
        listSearch.add("Address");
        MySpinnerAdapter adapter = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSearch);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spTypeSearch.setAdapter(adapter);
        spTypeSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Only the stored type changes here. No search runs until the keyword text changes
                // again.
                str_selected_search_type = listSearch.get(pos);
                See.logE("str_selected_search_type", "" + str_selected_search_type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the JSON filter from the current keyword and type, then posts it. The returned array
     * fills extentionsListXmlsSearch, which is shown in the search list or, when empty, replaced
     * by the not-found panel.
     */
    private void getDataExclusionsSearch() {
        try {
            setVisibleListParentSearch();
            pbLoadingList.setVisibility(View.VISIBLE);
            final Gson gson = new Gson();
            ApiInterface apiInterface =  ApiClient.getClientLippo(getContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "");
            jsonObject.put("providerid", "");
            jsonObject.put("providername", "");
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("isactive", "1");
            // Exactly one filter field receives the keyword. For example, type "Address" with
            // keyword "Main" sends address "Main", while providername and city stay "".
            if (str_selected_search_type.equals("Name")) {
                jsonObject.put("providername", str_keyword_search);
            } else if (str_selected_search_type.equals("Address")) {
                jsonObject.put("address", str_keyword_search);
            } else if (str_selected_search_type.equals("City")) {
                jsonObject.put("city", str_keyword_search);
            }
            String str_req = jsonObject.toString();
            Call<ResponseBody> call = apiInterface.providerExclusion(RequestBody.create(MediaType.parse("application/json"),str_req));
            See.logE("callResponse", "" + call.request());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbLoadingList.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            String responses = response.body().string();
                            ExtentionsListXml extentionsListXml;
                            // Cleared before parsing, so each search shows only its own results.
                            extentionsListXmlsSearch.clear();
                            try {
                                JSONArray jsonArray = new JSONArray(responses);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = jsonArray.getJSONObject(i);
                                    See.logE("explrObject_extentions", "" + explrObject.toString());
                                    extentionsListXml = gson.fromJson(explrObject.toString(), ExtentionsListXml.class);
                                    extentionsListXmlsSearch.add(extentionsListXml);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Zero results, including a body that failed to parse, switch to the
                            // not-found panel. A new adapter is still installed, so the next
                            // search starts from a fresh one.
                            if (extentionsListXmlsSearch.size() == 0) {
                                setVisibleDataNotFound();
                            }
                            providerExclusionsAdapterSearch = new ProviderExclusionsAdapter(getActivity(), extentionsListXmlsSearch);
                            list_item_search.setAdapter(providerExclusionsAdapterSearch);
                            list_item_search.setExpanded(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pbLoadingList.setVisibility(View.GONE);
                        if (!tabActivity.isTokenExpired(response.code()))
                            See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingList.setVisibility(View.GONE);
                    try {
                        // The retry reads the keyword and type at the time of the click, which may
                        // differ from those of the failed request.
                        dialogFailure("search");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or by back. Cancel closes it and calls
     * onBackPressed on the host, while the confirm button retries the request named by type.
     */
    public void dialogFailure(final String type) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quiz);
            final TextView tvContent = dialog.findViewById(R.id.tv_Content);
            final TextView tvTitle = dialog.findViewById(R.id.tv_Title);
            final TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
            final TextView tvSure = dialog.findViewById(R.id.tv_Sure);
            final CardView cCancel = dialog.findViewById(R.id.cCancel);
            final CardView cSure = dialog.findViewById(R.id.cSure);

            cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
            tvSure.setText(getResources().getString(R.string.label_ulangi));
            tvCancel.setText(getResources().getString(R.string.label_keluar));
            tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

            tvTitle.setTypeface(tabActivity.getBOLD());
            tvSure.setTypeface(tabActivity.getREGUlAR());
            tvContent.setTypeface(tabActivity.getREGUlAR());
            tvCancel.setTypeface(tabActivity.getREGUlAR());


            // Copying the window's current attributes first keeps its other settings while
            // widening it to the full screen width.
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
                    tabActivity.onBackPressed();
                }
            });
            cSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // retry the request that failed
                    if (type.equals("list")) {
                        try {
                            getDataExclusions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            getDataExclusionsSearch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three visibility helpers shows exactly one of the full list, the search list and
     * the not-found panel.
     */
    public void setVisibleListParent() {
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleListParentSearch() {
        list_item.setVisibility(View.GONE);
        list_item_search.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    private void setVisibleDataNotFound() {
        list_item.setVisibility(View.GONE);
        list_item_search.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    public static Exclusions_Fragment newInstance() {
        return new Exclusions_Fragment();
    }

    /**
     * Applies one typeface to both the closed spinner view and its drop-down rows. The casts
     * require both layouts' root to be a TextView, since no text view id is given.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * getContext() here is ArrayAdapter's own method. Field initializers run after the super
         * constructor, so the context passed in is already set when the asset is loaded. The
         * typeface is loaded again for each new adapter, that is, on each hitApi.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        MySpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTypeface(BOLD);
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
            textView.setTypeface(BOLD);
            return textView;
        }
    }
}
